package callbacks

import com.bumptech.glide.d_2
import com.torvitec.video.subscribe.substyle.SubscribeViewNature3

/**
 * Runs once the style-103 paywall is laid out ([kind] 0): the first plan becomes the product,
 * the store is asked for the plans' prices, the preview swings, and with the scene's
 * auto-subscribe on, the purchase starts by itself after its delay.
 */
class AnimationStarter(val view: SubscribeViewNature3, val kind: Int) : Runnable {
    override fun run() {
        val bean = view.subscribeBean
        val skus = bean.sceneSkuList.take(2).filter { it.isNotEmpty() }
        view.sku = skus.firstOrNull()
        view.showVideoList(skus)
        view.startBounceAnimation()
        if (d_2.Q(bean)) {
            val delay = d_2.e(bean)
            if (delay > 0) {
                view.postDelayed({ SubscribeViewNature3.onRestoreClick(view) }, delay)
            }
        }
    }
}
