package app.cartoon

import app.result2.CartoonSuccess
import com.bumptech.glide.d_2
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the cartoons the page's view model makes: each made one (its action and address) loads
 * into the result image, and its template row becomes the selected one once the image is shown
 * (CartoonImageLoadCallback); a failure ends the loading and shows the load failure.
 */
class ResultObserveCoroutine(private val activity: CartoonTemplateResultActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.cartoonViewModel.state.collect { value ->
            val made = (value as? CartoonSuccess)?.state as? Pair<*, *>
            if (made == null) {
                activity.onLoadFailed()
                return@collect
            }
            val subId = (made.first as? BaseAction)?.getSubId()
            val position = activity.adapter.actions.indexOfFirst { (it as BaseAction).getSubId() == subId }
            val imageView = activity.getImageView()
            d_2.P(imageView, made.second).listener(CartoonImageLoadCallback(activity, position)).into(imageView)
        }
    }
}
