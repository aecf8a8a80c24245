/*
 * Binds selectable option rows whose selection state is switched by string payloads, without a
 * full rebind. View holders are inflated from a fixed layout and checked for each required child
 * view.
 */
package ai.draw.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.subscribe.binding.PlayerOverlayBinding
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.torvitec.video.utils.AppCompatRtlImageView
import androidx.viewbinding.ViewBindings
import ui.click.ViewClickListener

class SelectionAdapter(scope: LifecycleCoroutineScope, var selectedIndex: Int) :
  RecyclerView.Adapter<BindingHolder>() {

  val itemList = emptyList<Any>()

  init {
    ViewClickListener(3, this)
  }

  /**
   * Alias for selectedIndex; both read and write the same value.
   */
  var selectedPosition: Int
    get() = selectedIndex
    set(value) { selectedIndex = value }

  override fun onBindViewHolder(holder: BindingHolder, position: Int) {
    itemList[position]
  }

  override fun onBindViewHolder(
    holder: BindingHolder, position: Int, payloads: MutableList<Any>
  ) {

    // With no payloads it falls back to the full bind path.
    val nonEmptyPayloads = payloads.takeIf { it.isNotEmpty() }
    if (nonEmptyPayloads == null) {
      super.onBindViewHolder(holder, position, payloads)
      return
    }

    // Only the first payload is used. "selected" shows the bottom view with black text,
    // "no_selected" shows the top view with white text, and any other value changes nothing.
    val payload = nonEmptyPayloads[0]
    val binding = holder.binding
    if (payload == "selected") {
      binding.topView.visibility = View.INVISIBLE
      binding.bottomView.visibility = View.VISIBLE
      (binding.middleView as TextView).setTextColor(Color.BLACK)
    } else if (payload == "no_selected") {
      binding.bottomView.visibility = View.INVISIBLE
      binding.topView.visibility = View.VISIBLE
      (binding.middleView as TextView).setTextColor(Color.WHITE)
    }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
    // Inflated without attaching; RecyclerView adds the view itself.
    val view = LayoutInflater.from(parent.context).inflate(2131492982, parent, false)
    val layout = view as ConstraintLayout
    // id of the child that is looked up next, reported when it is missing
    var missingId = 2131296735
    // Each lookup runs only if the one before succeeded. If a lookup fails, missingId still holds
    // that view's id, so the exception names the first missing child.
    val firstImage = ViewBindings.findChildViewById(view, 2131296735) as AppCompatRtlImageView?
    if (firstImage != null) {
      missingId = 2131296736
      val secondImage = ViewBindings.findChildViewById(view, 2131296736) as AppCompatRtlImageView?
      if (secondImage != null) {
        missingId = 2131296737
        val thirdImage = ViewBindings.findChildViewById(view, 2131296737) as AppCompatRtlImageView?
        if (thirdImage != null) {
          missingId = 2131297188
          val title = ViewBindings.findChildViewById(view, 2131297188) as AppCompatRobotoMediumTextView?
          if (title != null) {
            missingId = 2131297255
            val indicator = ViewBindings.findChildViewById<View>(view, 2131297255)
            if (indicator != null) {
              // The root ConstraintLayout is passed twice, both as the binding root and as the
              // container field.
              val binding = PlayerOverlayBinding(layout, layout, firstImage, secondImage, thirdImage, title, indicator)
              return BindingHolder(binding)
            }
          }
        }
      }
    }
    // Reached only when one of the five children is absent from the inflated layout.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun getItemCount(): Int {
    return itemList.size
  }
}
