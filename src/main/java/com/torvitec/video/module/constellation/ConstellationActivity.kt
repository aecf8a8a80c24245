/*
 * Collects a photo and a zodiac sign for each of two sides and shows the start button once all
 * four are set. The face scan's result and a picked sign are stored on the male side when
 * action.gender is GenderType.Male. Otherwise the photo goes to the female side, while a sign is
 * stored there only when the gender is Female. Each setter ends with updateVisibility, so the
 * buttons follow the four fields. Taps on the photo, sign and start views go to
 * ConstellationClickHandler with codes 0 to 4.
 */
package com.torvitec.video.module.constellation

import android.graphics.Bitmap
import android.os.Bundle
import app.result2.CartoonSuccess
import com.torvitec.video.module.face.viewmodel.AnimationState
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.coroutineScope
import app.constellation.ConstellationBindingFactory
import app.constellation.ConstellationClickHandler
import app.constellation.ConstellationPickerDialog
import app.constellation.ConstellationDetector
import app.constellation.ConstellationSupplier
import app.constellation.LabeledValue
import app.constellation.PhotoGender
import app.constellation.StartUriDetection
import app.constellation.StateObserver
import app.constellation.ObserveDetectState
import app.constellation.Zodiac
import app.constellation.ZodiacLookup
import app.dialog.BaseActivity
import app.dialog.LightDialog
import app.dialog.ProgressDialog
import app.dialog.TipsParams
import databinding.ActivityConstellationBinding
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.ConstellationAction
import com.torvitec.video.module.action.GenderType
import com.torvitec.video.utils.AppCompatRtlImageView
import java.io.File
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConstellationActivity :
    BaseActivity<ActivityConstellationBinding>(ConstellationBindingFactory.BINDING_FACTORY as (LayoutInflater) -> ActivityConstellationBinding) {

    private val actionLazy = lazy(ConstellationSupplier(this, 0))
    val viewModel by lazy { ConstellationSupplier(this, 1)() as ConstellationDetector }

    /**
     * Null until setGenderAfterDetectGender saves that side's photo; first is the male side,
     * second the female.
     */
    var firstPicFile: File? = null
    var secondPicFile: File? = null
    /**
     * UNKNOWN means no sign picked yet.
     */
    var maleSign: Zodiac = Zodiac.UNKNOWN
    var femaleSign: Zodiac = Zodiac.UNKNOWN

    val action get() = actionLazy.value as ConstellationAction

    /**
     * Removes only the first ProgressDialog, TwoButtonTipsDialog or LightDialog found, and
     * commitAllowingStateLoss lets that go through even after state was saved. It is called at the
     * end of onCreate, so such a dialog restored with the activity is dropped.
     */
    fun removeDialogFragment() {
        supportFragmentManager.fragments
            .firstOrNull {
                it is ProgressDialog || it is TwoButtonTipsDialog || it is LightDialog
            }
            ?.run { supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss() }
    }

    // The start button is shown only once both photos and both signs are chosen
    fun updateVisibility() {
        if (firstPicFile != null
            && secondPicFile != null
            && maleSign != Zodiac.UNKNOWN
            && femaleSign != Zodiac.UNKNOWN
        ) {
            // INVISIBLE keeps both buttons' space, so swapping them does not shift the layout.
            binding.btnStartDisabled.visibility = View.INVISIBLE
            binding.btnStart.visibility = View.VISIBLE
        } else {
            binding.btnStartDisabled.visibility = View.VISIBLE
            binding.btnStart.visibility = View.INVISIBLE
        }
    }

    /**
     * Takes the photo the face scan accepted (a CartoonSuccess of AnimationState) for the side
     * being picked: it is kept as that side's picture and shown as its avatar.
     */
    fun setGenderAfterDetectGender(result: Any?) {
        // Any other result type, or a state that is not an AnimationState, returns without
        // changing anything.
        val state = ((result as? CartoonSuccess)?.state as? AnimationState) ?: return
        val male = action.gender is GenderType.Male
        // Each side has one fixed cache file, so a new photo for a side overwrites the last one;
        // the write runs on the calling thread.
        val file = File(cacheDir, if (male) "csl_male.jpg" else "csl_female.jpg")
        // use closes the stream even if compress throws.
        file.outputStream().use { state.animationBmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        if (male) {
            firstPicFile = file
            binding.ivAvatarLeft.setImageBitmap(state.animationBmp)
        } else {
            secondPicFile = file
            binding.ivAvatarRight.setImageBitmap(state.animationBmp)
        }
        updateVisibility()
    }

    fun showPicker() {
        val group = binding.contentLayout
        val manager = supportFragmentManager
        val dialog = ConstellationPickerDialog()
        dialog.contentLayout = group
        dialog.showDialog(manager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConstellationPicEvent(event: PhotoGender) {
        // The uri goes to StartUriDetection with the event, launched in the lifecycle scope, which
        // is cancelled when the activity is destroyed.
        val pickedFile = event.uri
        lifecycle.coroutineScope.launch(
            block = StartUriDetection(
                this,
                event,
                pickedFile,
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConstellationSelectEvent(event: LabeledValue) {
        // The label is both shown as the sign text and looked up as a Zodiac. With a gender
        // neither Male nor Female nothing is stored, but the buttons are still refreshed and the
        // picker still dismissed.
        val sign = event.label
        if (action.gender is GenderType.Male) {
            maleSign = ZodiacLookup.findByName(sign)
            binding.tvMaleSign.text = sign
        } else if (action.gender is GenderType.Female) {
            femaleSign = ZodiacLookup.findByName(sign)
            binding.tvFemaleSign.text = sign
        }
        updateVisibility()
        event.picker.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.registerIfNeeded(this)
        (binding.titleBar.tvTitle as AppCompatTextView).text =
            ViewUtils.getAppString(R.string.string_btn_episode_tips_status)
        // Both observers start once the activity is started, each in its own child coroutine so
        // one suspending does not hold up the other.
        lifecycle.coroutineScope.launchWhenStarted { launch { StateObserver(this@ConstellationActivity)(this) }; launch { ObserveDetectState(this@ConstellationActivity)(this) } }
        // Codes 0 and 1 are the male and female photo, 2 and 3 the male and female sign, and 4 is
        // the start button.
        ViewUtils.setClickAction(binding.malePhotoView, ConstellationClickHandler(this, 0))
        ViewUtils.setClickAction(binding.femalePhotoView, ConstellationClickHandler(this, 1))
        ViewUtils.setClickAction(binding.maleSignView, ConstellationClickHandler(this, 2))
        ViewUtils.setClickAction(binding.femaleSignView, ConstellationClickHandler(this, 3))
        (binding.titleBar.ivBack as AppCompatRtlImageView).setOnClickListener {
            onBackPressed()
        }
        ViewUtils.setClickAction(binding.btnStart, ConstellationClickHandler(this, 4))
        removeDialogFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregister(this)
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    /**
     * Any TipsParams event closes its dialog and leaves; already on the main thread, runOnUiThread
     * runs onBackPressed at once.
     */
    fun onExitDialogEvent(event: TipsParams) {
        event.base.dismissAllowingStateLoss()
        runOnUiThread(Runnable {
            onBackPressed()
        })
    }

    companion object {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun blinkView(activity: ConstellationActivity, view: AppCompatImageView) {
            // Fades from 1 to 0.1 over 400 ms, then repeats 3 times in REVERSE: four plays in 1600
            // ms (down, up, down, up) end at full opacity, and the view is then made VISIBLE.
            val animation = AlphaAnimation(1f, 0.1f)
            animation.fillBefore = true
            animation.duration = 400L
            animation.repeatCount = 3
            animation.repeatMode = Animation.REVERSE
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            view.startAnimation(animation)
        }
    }
}
