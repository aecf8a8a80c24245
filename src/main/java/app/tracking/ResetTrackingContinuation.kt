/*
 * Resets the session repository, passing null as its argument.
 */
package app.tracking

internal suspend fun resetTracking(session: TrackingSession) {
    session.repository.reset(null)
}
