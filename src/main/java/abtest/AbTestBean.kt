/*
 * Holds one A/B test setup read by Gson from JSON, with its id and a list of per-scene
 * SubscribeBean settings under cfgs; findBeanByScene picks one of those settings, and toString
 * lists every field.
 */
package abtest

import com.torvitec.video.subscribe.base.bean.SubscribeBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AbTestBean : Serializable {

    @SerializedName("abtest_id")
    private var abTestId: Long = 0

    @SerializedName("sub_pay_switch")
    private val subPaySwitch = 1

    @SerializedName("ad_pay_cap")
    private var adPayCap = 0

    /**
     * Stays null when the JSON has no cfgs key, which is why findBeanByScene checks it first.
     */
    @SerializedName("cfgs")
    private var subscribeBeans: List<SubscribeBean>? = null

    fun getAbTestId(): Long {
        return abTestId
    }

    /**
     * Scans in list order and returns the first bean whose scene matches, so with scenes [2, 5, 5]
     * a lookup for 5 returns the first 5; a null or empty list, or no match, yields null.
     */
    fun findBeanByScene(scene: Int): SubscribeBean? {
        var targetBean: SubscribeBean? = null
        if (subscribeBeans != null && subscribeBeans!!.isNotEmpty()) {
            for (bean in subscribeBeans!!) {
                if (bean.scene == scene) {
                    targetBean = bean
                    break
                }
            }
        }
        return targetBean
    }

    override fun toString(): String {
        return "AbTestBean{" +
                "mAbTestId=" + abTestId +
                ", mSubPaySwitch=" + subPaySwitch +
                ", mAdPayCap=" + adPayCap +
                ", mSubscribeBeans=" + subscribeBeans +
                '}'
    }
}
