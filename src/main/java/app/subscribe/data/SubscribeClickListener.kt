/*
 * Handles clicks on the paywall's two legal links and its close button, with the click type fixed
 * at construction choosing the branch. Both link types open WebViewActivity from the owner's
 * listener, which is cast to SubscribeActivity, and pass a URL, a title string and a redirect flag
 * of false. Any other type closes the paywall, but only when the clicked view is visible.
 */
package app.subscribe.data

import android.content.Context
import android.content.Intent
import android.view.View
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.activity.WebViewActivity

internal class SubscribeClickListener(
    private val owner: SubscribeScrollView,
    private val clickType: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(owner) {
            when (clickType) {
                CLICK_TYPE_PRIVACY -> {
                    val url = com.google.firebase.b_2.s()
                    val title = ViewUtils.getAppString(
                        R.string.terms_of_service
                    )
                    // This cast throws ClassCastException when the owner's listener is any
                    // SubscribeListener other than SubscribeActivity.
                    val activity: Context = iSubscribe as SubscribeActivity
                    val intent = Intent(activity, WebViewActivity::class.java).apply {
                        putExtra("extra_key_is_sub_mgr_redirect", false)
                        putExtra("extra_key_url", url)
                        putExtra("extra_key_title", title)
                    }
                    activity.startActivity(intent)
                }

                CLICK_TYPE_TERMS -> {
                    val url = com.google.firebase.b_2.r()
                    val title = ViewUtils.getAppString(
                        R.string.terms_of_usage
                    )
                    val activity: Context = iSubscribe as SubscribeActivity
                    val intent = Intent(activity, WebViewActivity::class.java).apply {
                        putExtra("extra_key_is_sub_mgr_redirect", false)
                        putExtra("extra_key_url", url)
                        putExtra("extra_key_title", title)
                    }
                    activity.startActivity(intent)
                }

                else -> if (view!!.visibility == View.VISIBLE) (iSubscribe as SubscribeActivity).onCloseClicked()
            }
        }
    }

    companion object {
        /**
         * SubscribeScrollView declares its own copies of these values, plus 2 for close, so the
         * two sets must stay equal. Type 2 has no named branch here and falls to the else branch.
         */
        private const val CLICK_TYPE_PRIVACY = 0
        private const val CLICK_TYPE_TERMS = 1
    }
}
