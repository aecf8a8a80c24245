/*
 * A dialog fragment that plays videoFile in its video view and passes clicks on the close, left
 * and right controls to handlers. videoFile is read only once, in onViewCreated, so it must be set
 * before the view is created. The two callbacks are looked up on each click, so they can be set or
 * replaced later. The background is dimmed heavily, and a touch outside the dialog does not cancel
 * it.
 */
package animal.face.morph

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.dialog.BaseDialogFragment
import app.helper.PlayerMediaSource
import app.subscribe.binding.AnimalFaceBinding
import app.util2.setClickAction
import com.torvitec.video.AppApplication
import player.PlayerEventListener
import java.io.File

class AnimalFaceFragment : BaseDialogFragment<AnimalFaceBinding>() {

    /**
     * If this is null when the view is created, no media is set on the player.
     */
    var videoFile: File? = null
    /**
     * A null callback makes the matching click do nothing.
     */
    var leftListener: ResultResetCallback? = null
    var rightListener: ResultResetCallback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.videoView.isVisible = true
        with(binding.videoView) {
            observeLifecycle(this@AnimalFaceFragment)
            setPlayerListener(PlayerEventListener(4, this@AnimalFaceFragment))
            videoFile?.let { file ->
                this.setMedia(PlayerMediaSource.create(AppApplication.instance.appContext(), file))
            }
        }
        // The close control is the only handler here that dismisses the dialog.
        binding.closeLayout.setOnClickListener {
            dismiss()
        }
        binding.leftLayout.setOnClickListener {
            leftListener?.invoke()
        }
        // The right icon and the right text both call the same rightListener.
        binding.rightIcon.setClickAction {
            rightListener?.invoke()
        }
        binding.rightText.setClickAction {
            rightListener?.invoke()
        }
    }

    /**
     * A dim amount of 0.9 darkens the content behind the dialog almost fully.
     */
    override fun getDimAmount(): Float {
        return 0.9f
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AnimalFaceBinding {
        return AnimalFaceBinding.inflate(inflater, container, false)
    }
}
