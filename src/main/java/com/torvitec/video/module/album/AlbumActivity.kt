/*
 * Hosts the album picker. It builds the navigation graph with a start page chosen from the current
 * action, then reacts to EventBus events posted by album pages, camera pages and dialogs. The
 * action and the AlbumLoader are created lazily from AlbumActionProvider. The selected list is
 * shared state: selection events fill it, and the completion event reads it. Picked media reach
 * action.handlePickedMedia through a permission request. Face pictures go through the consent flag
 * is_allowed_face_detect into launchFaceDetect or postPictureEvent. EventBus registration is made
 * in onCreate and undone in onDestroy, so the handlers below receive events only between those
 * calls.
 */
package com.torvitec.video.module.album

import aibody.AiBodyStyleEvent
import app.album.task.AlbumLoader
import events.FaceSuccessEvent
import events.ActionRequestEvent
import events.SelectionChangedEvent
import albumevent.PictureSelectedEvent
import app.album.AlbumActionProvider
import app.album.AlbumBindingInflater
import albumui.AlbumCloseEvent
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.camera.core.d_2
import androidx.camera.core.impl.utils.executor.i_2
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.camera2.MultiResultContract
import app.camera2.UriHolder
import app.camera2.UriWithFlag
import com.torvitec.video.R
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.action.AlbumType
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.GifToGifAction
import com.torvitec.video.module.action.GifVideoAction
import com.torvitec.video.module.action.StickerAction
import com.torvitec.video.module.action.VideoCartoonAction
import com.torvitec.video.module.action.VideoDorbeRenAction
import com.tencent.mmkv.MMKV
import app.util2.AlarmConfig
import app.util2.AppPaths
import app.util2.KeyValueStore
import app.util2.ViewUtils
import app.dialog.AlbumParams
import app.dialog.BaseActivity
import core.FaceTipsDialog
import app.dialog.TipsParams
import app.dorberen.FakeVideoTipsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.picture.PictureBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.UriUtils
import toast.ToastUtils
import java.util.ArrayList

/**
 * 相册选择页面
 * 功能：根据不同的操作类型（静态图片、GIF、视频）配置导航起始页，并处理用户选择的媒体文件
 *
 * 主要功能：
 * - 根据操作类型动态配置导航图
 * - 处理单选或多选逻辑，并与权限请求整合
 */
@Suppress("UNCHECKED_CAST")
class AlbumActivity : BaseActivity<AlbumBinding>(AlbumBindingInflater.BINDING_INFLATER as (LayoutInflater) -> AlbumBinding) {

    // 懒加载相关属性代理
    val actionLazy = lazy(AlbumActionProvider(this, 0))
    val secondLazy = lazy(AlbumActionProvider(this, 1))
    val viewModelLazy = lazy(AlbumActionProvider(this, 2))
    // 存储用户选择的图片数据列表
    val selected = ArrayList<PictureBean>()

    /**
     * Each read casts the value of the lazy delegate, which is created once and then reused, so
     * state written to the action (such as featureId or stickerProcessor) stays visible to every
     * later handler.
     */
    val action: BaseAction
        get() = actionLazy.value as BaseAction

    val viewModel: AlbumLoader
        get() = viewModelLazy.value as AlbumLoader

    /**
     * 初始化并配置导航图，清理已存在的相关 Fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册 EventBus 事件监听
        ViewUtils.registerIfNeeded(this)

        i_2.k("f000_album_view") {
            action.actionId
        }

        // 清理已存在的TwoButtonTipsDialog和FakeVideoTipsFragment
        supportFragmentManager.fragments.firstOrNull { it is TwoButtonTipsDialog || it is FakeVideoTipsFragment }
            ?.let { fragment ->
                supportFragmentManager.beginTransaction().apply {
                    // Only the first matching dialog or tips fragment is removed, using
                    // commitAllowingStateLoss so the transaction does not throw if state has
                    // already been saved.
                    remove(fragment)
                    commitAllowingStateLoss()
                }
            }
        // 获取 NavHostFragment 关联的 NavController，并配置导航图
        val hostFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val controller = hostFragment.navController
        // The start destination has to be set on the inflated graph before setGraph, because
        // setGraph opens the graph at whatever start destination it holds at that moment.
        controller.navInflater.inflate(2131623936).also {
            // 根据不同 Action 类型设置起始页面
            it.setStartDestination(
                if (action.albumType is AlbumType.Picture && action.actionId != "gif_picture") {
                    // A Picture action with id gif_picture falls through to album_navigation like
                    // every other type, while ShootVideo starts on the music selection page.
                    R.id.picture_all_navigation
                } else if (action.albumType is AlbumType.ShootVideo) {
                    R.id.video_music_selected_navigation
                } else {
                    R.id.album_navigation
                }
            )
        }.also {
            // 设置导航图并传递初始参数（可为空）
            controller.setGraph(it, null)
        }

        // 根据不同的 action 类型执行不同的初始化逻辑
        if (action is StickerAction) {
            // launchWhenCreated runs the progress dialog call once the lifecycle reaches CREATED,
            // suspending until then.
            lifecycleScope.launchWhenCreated { (action as StickerAction).showProgressDialog(this@AlbumActivity) }
        }

        // 显示面部融合提示对话框（若需要）
        if (action is VideoDorbeRenAction && !MMKV.mmkvWithID("sp_common").decodeBool("is_showed_face_fake_tips", false)) {
            // Showing the tips on the next animation frame lets the navigation graph finish
            // setting up first. The action travels as a Serializable argument under extra_action,
            // and this method only reads the is_showed_face_fake_tips flag.
            binding.root.postOnAnimation {
                FakeVideoTipsFragment().apply { arguments = android.os.Bundle().apply { putSerializable("extra_action", action) } }.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * 取消贴纸任务，注销 EventBus
     */
    override fun onDestroy() {
        super.onDestroy()

        // 移除 Sticker 相关协程
        if (action is StickerAction) {
            (action as StickerAction).apply {
                // Cancelling and nulling the processor stops the sticker work tied to this
                // activity, and any later null check on the shared action sees nothing running.
                this.stickerProcessor?.cancel(null)
                this.stickerProcessor = null
            }
        }
        // 注销 EventBus
        ViewUtils.unregister(this)
    }

