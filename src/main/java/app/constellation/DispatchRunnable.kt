package app.constellation

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitec.video.activity.SaveVideoSuccessActivity

import java.lang.ref.WeakReference

import app.priteto.ViewClickLambda
import app.AppContextHolder
import app.helper.PlayerMediaSource
import app.subscribe.binding.ConstellationDialogBinding
import jp.wasabeef.blurry.Blurry

/** Runs one of several small tasks, chosen by [task], on [payload] and [extraArg]. */
class DispatchRunnable(val task: Int, val payload: Any?, val extraArg: Any?) : Runnable {

    override fun run() {
        when (task) {
            0 -> {
                val dfg = payload as ConstellationPickerDialog
                val binding = dfg.binding as ConstellationDialogBinding
                val ll = binding.exitIcon

                val borderColor = Color.parseColor("#4D000000")
                val context = ll.context

                // Blur the content layout in the background and hand the result to the exit icon
                // (Blurry's async capture).
                val root = extraArg as ConstraintLayout
                // A root that has not been measured yet reports 0 here, so the blur is then sized
                // 0 x 0.
                // The blur runs on Blurry's executor, off this thread. Its result becomes the
                // exit icon's image.
                Blurry.with(context).radius(10).sampling(8).color(borderColor).async().capture(root).into(ll)
            }
            19 -> {
                val command = payload as ViewClickLambda;
                val itemInfo = extraArg as WeakReference<Context?>
                command.invoke(itemInfo)
            }
            20 -> {
                val activity = payload as SaveVideoSuccessActivity
                // The progress bar is shown even when the path check fails and no media is set.
                activity.progressBar?.visibility = View.VISIBLE
                val path = extraArg as String?
                if (androidx.camera.camera2.internal.w_2.l(path)) {
                    activity.videoView?.setMedia(PlayerMediaSource.fromUri(AppContextHolder.getContext(), path))
                }
            }
            // Kind 22 (the template page's entrance ad) is built only by TemplateEntranceListener, which nothing constructs: in the sibling file.
            // Kind 28 (PlayerEngine's surface hand-over, built only on a message nothing sends): in the sibling file.
            // Kind 29 (the result page entrance ad) is built only by EntranceCallbacks, which nothing constructs: in the sibling file.
            else -> Unit
        }
    }
}
