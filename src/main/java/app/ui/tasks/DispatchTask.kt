/*
 * Runs one of two actions by mode. Mode 5 shows the subscription loading dialog and queries "subs"
 * purchases. Every other mode hands target and payload to source as a BiConsumer. source, target
 * and payload must match the types each branch casts them to.
 */
package app.ui.tasks

import android.util.Log
import com.torvitec.video.activity.SubscribeActivity
import com.google.android.gms.common.util.BiConsumer
import app.subscribe.data.SubscribeScrollView
import app.billing.ResultCallback
import holder.BillingHolder
import app.AppContextHolder

class DispatchTask(
    val source: Any?,
    val target: Any?,
    val payload: Any?,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            5 -> {
                val scrollView = source as SubscribeScrollView
                // The dialog is skipped once the scroll view's dialog has been dismissed. The cast
                // requires the view's context to be a SubscribeActivity.
                if (!scrollView.dismissedDialog) {
                    val activity = scrollView.context as SubscribeActivity
                    activity.showLoadingDialog()
                }
                
                val subscribeHelper = com.bumptech.glide.e_2.o()
                
                val context = AppContextHolder.getContext()
                Log.i("SubHelper", "queryProductDetails: ${BillingHolder.get(context).abTestConfig}")
                val billingHelper = BillingHolder.get(context).abTestConfig
                billingHelper?.queryPurchases("subs", target as List<String>, payload as SubscribeScrollView)
            }
            else -> {
                (source as BiConsumer<String?, ResultCallback?>).accept(target as String, payload as ResultCallback)
            }
        }
    }
}
