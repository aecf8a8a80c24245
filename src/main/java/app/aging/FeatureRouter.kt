/*
 * Bundles unrelated one-argument handlers behind a single Function1, with the behaviour chosen by
 * the integer kind fixed at construction. Each branch casts its argument to the type it expects,
 * so passing the wrong type for a kind throws ClassCastException. Some branches build and return
 * objects, such as an action item, a copied PointF or a data source factory. Others post events,
 * flip a stored flag or update a view, and several only cast their argument and return Unit. The
 * DebugActivity constructor always selects kind 8.
 */
package app.aging

import app.subscribe.data.getSubscribeBean
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import animal.face.morph.AnimalFaceItem
import app.AppContextHolder
import com.torvitec.video.AppApplication
import com.torvitec.video.activity.DebugActivity
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import feature.FeatureEvent
import java.util.concurrent.TimeUnit
import com.google.android.exoplayer2.upstream.DefaultDataSource
import analytics.AnalyticsEvent
import scene.SceneSwitchEvent
import toast.ToastUtils
import app.util2.ViewUtils

/**
 * Small handlers used across several screens, picked by [kind].
 */
class FeatureRouter(
    private val kind: Int
) : Function1<Any, Any> {

    constructor(activity: DebugActivity) : this(8)

    override fun invoke(p1: Any): Any {
        return when (this.kind) {
            0 -> AgingActionItem(p1 as PhotoFaceAgingAction)
            1 -> {
                p1 as View
                // Does nothing for subscribers. Otherwise it posts a SceneSwitchEvent only when
                // the subscribe configuration looked up with 7 exists and has its scene switch on.
                if (!com.bumptech.glide.e_2.o().isSubscribed()) {
                    val manager = com.bumptech.glide.e_2.o()
                    val context = AppContextHolder.getAppContext()
                    val config = manager.getSubscribeBean(7, context)
                    if (config != null) {
                        config.isSceneSwitchOn
                    }
                    if (config != null && config.isSceneSwitchOn) {
                        ViewUtils.postEvent(SceneSwitchEvent())
                    }
                }
                Unit
            }
            2 -> {
                p1 as View
                ViewUtils.postEvent(FeatureEvent())
                Unit
            }
            3 -> AnimalFaceItem(p1 as AnimalFaceAction)
            4 -> {
                val point = p1 as PointF
                // Returns a new PointF with the same coordinates, so callers can change it without
                // touching the input.
                PointF(point.x, point.y)
            }
            5 -> {
                p1 as Exception
                Unit
            }
            6 -> {
                p1 as Float
                Unit
            }
            7 -> {
                p1 as View
                // Consent information is reset only when the application holds one, but the toast
                // is shown either way.
                AppApplication.instance.consentInformation?.reset()
                ToastUtils.show(0, "ump reset")
                Unit
            }
            8 -> {
                val view = p1 as View
                // Toggles the debug EEA geography flag
                val isEea = !com.bumptech.glide.e_2.u("sp_setting").getBoolean("KEY_UMP_EEA", false)
                com.bumptech.glide.e_2.u("sp_setting").put(isEea, "KEY_UMP_EEA")
                (view as TextView).text = "Debug Geography EEA:" + isEea
                Unit
            }
            9 -> DefaultDataSource.Factory(p1 as Context)
            10 -> {
                p1 as TaskData
                Unit
            }
            11 -> {
                p1 as TaskData
                Unit
            }
            12 -> {
                p1 as Exception
                Unit
            }
            13 -> {
                p1 as TaskData
                Unit
            }
            14 -> {
                val params = p1 as AnalyticsEvent
                // Stores the whole seconds since the application's launch time as a string. For
                // example, 125400 ms elapsed becomes "125".
                params.durationSeconds =
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - AppApplication.instance.launchTime).toString()
                Unit
            }
            else -> {
                val view = p1 as View
                // The view's tag must hold a Boolean, or this cast throws. The flag picks the
                // drawable, and its inverse is written back to the tag afterwards.
                val selected = view.tag as Boolean
                val newSelected = !selected
                val drawable: Drawable? =
                    ContextCompat.getDrawable(AppContextHolder.getAppContext(), if (!selected) 2131230878 else 2131230877)
                // Keep the drawable on the start side in both layout directions
                if (view.layoutDirection == 1) {
                    (view as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                } else {
                    (view as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
                (view as AppCompatTextView).tag = newSelected
                Unit
            }
        }
    }
}
