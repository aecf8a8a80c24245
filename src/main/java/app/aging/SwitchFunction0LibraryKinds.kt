// Branches of SwitchFunction0 for kinds nothing in the app constructs: app branches no caller builds (R8-merged lazy initialisers), kept out of the build.

package app.aging

import app.ads.AdConfig
import ad.AdConfigRepository
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseBindingActivity
import base.BasePage
import okio.buffer
import com.torvitec.video.AppApplication
import com.torvitec.video.activity.RetainFragment
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.common.network.body.ImageScale
import com.torvitec.video.common.network.dto.CartoonTemplateResultDTO
import com.torvitec.video.module.aging.AgingVideoActivity
import com.torvitec.video.module.aging.AgingVideoState
import com.torvitec.video.module.ai.draw.AIDrawActivity
import com.torvitec.video.module.ai.draw.AIDrawResultState
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import com.torvitec.video.module.album.fragment.CropActivity
import com.torvitec.video.module.album.fragment.CropExtra
import com.torvitec.video.module.album.fragment.FaceFrameView
import com.torvitec.video.module.animal.sticker.view.StickerDrawerView
import com.torvitec.video.module.baby.BabyPredictResultActivity
import com.torvitec.video.module.cartoon.CartoonState
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import com.torvitec.video.module.funcPre.PreAgeFragment
import com.torvitec.video.module.funcPre.PreAnimalTestFragment
import com.torvitec.video.receiver.GlobalReceiver
import com.torvitec.video.subscribe.substyle.SubscribeViewIHandy
import com.torvitec.video.subscribe.substyle.SubscribeViewNature01
import com.torvitec.video.subscribe.substyle.SubscribeViewNext
import com.torvitec.video.subscribe.substyle.SubscribeViewNextNew
import databinding.ActivityAiFigure2Binding
import app.subscribe.binding.RateDialogBinding as DialogRateBinding
import drawing.AIDrawController
import app.gif.ui.EditorViewHolder
import app.gif.ui.GifEditorViewModel
import app.gif.ui.PictureViewHolder
import ext.resolveHost
import app.alpha.BlendFilterRenderer
import app.util2.AlarmAction
import app.util2.AlarmScheduler
import app.util2.KeyValueStore
import app.emoji.EmojiOverlayAction
import animal.props.PropViewHolder
import app.rating.RateDialogFragment
import app.aging2.AgingVideoRecorder
import app.sticker.StickerEventHandler
import okio.source
import app.file.FileUtils
import com.google.gson.Gson
import java.io.File
import kotlin.Pair
import kotlin.Unit

/**
 * A Function0 whose invoke does the work chosen by caseSwitch on target. Each case casts target to
 * the type it needs, so a mismatched target throws ClassCastException.
 */
