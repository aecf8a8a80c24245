package face.scan

/**
 * The face scan screen's detect mode; FaceImageView sets it to its draw state.
 */
interface DetectMode

object DefaultDetectMode : DetectMode
