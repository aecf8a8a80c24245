/*
 * Hosts the baby prediction flow: a supplier gives the action and its processor, a launched
 * coroutine watches the processor, and three click targets are sent to BabyPredictClickListener. A
 * picked photo arrives as a PhotoGender event, which sets the action's gender and then starts the
 * upload. The back button opens a confirm dialog, and the event sent back from that dialog closes
 * the page. Registration with ViewUtils in onCreate is paired with unregistering in onDestroy.
 */
package com.torvitec.video.module.baby

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.constellation.PhotoGender
import app.baby.predict.BabyFace
import app.baby.predict.BabyPredictClickListener
import app.baby.predict.BabyPredictHandler
import app.baby.predict.BabyPredictLaunchCoroutine
import app.baby.predict.BabyPredictSupplier
import app.baby.predict.photoUploadCoroutine
import com.torvitec.video.R
import com.torvitec.video.base.TwoButtonTipsDialog as NormalTipsDialog
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.action.GenderType
import app.dialog.BaseActivity
import app.dialog.TipsParams as CSlideDialogEvent
import databinding.ActivityBabyPredictBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.ViewUtils

class BabyPredictActivity : BaseActivity<ActivityBabyPredictBinding>(ActivityBabyPredictBinding::inflate) {

    /**
     * Created on first use by supplier code 0 and cast to BabyPredictAction. Its gender is changed
     * by each photo event.
     */
    val predictAction by lazy { BabyPredictSupplier(this, 0).invoke() as BabyPredictAction }

    /** The action's processor: it uploads the picked photos and runs the prediction. */
    val dialogLazy = lazy { BabyPredictSupplier(this, 1).invoke() as BabyPredictHandler }

    /**
     * One BabyFace for each gender, male first.
     */
    val genderItems = listOf(BabyFace(GenderType.Male), BabyFace(GenderType.Female))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.register(this)
        binding.titleBar.tvTitle.text = getString(R.string.app_name)
        // Starts the observers of the processor's results, face states and errors.
        lifecycleScope.launchWhenCreated(BabyPredictLaunchCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        //事件绑定绑定
        bindingClickListener()
        // Run after setup, so a tips dialog restored with the activity is dropped before the user
        // sees the page again.
        removeTopFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregister(this)
    }

    /**
     * 移除已存在的选图、提示或结果fragment
     */
    fun removeTopFragment() {
        // Only the first TwoButtonTipsDialog found is removed. The commit allows state loss, so it
        // still works after onSaveInstanceState.
        supportFragmentManager.fragments.find {
            it is NormalTipsDialog
        }?.let {
            supportFragmentManager.commit(allowStateLoss = true) {
                remove(it)
            }
        }
    }

    private fun bindingClickListener() {
        // Each view passes a different code (2, 1, 0) to BabyPredictClickListener along with the
        // clicked view.
        ViewUtils.setOnClick(binding.resultFemale) {
            BabyPredictClickListener(this, 2).invoke(it)
        }
        ViewUtils.setOnClick(binding.resultMale) {
            BabyPredictClickListener(this, 1).invoke(it)
        }
        ViewUtils.setOnClick(binding.femaleId) {
            BabyPredictClickListener(this, 0).invoke(it)
        }
        binding.titleBar.ivBack.setOnClickListener {
            showExitDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBabyPredictPicEvent(babyPredictPicEvent: PhotoGender) {
        val uri = babyPredictPicEvent.uri
        // The gender is set before the upload starts so the result fills this parent's slot.
        predictAction.gender = babyPredictPicEvent.gender
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the upload is cancelled if the activity is destroyed.
            photoUploadCoroutine(uri)
        }
    }

    /**
     * 显示退出对话框
     */
    fun showExitDialog() {
        val content = getString(R.string.predict_quit)
        val positiveBtn = getString(R.string.ok) to true
        val negativeBtn = "" to false
        val fragmentManager = supportFragmentManager
        NormalTipsDialog().apply {
            // Each button argument pairs a label with a flag; the positive button uses the "ok"
            // string with true.
            arguments = bundleOf(
                "title" to content,
                "tvPositive" to positiveBtn,
                "tvNegative" to negativeBtn,
                "type" to NormalTipsType.OtherTipsDialog,
                "isExitMode" to false
            )
        }.showDialog(fragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitDialogEvent(openVipEvent: CSlideDialogEvent) {
        openVipEvent.base.dismissAllowingStateLoss()
        runOnUiThread { finish() }
    }

    companion object {
        /** Read by the helper listeners before they reach the activity; it holds no state. */
        const val INIT_MARKER = 0
    }
}