class SwitchFunction0(
    val caseSwitch: Int,
    val target: Any?
): Function0<Any?> {

    /**
     * Builds case 25 with the intent as target; the receiver argument is not stored.
     */
    constructor(globalReceiver: GlobalReceiver, intent: Intent): this(25, intent)
    override fun invoke(): Any? {
        // Both are lazy, so target is cast to BaseBindingActivity or BasePage only when case 28 or
        // the else branch reads them.
        val pa by lazy {
            val aAiFigure = target as BaseBindingActivity
            aAiFigure
        }
        val pi by lazy {
            val aAiFigure = target as BasePage
            aAiFigure
        }
        return when (caseSwitch){
            0 -> (target as AgingVideoActivity).let { ((it.uiState.value as AgingVideoState)) }
            // A missing "extra_result" extra gives null, and the cast to the non-null
            // AIDrawResultState type then throws.
            2 -> (target as AiDrawResultActivity).let { (it.intent.getSerializableExtra("extra_result") as AIDrawResultState) }
            3 -> (target as AIFigure2Activity).let {
                // Five entries in the order 1:1, 3:4, 4:3, 9:16, 16:9. Each pairs that ratio's
                // container layout with a drawable resource id and the w of the matching
                // ImageScale.
                arrayOf(
                    Triple((it.binding as ActivityAiFigure2Binding).imgBg11.root as ConstraintLayout, 2131230934, ImageScale.Scale11.w),
                    Triple((it.binding as ActivityAiFigure2Binding).imgBg34.root as ConstraintLayout, 2131230936, ImageScale.Scale34.w),
                    Triple((it.binding as ActivityAiFigure2Binding).imgBg43.root as ConstraintLayout, 2131230937, ImageScale.Scale43.w),
                    Triple((it.binding as ActivityAiFigure2Binding).imgBg916.root as ConstraintLayout, 2131230938, ImageScale.Scale916.w),
                    Triple((it.binding as ActivityAiFigure2Binding).imgBg169.root as ConstraintLayout, 2131230935, ImageScale.Scale169.w),
                )
            }
            // Cases 4 to 7 share one rule: the first scene SKU, or "" when sceneSkuList is null or
            // empty.
            4 -> (target as SubscribeViewIHandy).let { (it.subscribeBean.sceneSkuList?.takeIf { it.isNotEmpty() }?.get(0) ?: "") }
            5 -> (target as SubscribeViewNature01).let { (it.subscribeBean.sceneSkuList?.takeIf { it.isNotEmpty() }?.get(0) ?: "") }
            6 -> (target as SubscribeViewNext).let { (it.subscribeBean.sceneSkuList?.takeIf { it.isNotEmpty() }?.get(0) ?: "") }
            7 -> (target as SubscribeViewNextNew).let { (it.subscribeBean.sceneSkuList?.takeIf { it.isNotEmpty() }?.get(0) ?: "") }
            8 -> (target as CropActivity).let { ((it.intent.getSerializableExtra("extra_result") as CropExtra)) }
            // BitmapFactory.decodeResource returns null when the resource cannot be decoded, so
            // callers can receive null.
            9 -> (target as FaceFrameView).let { ( BitmapFactory.decodeResource(it.resources, 2131230961)) }
            // Each call builds a new StickerEventHandler bound to the drawer view.
            11 -> (target as StickerDrawerView).let { ( StickerEventHandler(it) ) }
            // Generic type arguments are erased at runtime, so the cast checks only that the extra
            // is a Pair.
            12 -> (target as BabyPredictResultActivity).let { (it.intent.getSerializableExtra("extra_result") as Pair<String, Pair<Any, Any>>) }
            // Clears the queued actions first. compareAndSet then flips cancelled from false to
            // true once, and later calls leave it true.
            14 -> (target as EmojiOverlayAction).let { it.pendingActions.clear(); it.cancelled.compareAndSet(false, true); Unit }
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            15 -> (target as PreAgeFragment).let { (it.requireActivity().resolveHost()) }
            16 -> (target as PreAnimalTestFragment).let { (it.requireActivity().resolveHost()) }
            // Returns null rather than a value.
            17 -> (target as ComponentActivity).let { it.reportFullyDrawn(); null }
            // The safe cast sends a missing argument, or one that is not an AdConfig, to the
            // repository's "frontADretain" config.
            18 -> (target as RetainFragment).let { (it.arguments?.getSerializable("extra_result") as? AdConfig ?: AdConfigRepository.getConfig("frontADretain")) }
            // True only for a non-null path not ending in ".mp4". ignoreCase is false, so
            // "clip.MP4" gives true and "clip.mp4" gives false.
            20 -> (target as BlendFilterRenderer).let { it.path.let { path -> path != null && !path.endsWith(".mp4", false) } }
            // The file is built in outputDir's current value; no file is created on disk here.
            23 -> (target as GifEditorViewModel).let { (File(it.outputDir.value, "temp.gif")) }
            25 -> {
                val intent = target as Intent
                when(intent.action){
                    AlarmAction.ALARM_ACTION -> {
                        // A missing requestId extra passes -1 to schedule.
                        AlarmScheduler.getInstance().schedule(intent.getIntExtra("requestId", -1))
                    }
                    android.app.AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED ->{
                        val alarmManager = AppApplication.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

                        // canScheduleExactAlarms exists only from Android 12 (API 31); older
                        // versions count as allowed.
                        val isSettingOk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            alarmManager.canScheduleExactAlarms()
                        } else {
                            true
                        }

                        if (isSettingOk) {
                            // When exact alarms are allowed, request ids 999 and 4 are scheduled
                            // again, 999 first.
                            AlarmScheduler.getInstance().schedule(999)
                            AlarmScheduler.getInstance().schedule(4)
                        }
                    }
                }
                // Case 25 returns Unit for every intent; actions other than the two above do
                // nothing.
                Unit
            }
            // Case 28 and the else branch return the simple class name of target. Any case number
            // not listed, such as 1 or 10, falls to else and throws unless target is a BasePage.
            28 -> pa.javaClass.simpleName
            else ->pi.javaClass.simpleName
        }
    }

}
