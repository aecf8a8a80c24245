package facescan

import face.scan.DetectMode

/**
 * What the landmark animation of FaceImageView is doing.
 */
sealed interface FaceDrawState : DetectMode

sealed class StepDrawState : FaceDrawState {
    /** Nothing drawn yet. */
    object Initial : StepDrawState()

    /** A landmark path was drawn this frame. */
    object Step : StepDrawState()
}

/** Every landmark path was drawn. */
object FinishedDrawState : FaceDrawState
