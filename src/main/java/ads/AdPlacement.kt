package ads

import app.ads.StartPage
import com.tencent.mmkv.MMKV

/** The splash ad placement: the very first start takes the first start page and remembers it, every later one the second. */
object AdPlacement {
    @JvmStatic
    fun forSplash(): StartPage {
        val store = MMKV.mmkvWithID("sp_ad")
        if (store.decodeBool("key_first_started_ad", false)) {
            return StartPage.secondPage
        }
        store.encode("key_first_started_ad", true)
        return StartPage.firstPage
    }
}
