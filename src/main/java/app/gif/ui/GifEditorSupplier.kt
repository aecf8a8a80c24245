/*
 * One function object stands for many lazy values of GifEditorActivity, chosen by the caseIndex
 * fixed at construction. Cases 0 to 2, 13 and the else case compute sizes from current view sizes,
 * so they give useful numbers only after layout. Other cases read intent extras, build adapters
 * and the view model, start setup, or show the title bar's right text.
 */
package app.gif.ui

import android.util.Size
import android.view.View
import androidx.lifecycle.lifecycleScope
import databinding.GifEditorBinding
import com.torvitec.video.module.action.GifAction
import com.torvitec.video.module.gif.BorderMaskView
import com.torvitec.video.module.gif.GifEditorActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import java.util.Formatter
import java.util.Locale

// Lazy initializers and click handlers of GifEditorActivity, picked by caseIndex.
internal class GifEditorSupplier(
    private val activity: GifEditorActivity,
    private val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        // Half the height left after one itemSpacing; for example, height 300 and spacing 20 give
        // 140f.
        0 -> (activity.frameList.height - activity.itemSpacing).toFloat() / 2f
        1 -> (activity.frameList.width - activity.itemSpacing).toFloat() / 2f
        2 -> (activity.frameList.height * 0.7222222f).toInt()
        3 -> BorderMaskView(activity)
        4 -> PictureAdapter(activity)
        // Returns a new list in reverse order; gifActions itself is not changed.
        5 -> activity.gifActions.reversed()
        6 -> Formatter(activity.snap.value as StringBuilder, Locale.ENGLISH)
        7 -> {
            val obj = activity.intent?.getSerializableExtra("extra_actions")
            // A missing or non-array extra yields null here instead of throwing.
            val array: Array<*>? = if (obj is Array<*>) obj else null
            array
        }
        // Unlike case 7, a missing extra fails the non-null cast and throws.
        8 -> activity.intent?.getSerializableExtra("extra_source_action") as GifAction
        9 -> ViewModelProvider(activity).get(GifEditorViewModel::class.java)
        10 -> {
            // Only starts the setup coroutine; the caller gets Unit before setup finishes.
            activity.lifecycleScope.launch {
                gifEditorSetupCoroutine(activity)
            }
            Unit
        }
        // Kind 11 (save once set up, else set up) is built by nothing: GifEditorSupplierLibraryKinds.kt.
        12 -> {
            val appCompatTextView = (activity.binding as GifEditorBinding).titleBar.tvRight
            appCompatTextView.visibility = View.VISIBLE
            appCompatTextView
        }
        13 -> {
            // The result is 60% of each side, truncated; for example, 500 by 400 gives 300 by 240.
            Size(
                (activity.previewImage.width * 0.6f).toInt(),
                (activity.previewImage.height * 0.6f).toInt(),
            )
        }
        14 -> PageIndicatorUpdater(activity, 0)
        else -> (activity.frameList.height * 0.6666667f).toInt()
    }
}
