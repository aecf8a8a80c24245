package callbacks

import android.view.View
import com.torvitec.video.subscribe.substyle.SubscribeViewNature3

/** A plan slot of the style-103 paywall ([index] 0 or 1): tapping it buys its product [productId]. */
class ProductClickAction(val view: SubscribeViewNature3, val productId: String, val index: Int) : (View) -> Unit {
    override fun invoke(clicked: View) {
        view.sku = productId
        SubscribeViewNature3.onPurchaseClick(view)
    }
}
