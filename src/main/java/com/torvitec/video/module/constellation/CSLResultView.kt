/*
 * Fills the compatibility card: the description, the score as a percent and as stars, the two sign
 * names, and both avatars. setData takes a CSLData together with the picked sign pair; each avatar
 * gets the whole pair and picks its own side.
 */
package com.torvitec.video.module.constellation

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.CslResultViewBinding
import app.aging.TaskDispatchRunnable
import app.util2.ViewUtils
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CSLResultView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    lateinit var binding: CslResultViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CslResultViewBinding.bind(this).apply {
            resultView.postOnAnimation(TaskDispatchRunnable(27, this@CSLResultView))
        }
    }

    fun setData(any: Any) {
        setData(any as Pair<CSLData, Pair<CSLResult, CSLResult>>)
    }

    fun setData(data: Pair<CSLData, Pair<CSLResult, CSLResult>>) {
        with(data.first) {
            binding.description.text = description
            // The score is clamped to 0..5 and scaled to a percent: 3.7 gives "74%", 6 gives
            // "100%" and -1 gives "0%".
            val percent = (min(max(score, 0f), 5f)).let {
                (it / 5f * 100).roundToInt().toString() + '%'
            }
            binding.scoreText.text = percent
            binding.ratingBar.rating = min(max(score, 0f), 5f)
            val sign1Agent = sign1
            var sign2Agent = sign2
            val configuration = context.resources.configuration
            (if (Build.VERSION.SDK_INT >= 24) configuration.locales[0] else configuration.locale).let {
                // Only Chinese with a Taiwan or Hong Kong country gets a non-breaking space after
                // the second sign, plus 1 dp of padding on its end side: left in RTL, right
                // otherwise.
                if (it.language == Locale.CHINESE.language && (Locale.TAIWAN.country == it.country || "HK".contentEquals(it.country, true))) {
                    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        sign2Agent += Typography.nbsp
                        binding.sign2Text.setPadding(ViewUtils.dpToPxInContext(1, context), 0, 0, 0)
                    } else {
                        sign2Agent += Typography.nbsp
                        binding.sign2Text.setPadding(0, 0, ViewUtils.dpToPxInContext(1, context), 0)
                    }
                }
            }
            binding.sign1Text.text = sign1Agent
            binding.sign2Text.text = sign2Agent
        }
        binding.apply {
            // Both avatars receive the same pair; their mirrored attribute selects which sign each
            // one shows.
            data.second.let {
                leftAvatar.setData(it)
                rightAvatar.setData(it)
            }
        }
    }

}
