package L2

/** Posted when the face check of a picked or captured photo fails; the camera page resets. */
class PictureFaceFailEvent
