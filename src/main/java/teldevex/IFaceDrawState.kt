package teldevex

import app.album.task.PreviewState
import com.torvitec.video.module.face.view.FaceImageView
import face.scan.DetectMode

/**
 * The face scan screen as its FaceImageView sees it: the view reports each draw state and, once
 * the landmark animation has finished, asks the screen to exit, pass or show the tip dialog
 * according to its phase.
 */
interface IFaceDrawState {
    var detectMode: DetectMode
    val phase: PreviewState
    val faceView: FaceImageView

    fun tryExit()

    fun tryPass()

    fun showTipDialog()
}
