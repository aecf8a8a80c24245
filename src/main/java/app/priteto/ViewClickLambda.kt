/*
 * One callable serves three click steps, picked by its constructor and stored in kind. Kind 0 is
 * the watermark dialog's save action and posts a cache entry event. Kind 1 handles a nested video
 * list click: it disables the view, then either loads an entrance ad whose listener later gets a
 * kind 2 instance, or runs that instance at once. Kind 2 opens the item on the live main activity
 * and re-enables the view.
 */
package app.priteto

import android.view.View
import model.ActionItem
import app.ad.mediation.AdRequest2
import app.ads.AdManager
import app.dialog.BaseActivity
import androidx.viewbinding.ViewBinding
import app.util2.ViewUtils
import com.torvitec.video.AppApplication
import com.torvitec.video.activity.HomeEntranceListener
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.NestedVideoAdapter
import com.bumptech.glide.d_2
import java.lang.ref.WeakReference

class ViewClickLambda : (Any?) -> Any? {
    /**
     * Chooses the invoke branch; each constructor fills the other four fields with different
     * types.
     */
    val kind: Int
    val source: Any?
    val position: Int
    val payload: Any?
    val target: Any?

    constructor(binding: ViewBinding, actionItem: ActionItem, position: Int, nestedVideoAdapter: NestedVideoAdapter) {
        this.kind = 1
        this.source = binding
        this.payload = actionItem
        this.position = position
        this.target = nestedVideoAdapter
    }

    /**
     * Kind 2 expects a WeakReference to Main2Activity and the other kinds expect a View; any other
     * argument throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Any alpha other than exactly 1.0, such as 0.5, posts nothing.
                if ((p1 as View).alpha == 1.0f) {
                    val weakFragmentRef = WeakReference(target as WatermarkDialogFragment)
                    val resultUrl = source as String
                    val flowName = payload as String
                    ViewUtils.postEvent(CacheEntryRef(resultUrl, flowName, position, weakFragmentRef))
                }
                Unit
            }
            1 -> {
                val view = p1 as View
                // Clicks stay blocked until the kind 2 step re-enables the view; if that step
                // finds the activity cleared, the view stays unclickable.
                view.isClickable = false
                val mainActivity = (source as ViewBinding).root.context as Main2Activity
                val actionItem = payload as ActionItem
                val index = position
                val nestedVideoAdapter = target as NestedVideoAdapter
                val viewClickLambda = ViewClickLambda(actionItem, index, nestedVideoAdapter, view)
                val weakReference = WeakReference(mainActivity)
                // The ad path needs d_2.N() false, the entrance ad enabled and consent allowing
                // requests; a missing consent object counts as allowed.
                if (!d_2.N() && AdManager.getInstance().isEnabled("entrance")) {
                    val consentInfo = AppApplication.instance.consentInformation
                    val canRequestAds = consentInfo?.canRequestAds() ?: true
                    if (!d_2.N() && canRequestAds) {
                        val adRequest = AdRequest2("entrance")
                        adRequest.timeoutMillis = 9000L
                        val lifecycle = mainActivity.lifecycle
                        adRequest.attach(mainActivity, lifecycle)
                        adRequest.listener = HomeEntranceListener(weakReference, viewClickLambda)
                        adRequest.load(mainActivity, lifecycle)
                        BaseActivity.postRefresh(mainActivity)
                        AdManager.getInstance().createAdRequest(adRequest)
                    } else {
                        viewClickLambda.invoke(weakReference)
                    }
                } else {
                    viewClickLambda.invoke(weakReference)
                }
                Unit
            }
            else -> {
                // A cleared reference drops the click; otherwise the item handles it with the
                // adapter's current items.
                val mainActivity = (p1 as WeakReference<*>).get() as Main2Activity?
                if (mainActivity != null) {
                    val actions = (payload as NestedVideoAdapter).items
                    (source as ActionItem).handleClick(mainActivity, true, position, 0, actions)
                    (target as View).isClickable = true
                }
                Unit
            }
        }
    }

    constructor(actionItem: ActionItem, position: Int, nestedVideoAdapter: NestedVideoAdapter, view: View) {
        this.kind = 2
        this.source = actionItem
        this.position = position
        this.payload = nestedVideoAdapter
        this.target = view
    }

    /**
     * Built by WatermarkDialogFragment for its save button; styleNum is stored as position and
     * passed on in the posted event.
     */
    constructor(resultUrl: String, flowName: String, styleNum: Int, fragment: WatermarkDialogFragment, enableWatermark: Boolean) {
        this.kind = 0
        this.source = resultUrl
        this.payload = flowName
        this.position = styleNum
        this.target = fragment
    }
}
