/*
 * Titled page at full dim with match-parent size that shows the title argument. Both the action
 * text and the back icon call safeFinish on the clicked view. All its cancel-related getters
 * return false.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torvitec.video.R
import app.subscribe.binding.TitleBinding

class TitleDialog : BaseDialogFragment<TitleBinding>() {
    override fun getDimAmount() = 1f
    override fun getDialogWidth() = LinearLayout.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = LinearLayout.LayoutParams.MATCH_PARENT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing title key give an empty title.
        val title = arguments?.getString("title").orEmpty()
        binding.tvTitle.text = title
        binding.tvAction.setOnClickListener {
            it.safeFinish()
        }
        binding.ivBack.setOnClickListener {
            it.safeFinish()
        }
    }


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = TitleBinding.bind(
        inflater.inflate(
            R.layout.bind_title,
            parent,
            false
        )
    )

    /**
     * All three cancel-related getters return false; isCancelable returning false means the back
     * key is not meant to cancel it.
     */
    override fun isCancelable() = false
    override fun isCancelable2() = false
    override fun isCanceledOnTouchOutside() = false
}
