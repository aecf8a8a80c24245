package com.torvitec.video.module.baby

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import babypredict.BabyPredictPicEvent
import app.baby.predict.BabyFace
import com.torvitec.video.R
import com.torvitec.video.base.TwoButtonTipsDialog as NormalTipsDialog
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.action.GenderType
import core.BabyPredictResultFragment
import app.dialog.BaseActivity
import core.BasePicPickFragment
import app.dialog.TipsParams as CSlideDialogEvent
import databinding.ActivityBabyMainBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastUtils
import app.util2.ViewUtils

/**
 * Collects a mother and a father picture, then requests a predicted baby image.
 */
class BabyPredictActivity : BaseActivity<ActivityBabyMainBinding>(ActivityBabyMainBinding::inflate) {

    private val predictAction by lazy { BabyPredictAction() }

    val genderItems = listOf(BabyFace(GenderType.Male), BabyFace(GenderType.Female))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so the @Subscribe handlers stop after the
        // activity is gone.
        ViewUtils.register(this)
        binding.titleBar.tvTitle.text = getString(R.string.app_name)
        // Clears previously picked pictures so each visit starts with neither parent chosen.
        lifecycleScope.launchWhenCreated { predictAction.clearAllPredictPic() }
        //事件绑定绑定
        bindingClickListener()
        // After recreation, the fragment manager may restore an old picker, tips dialog or result
        // fragment.
        removeTopFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregister(this)
    }

    fun getPredictAction() = predictAction

    /**
     * 移除已存在的选图、提示或结果fragment
     */
    fun removeTopFragment() {
        // find returns the first match only, so at most one leftover fragment is removed per call.
        supportFragmentManager.fragments.find {
            it is BasePicPickFragment ||
                    it is NormalTipsDialog ||
                    it is BabyPredictResultFragment
        }?.let {
            // allowStateLoss lets the removal run even if state has already been saved.
            supportFragmentManager.commit(allowStateLoss = true) {
                remove(it)
            }
        }
    }

    private fun bindingClickListener() {
        ViewUtils.setOnClick(binding.rlMom) {
            MomPicDialogFragment().showDialog(supportFragmentManager)
        }
        ViewUtils.setOnClick(binding.rlDad) {
            DadPicDialogFragment().showDialog(supportFragmentManager)
        }
        ViewUtils.setOnClick(binding.btnPredict) {
            lifecycleScope.launch {
                val momPredictPic = predictAction.getState().momPredictPic
                val dadPredictPic = predictAction.getState().dadPredictPic
                // Both pictures are required. The toast names whichever is missing, or both.
                when {
                    momPredictPic == null && dadPredictPic == null -> {
                        ToastUtils.show(R.string.please_add_mother_father_img)
                    }
                    momPredictPic == null -> {
                        ToastUtils.show(R.string.please_add_mother_img)
                    }
                    dadPredictPic == null -> {
                        ToastUtils.show(R.string.please_add_father_img)
                    }
                    else -> {
                        val predictResult = predictAction.predictBaby()
                        // The result fragment opens only when predictBaby reports success.
                        if (predictResult) {
                            BabyPredictResultFragment().showDialog(supportFragmentManager)
                        }
                    }
                }
            }
        }
        binding.titleBar.btnBack.setOnClickListener {
            showExitDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBabyPredictPicEvent(babyPredictPicEvent: BabyPredictPicEvent) {
        val uri = babyPredictPicEvent.uri
        // bw is set before the pick starts so pickPredictPic runs with this event's value.
        getPredictAction().bw = babyPredictPicEvent.bw
        lifecycleScope.launch {
            getPredictAction().pickPredictPic(uri)
        }
    }

    /**
     * 显示退出对话框
     */
    fun showExitDialog() {
        val content = getString(R.string.predict_quit)
        val positiveBtn = getString(R.string.ok) to true
        // The negative button gets an empty label. Each pair holds a label and a flag.
        val negativeBtn = "" to false
        val fragmentManager = supportFragmentManager
        NormalTipsDialog().apply {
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
        // With ThreadMode.MAIN this already runs on the main thread, so finish runs right away.
        runOnUiThread { finish() }
    }
}
