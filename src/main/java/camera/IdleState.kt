package camera

/**
 * The video recorder's state before any recording has started.
 */
object IdleState
