/*
 * Progress dialog with an optional tip text, a percentage label and a bar that can be
 * indeterminate. setExtraTips stores the tip in the fragment arguments under the property name
 * extraTips. onViewCreated reads the tip back and applies the indeterminate and label flags.
 * setProgress updates the bar and label afterwards. As in the other progress dialogs, showDialog
 * is ignored until dismiss clears the flag.
 */
package app.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.torvitec.video.R
import app.subscribe.binding.ProgressBinding
import app.util2.setGone
import delegates.ArgumentValueDelegate
import extras.ArgumentDelegate

class TipProgressDialog : BaseDialogFragment<ProgressBinding>() {
    @JvmField
    var dismissed = false
    override fun getDimAmount() = 0.2f
    override fun getDialogWidth() = LinearLayout.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = LinearLayout.LayoutParams.MATCH_PARENT

    private val extraTips: String? by ArgumentValueDelegate(9)
    private var extraIndeterminate: Boolean by ArgumentDelegate(5, false)
    private var extraShowTvProgress: Boolean by ArgumentDelegate(5, true)

    fun setExtraTips(tips: String) {
        // The key is the property name, the same one onViewCreated reads, so renaming extraTips
        // changes both.
        val key = ::extraTips.name
        var bundle = arguments
        if (bundle == null) {
            bundle = Bundle()
            arguments = bundle
        }
        // The first tip wins: once the key exists, later calls leave it unchanged.
        if (bundle.containsKey(key)) return
        bundle.putString(key, tips)
    }

    fun setProgress(progress: Int) {
        // The animated setProgress overload exists from API 24 (N); older versions set the value
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding?.progressBar?.apply {
                setProgress(progress, true)
            }
        } else {
            binding?.progressBar?.progress = (progress)
        }
        // Example: a progress of 42 shows as 42%.
        binding?.tvProgress?.text = "$progress%"
    }

    override fun showDialog(manager: FragmentManager) {
        if (!dismissed) {
            dismissed = true
            super.showDialog(manager)
        }
    }

    override fun dismiss() {
        dismissAllowingStateLoss()
        dismissed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.get(::extraTips.name) as String?)?.let {
            binding?.tvTips?.text = it
        }
        binding?.progressBar?.isIndeterminate = extraIndeterminate
        if (extraShowTvProgress) {
            binding?.tvProgress?.setGone(false)
        } else {
            binding?.tvProgress?.setGone(true)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = ProgressBinding.bind(
        inflater.inflate(
            R.layout.bind_progress,
            parent,
            false
        )
    )

    override fun isCancelable2() = super.isCancelable()
    override fun isCanceledOnTouchOutside() = super.isCancelable()
}
