/*
 * Flushes the session repository, passing null as its argument.
 */
package app.tracking

internal suspend fun flushTracking(session: TrackingSession) {
    session.repository.flush(null)
}
