package app.dispatch

import com.torvitec.video.module.album.fragment.CameraVideoFragment
import app.subscribe.binding.CameraBinding2 as CameraVideoBinding

/**
 * Each kind selects one branch of run(), and target must be the type that branch casts to, or
 * run() throws ClassCastException. Any kind without its own branch does nothing.
 */
class RunnableDispatcher(val kind: Int, val target: Any?) : Runnable {


    override fun run() {
        when(kind) {
            7 -> {
                val target1 = target as CameraVideoFragment
                target1.dimAmount.setSelected(true)
                val binding = target1.binding!!
                val coverView = (binding as CameraVideoBinding).coverView
                // 4 is View.INVISIBLE, so the cover keeps its layout space.
                coverView.setVisibility(4)
                val binding2 = target1.binding!!
                (binding2 as CameraVideoBinding).timerText.setBackgroundResource(2131231202)
            }
            else -> {
            }
        }
    }
}