    /**
     * 结果启动器：裁剪后的图片交给 action 的人脸检测；取消裁剪时没有结果，相册保持打开
     */
    val resultLauncher =
        registerForActivityResult(MultiResultContract(0)) { result ->
            (result as Uri?)?.let {
                // The launcher is registered in a property initializer, which runs during
                // construction and so meets the rule that activity result callbacks be registered
                // before the activity is started.
                action.startDetect(this, it, false)
                finish()
            }
        }

    /**
     * 在主线程启动人脸检测流程
     */
    fun launchFaceDetect(pictureUriData: PictureUriData?) {
        // Running in lifecycleScope on Dispatchers.Main keeps detection on the UI thread and
        // cancels it if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.Main) {
            action.detectFace(this@AlbumActivity, pictureUriData)
        }
    }

    /**
     * 请求权限后处理选中的图片
     */
    fun requestPermissionsAndRun(
        single: Boolean,
        pictures: Array<PictureBean>,
        isFace: Boolean
    ) {
        // 请求必要权限
        val permissions = AlarmConfig.permissions()
        // handlePickedMedia sits inside the lambda given to the permission call, so it runs only
        // when that lambda is invoked. The flags single and isFace are passed through unchanged.
        d_2.t(this, *permissions) {
            action.handlePickedMedia(this, pictures, single, isFace)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * 发布人脸检测成功事件，position 为 -1 时不发布
         */
        @JvmStatic
        fun postPictureEvent(data: PictureUriData?) {
            // A null data also returns before posting; otherwise a position of 3 posts
            // FaceSuccessEvent(3).
            val position = data?.takeIf { it.position != -1 }?.position ?: return
            ViewUtils.postEvent(FaceSuccessEvent(position))
        }
    }

    /**
     * 选择 AI 美体样式后更新编辑参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAiBodyStyleEvent(event: AiBodyStyleEvent) {
        // The safe cast makes the event a no-op for other actions and outside editing; when it
        // applies, isOn selects "7602" and off selects "7601".
        val editorAction = action as? AiNorbeVelAction
        if (editorAction != null && editorAction.isEditing) {
            (action as AiNorbeVelAction).featureId = if (event.isOn) "7602" else "7601"
        }
    }

    /**
     * 收到关闭相册事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumCloseEvent(event: AlbumCloseEvent) {
        finish()
    }

    /**
     * 处理相机页面返回的 URI，并决定后续操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraFragmentEvent(uriWithFlag: UriWithFlag) {
        // The second argument is fixed to true, the third is true only when the file lies under
        // the app cache path, and position -1 makes postPictureEvent skip this data.
        val pictureUri = uriWithFlag.uri
        val data = PictureUriData(
            pictureUri,
            true,
            UriUtils.uri2File(pictureUri).absolutePath.contains(
                AppPaths.cacheDirPath(),
                false
            ),
            -1
        )
        // With flag set, the picture takes the face path: detection runs at once if consent is
        // stored, otherwise the tips dialog receives the data. Without the flag, it is handled as
        // one picture after permissions, with isFace decided by the same cache path check.
        if (uriWithFlag.flag) {
            // 如果已经允许过人脸检测则直接执行，否则弹出提示对话框
            if (MMKV.mmkvWithID("sp_common").decodeBool("is_allowed_face_detect", false))
                launchFaceDetect(data)
            else
                i_2.m(supportFragmentManager, FaceTipsDialog.instance, data)
        } else {
            // 请求权限并处理单张图片 URI
            requestPermissionsAndRun(
                single = true,
                pictures = arrayOf(PictureBean(pictureUri = uriWithFlag.uri)),
                isFace = UriUtils.uri2File(uriWithFlag.uri).absolutePath.contains(
                    AppPaths.cacheDirPath(),
                    false
                )
            )
        }
    }

    /**
     * 处理拍摄视频事件并请求权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraVideoFragmentEvent(videoUriHolder: UriHolder) {
        // Videos skip the consent flag and detection and are handled as a single item with isFace
        // false.
        val pictureUriData = videoUriHolder.uri
        val permissions = AlarmConfig.permissions()
        d_2.t(this, *permissions) {
            action.handlePickedMedia(this, arrayOf(PictureBean(pictureUri = pictureUriData)), true, false)
        }
    }

    /**
     * 处理面部融合提示对话框的确认事件，根据多选状态执行不同操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFaceAllowedEvent(albumParams: AlbumParams) {
        // While paused is set, the event is dropped and the dialog is left untouched.
        if (paused) {
            return
        }
        // With multiple set, the dialog is only dismissed; consent is not stored and no picture is
        // processed.
        val switch = albumParams.multiple
        albumParams.fragment.also { dialog ->
            if (switch) {
                dialog.dismissAllowingStateLoss()
                return
            }
            dialog.dismissAllowingStateLoss()
            // Storing true under is_allowed_face_detect lets onCameraFragmentEvent and
            // onPictureFaceDetect skip the dialog from then on.
            KeyValueStore().apply { mmkv = MMKV.mmkvWithID("sp_common") }.put(true, "is_allowed_face_detect")
            // Without hasType, consent is still saved, but return@also ends the block, which is
            // also the end of the method.
            if (!albumParams.hasType) {
                return@also
            }
            // The same branch as in onPictureFaceDetect applies: multi-select detects now, and
            // single-select posts FaceSuccessEvent for the picture's position.
            if (action.isMultiSelect) {
                launchFaceDetect(albumParams.pictureUri)
            } else {
                postPictureEvent(albumParams.pictureUri)
            }
        }
    }

    /**
     * 收到退出对话框事件时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitDialogEvent(params: TipsParams) {
        finish()
    }

    /**
     * 处理图片人脸检测事件，根据不同 Action 类型决定是否进行人脸检测
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureFaceDetect(event: ActionRequestEvent) {
        // 根据不同操作类型决定是否进入下一页或结果页
        val pictureUriData = PictureUriData(
            event.picture.resolveUri(action, false),
            isGif = false,
            isFromCamera = false,
            position = event.position
        )
        // A single-select action other than VideoCartoonAction returns the raw picture and closes,
        // so consent and detection are reached only in multi-select mode or by VideoCartoonAction.
        if (!action.isMultiSelect && action !is VideoCartoonAction) {
            action.onActionResult(this, arrayOf(event.picture), null)
            finish()
            return
        }
        // 如果用户已允许人脸检测，则继续处理选中图片；否则弹出提示对话框
        if (MMKV.mmkvWithID("sp_common").decodeBool("is_allowed_face_detect", false)) {
            if (action.isMultiSelect) {
                launchFaceDetect(pictureUriData)
            } else {
                postPictureEvent(pictureUriData)
            }
        } else {
            // Without stored consent, the picture data is handed to the tips dialog instead of
            // being processed here.
            i_2.m(supportFragmentManager, FaceTipsDialog.instance, pictureUriData)
        }
    }

    /**
     * 更新已选图片列表及已选数量
     */
    @SuppressLint("SetTextI18n", "StringFormatMatches")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureSelectCount(event: SelectionChangedEvent) {
        val picture = event.picture

        // Each change moves pageIndex one step in the same direction as the list and pushes it to
        // loadChannel. Selecting three pictures and then deselecting one leaves two in selected
        // and pageIndex raised by two.
        if (event.isSelectedTemp) {
            selected.add(picture)
            viewModel.pageIndex++
            viewModel.loadChannel.value = viewModel.pageIndex
        } else {
            selected.remove(picture)
            viewModel.pageIndex--
            viewModel.loadChannel.value = viewModel.pageIndex
        }
    }

    /**
     * 处理选择完成事件，未选择时根据操作类型提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPictureSelectedEvent(event: PictureSelectedEvent) {
        // takeIf turns an empty list into null, which sends control to the toast. A non-empty
        // selection is copied into a new array and handled with single false and isFace false.
        val pictures = selected.takeIf { it.isNotEmpty() }?.toTypedArray()
        if (pictures?.isNotEmpty() == true) {
            requestPermissionsAndRun(
                single = false,
                pictures = pictures,
                isFace = false
            )
        } else {
            // 根据当前操作类型显示对应提示
            val msgId = when (action) {
                is VideoCartoonAction, is GifVideoAction -> R.string.album_please_choose_video
                is GifToGifAction -> R.string.album_please_choose_gif
                else -> R.string.album_please_choose_picture
            }
            // Video actions ask for a video, GifToGifAction asks for a GIF, and every other action
            // asks for a picture.
            ToastUtils.show(msgId)
        }
    }

}
