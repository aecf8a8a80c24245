package app.result2

/**
 * The first state of a processor's state flow, before anything was asked of it.
 */
object DefaultScheduler : ActionResults()
