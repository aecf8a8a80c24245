package report

import android.util.Log

/** The paywall's scene log: which scene and layout style was entered, and which product was tapped there. */
object AdUtils {
    private const val TAG = "SubScene"

    @JvmStatic
    fun trackEnter(scene: Int, style: Int) {
        Log.d(TAG, "enter scene=$scene style=$style")
    }

    @JvmStatic
    fun trackScene(scene: Int, style: Int, skuId: String?) {
        Log.d(TAG, "purchase scene=$scene style=$style sku=$skuId")
    }
}
