package camera

import recording.PictureEvent

/**
 * The video recorder's state before any recording has started.
 */
object IdleState : PictureEvent()
