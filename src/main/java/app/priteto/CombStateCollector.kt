/*
 * Applies each value from the view model's state flow to the comb screen. A CartoonSuccess that
 * carries a PriteToState updates the style view whose name matches. Completed hides the loading
 * overlay and stops loading on every comb view. Failure sets every comb view's error state, and
 * for an ActionException with code 1 it also shows a tips dialog unless one is already attached.
 * Any other value is ignored.
 */
package app.priteto

import android.view.View
import androidx.core.os.bundleOf
import app.cartoon3.ActionException
import app.result2.CartoonSuccess
import app.result2.Completed
import app.result2.Failure
import app.result2.Result
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.ai.comb.PriteToState
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector

class CombStateCollector(private val activity: PriteToActivity): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        Objects.toString(value)
        when (value) {
            is CartoonSuccess -> {
                (value.state as PriteToState?)?.let { s ->
                    val bind = activity.binding2
                    // Names must match PriteToViewModel.styles. style1 and unknown names update no
                    // view.
                    when (s.style.name) {
                        "style2" -> bind.style2View
                        "style3" -> bind.style3View
                        "style4" -> bind.style4View
                        else -> null
                    }?.setData(s)
                }
            }
            is Completed -> {
                activity.binding2.loadingView.visibility = View.GONE
                activity.combViews.forEach { it.setLoading(false) }
            }
            is Failure -> {
                val e = value.exception
                if (e is ActionException && e.code == 1) {
                    activity.supportFragmentManager.fragments.let { list ->
                        list.firstOrNull { it is TwoButtonTipsDialog } ?: run {
                            TwoButtonTipsDialog().also { it.arguments = bundleOf("title" to activity.getString(R.string.str_edit), "tvPositive" to (activity.getString(R.string.temp_btn_3) to true), "tvNegative" to ("" to false), "type" to NormalTipsType.SimpleDetectTipDialog(2)) }.showDialog(activity.supportFragmentManager)
                        }
                    }
                }
                (activity as PriteToActivity).combViews.forEach { it.setError(false) }
            }
        }
    }
}
