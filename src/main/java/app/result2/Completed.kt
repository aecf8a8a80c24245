package app.result2

/**
 * A processor's run is over (every step answered, whether or not each succeeded); the page
 * clears its loading state.
 */
object Completed : ActionResults()
