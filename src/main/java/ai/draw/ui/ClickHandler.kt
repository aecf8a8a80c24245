/*
 * Routes clicks to one of several behaviors chosen by code, with first and second as loosely typed
 * arguments whose expected types depend on that code. A wrong type for a code throws
 * ClassCastException when the click happens, not when the handler is built. The codes cover
 * forwarding an image click, saving an image scale, throttled callbacks, sending feedback mail,
 * and opening a history task.
 */
package ai.draw.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.history.HistoryTaskAdapter
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.common.network.body.ImageScale
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.ai.draw.AIFlowLayout
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import com.torvitec.video.module.setting.FeedbackActivity
import com.torvitec.video.utils.AppCompatRtlImageView
import device.info.ClickThrottle
import toast.ToastUtils

class ClickHandler(val code: Int, val first: Any?, val second: Any?) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (code) {
      // AIFlowLayout image click listener
      0 -> {
        // Does nothing if the layout has no listener set.
        val listener = (first as AIFlowLayout).clickListener ?: return
        val image = second as AppCompatRtlImageView
        listener.onImageClick(image)
      }

      // stores the chosen image scale
      1 -> {
        val activity = first as AIFigure2Activity
        activity.hideKeyboard()
        val viewModel = activity.viewModel
        // second must be a Triple whose third element is the ImageScale.
        val scaleType = (second as Triple<*, *, *>).third as ImageScale
        viewModel.store.put(scaleType, "img_scale_type")
      }

      // throttled click
      2 -> {
        // first is only checked for null, so a null view or a throttled click both skip the
        // callback.
        val target = if (ClickThrottle.getInstance().allowClick()) first as View? else null
        if (target != null) {
          @Suppress("UNCHECKED_CAST")
          (second as (View) -> Unit).invoke(v!!)
        }
      }

      // sends the feedback e-mail
      3 -> {
        val textView = first
        // Empty feedback shows a tip and sends nothing.
        if (TextUtils.isEmpty((textView as EditText).text)) {
          ToastUtils.show(
            Toast.LENGTH_SHORT, ViewUtils.getAppString(R.string.feedback_tip)
          )
          return
        }
        val addresses = arrayOf("support@mail.example")
        val activity = second as FeedbackActivity
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.setData(Uri.parse("mailto:"))
        sendIntent.putExtra(Intent.EXTRA_EMAIL, addresses)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, ViewUtils.getAppString(R.string.feedback_title))
        sendIntent.putExtra(Intent.EXTRA_TEXT, textView.text.toString())

        if (sendIntent.resolveActivity(activity.packageManager) != null) {
          activity.startActivity(sendIntent)
        } else {
          val sendToIntent = Intent(Intent.ACTION_SEND)
          sendToIntent.setType("*/*")
          sendToIntent.putExtra(Intent.EXTRA_EMAIL, addresses)
          sendToIntent.putExtra(Intent.EXTRA_SUBJECT, ViewUtils.getAppString(R.string.feedback_title))
          sendToIntent.putExtra(Intent.EXTRA_TEXT, textView.text.toString())

          if (sendToIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(sendToIntent)
          } else {
            ToastUtils.show(
              Toast.LENGTH_SHORT, ViewUtils.getAppString(R.string.feedback_check_tip)
            )
          }

        }

      }

      else -> (first as HistoryTaskAdapter).host.invoke((second as TaskData))


    }
  }

}
