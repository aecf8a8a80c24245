/*
 * Runs one UI setup or tracking step, chosen by an integer type code, on the object given with it.
 * Each branch casts obj to the class that branch expects. Callers must pair each code with a
 * matching object, since a mismatched or null obj fails the cast with an exception. The branches
 * hide a loading view, blur a dialog's background, record a dialog show, check album permissions,
 * show a crop view, set up a camera recording fragment, pad a result view and fill a picker.
 */
package app.aging

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import app.albumui.AlbumPermissionAction
import app.camera2.CameraVideoFragmentSupplier as CameraVideoAction
import app.camera2.CameraClickHandler as CameraVideoClick
import app.albumui.CameraVideoLauncher
import androidx.activity.addCallback
import F5.PermissionResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.subscribe.binding.CameraBinding2 as FragmentCameraVideoBinding
import app.subscribe.binding.ConstellationDialogBinding
import aldabex.dialog.BaseAldabexDialog
import app.priteto.WatermarkDialogFragment
import app.helper.HelperUtils
import app.constellation.ConstellationPickerDialog
import androidx.core.content.ContextCompat
import app.dialog.LightDialog as PopupFragment
import app.dispatch7.TaggedDispatcher
import report.AdUtils
import app.util2.AlarmConfig
import app.util2.ViewUtils

import com.torvitec.video.R
import app.dialog.BaseDialogFragment
import com.torvitec.video.module.aging.AgingVideoActivity
import com.torvitec.video.module.album.fragment.AlbumFragment
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import com.torvitec.video.module.album.fragment.LayoutCropView
import com.torvitec.video.module.constellation.CSLResultView

import eightbitlab.com.blurview.BlurAlgorithm
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur

import java.util.concurrent.Executors

import kotlin.math.roundToInt

/**
 * 任务调度执行的实现类
 */
class TaskDispatchRunnable(type: Int, obj: Any?) : Runnable {
    /**
     * Selects the branch in run; a code with no branch makes run do nothing.
     */
    val mType: Int
    /**
     * Target of the selected branch; it is cast without any check.
     */
    val obj: Any?
    override fun run() {
        when (mType) {
            0 -> {
                // The loading view is reset and hidden only when this check passes.
                if (com.bumptech.glide.d_2.N()) {
                    val activity = obj as AgingVideoActivity
                    HelperUtils.resetView(activity.loadingView())
                    val view: View = activity.loadingView()
                    view.visibility = View.GONE
                }
            }
            3 -> {
                val fragment = obj as WatermarkDialogFragment
                val window: Window? = fragment.requireActivity().window
                if (window != null) {
                    val decorView: View = window.decorView
                    // API 31 and up uses RenderEffectBlur; older devices use RenderScriptBlur,
                    // which needs a context.
                    val bluringRender: BlurAlgorithm = if (Build.VERSION.SDK_INT >= 31) RenderEffectBlur() else RenderScriptBlur(
                        fragment.requireContext()
                    )
                    val fragBind: BlurView = fragment.binding.blurView
                    val bottomContainer: ViewGroup =
                        decorView.findViewById<ViewGroup>(android.R.id.content)
                    // The blur samples the activity's content view, clears each frame with the
                    // decor background and uses radius 15.
                    fragBind.setupWith(bottomContainer, bluringRender)
                        .setFrameClearDrawable(decorView.background)
                        .setBlurRadius(15f)
                }
            }
            4 -> {
                val dialog = obj as BaseAldabexDialog<*>
                // Reports entry with the dialog's subscription scene and style before the show
                // event is posted.
                AdUtils.trackEnter(
                    dialog.subscribeBean.scene,
                    (dialog.subscribeBean.aldabexStyle)
                )
                BaseAldabexDialog.postTrack(dialog, "f000_aldabex_show")
            }
            19 -> {
                val permissions: Array<String> = AlarmConfig.requiredPermissions()
                val fragment = obj as AlbumFragment
                val action = AlbumPermissionAction(fragment, 2)
                // Every required permission must equal PERMISSION_GRANTED (0) for the album action
                // to run at once; otherwise a copy of the list and a callback wrapping the same
                // action are handed off instead.
                if (permissions.all { ContextCompat.checkSelfPermission(fragment.requireContext(), it) == 0 }) {
                    action.invoke()
                } else {
                    androidx.camera.core.d_2.s(
                        fragment,
                        permissions.copyOf(),
                        PermissionResultCallback(7, action, fragment),
                        12
                    )
                }
            }
            20 -> {
                (obj as LayoutCropView).visibility = View.VISIBLE
            }
            21 -> {
                // Each run of this branch creates a new single-thread executor and stores it as
                // the fragment's recordExecutor.
                val service = Executors.newSingleThreadExecutor() //创建线程池
                val fragment = obj as CameraVideoFragment
                fragment.recordExecutor = service
                // Click handler codes map to views as shown: 0 for rotate, 1 for dim, 2 for close.
                fragment.requestCameraPermission(CameraVideoAction(fragment, 1) as () -> Unit)
                ViewUtils.setOnClick((fragment.binding!! as FragmentCameraVideoBinding).closeView, CameraVideoClick(fragment, 2))
                ViewUtils.setOnClick(fragment.dimAmount, CameraVideoClick(fragment, 1))
                ViewUtils.setOnClick((fragment.binding!! as FragmentCameraVideoBinding).rotateView, CameraVideoClick(fragment, 0))
                // The block runs in the view lifecycle's scope, so it is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = CameraVideoLauncher(fragment, null, fragment) as suspend CoroutineScope.() -> Unit)
                val backPressed = CameraVideoAction(fragment, 2)
                // The fragment is the callback's lifecycle owner, so the back handler is removed
                // once the fragment is destroyed.
                fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment) { backPressed() }
                var hubFragment: Fragment? = null
                // Only the first child that is a PopupFragment or a BaseDialogFragment is found;
                // any later match stays attached.
                for (child in fragment.childFragmentManager.fragments) {
                    if ((child is PopupFragment) || (child is BaseDialogFragment<*>)) {
                        hubFragment = child as Fragment
                        break
                    }
                }
                if (hubFragment != null) {
                    val manager: FragmentManager = fragment.childFragmentManager
                    val transaction = manager.beginTransaction()
                    transaction.remove(hubFragment)
                    // Allowing state loss lets the removal commit even after state is saved, but
                    // it may not survive a restore.
                    transaction.commitAllowingStateLoss() //业务模块的当前页面退出
                }
            }
            27 -> {
                val documentView = obj as CSLResultView
                // Padding is 5% of the result view's width, rounded; a width of 400 gives top 20
                // and bottom 40, since the bottom is doubled, and a width of 0 gives no padding.
                val padding: Int =
                    (((documentView.binding.resultView as CSLResultView).width * 0.05).roundToInt())
                (documentView.binding.resultView as CSLResultView).setPadding(0, padding, 0, padding * 2)
            }
            28 -> {
                // The picker receives a new ArrayList built from the lazy value, so it does not
                // share that list instance.
                val page = obj as ConstellationPickerDialog
                (page.binding as ConstellationDialogBinding).picker.setDataList(ArrayList(page.lazyValue.value))
                (page.binding as ConstellationDialogBinding).picker.setOnScrollChangedListener(TaggedDispatcher(page))
                ViewUtils.setOnClick((page.binding as ConstellationDialogBinding).exitIcon, BranchLambda(11, page))
            }
            else -> {}
        }
    }

    /**
     * Stores the constructor arguments in the read-only fields that run reads.
     */
    init {
        mType = type
        this.obj = obj
    }
}
