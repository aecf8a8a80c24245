/*
 * Shows a non-cancelable, full-screen tips dialog with a 0.5 dim. It reads the action passed in
 * its arguments and reports an analytics event with that action's op code. It then paints the
 * title with a gradient, wires the start button and fills five tip views with template images. The
 * action is read once in onViewCreated and shared by the analytics event and the click listener.
 */
package app.dorberen

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseAction
import app.subscribe.binding.FakeVideoTipsBinding
import app.util2.ViewUtils
import app.action.DispatchLambda
import analytics.AnalyticsEvent
import app.dialog.BaseDialogFragment

class FakeVideoTipsFragment : BaseDialogFragment<FakeVideoTipsBinding>() {

    override fun isCancelable() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must carry a BaseAction under extra_action, and a missing value makes this
        // cast throw.
        val action = arguments?.getSerializable("extra_action") as BaseAction
        AnalyticsEvent().apply {
            eventName = "f000_photo_Notice"
            opCode = action.op101Code
            report()
        }

        // 文字渐变
        val textWidth = binding.tvTitle.paint.measureText(getString(R.string.str_video_tips_upload_title))
        val textSize = binding.tvTitle.textSize
        // The gradient runs from (0,0) to (text width, text size), a diagonal across the title's
        // first line. A null positions array spreads the two colors evenly, and CLAMP extends the
        // edge colors beyond that span. The width comes from measuring the string resource, not
        // the view's current text.
        binding.tvTitle.paint.shader = LinearGradient(
            0f, 0f, textWidth, textSize,
            intArrayOf(Color.parseColor("#FF2BF0FF"), Color.parseColor("#FFFFEB39")),
            null,
            Shader.TileMode.CLAMP
        )

        ViewUtils.setClickListener(binding.btnStart, DispatchLambda(6, this, action))

        mapOf(
            binding.tipsView1 to R.mipmap.pic_video_template_item_1,
            binding.tipsView2 to R.mipmap.pic_video_template_item_2,
            binding.tipsView3 to R.mipmap.pic_video_template_item_3,
            binding.tipsView4 to R.mipmap.pic_video_template_item_4,
            binding.tipsView5 to R.mipmap.pic_video_template_item_5
        ).forEach {
            it.key.setData(it.value)
        }
    }

    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FakeVideoTipsBinding.inflate(inflater, container, false)

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDimAmount() = 0.5f

    fun isFullScreen() = false

    fun isBottomStyle() = false
}
