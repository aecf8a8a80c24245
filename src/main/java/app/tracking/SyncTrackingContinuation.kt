/*
 * Syncs the session repository, passing null as its argument.
 */
package app.tracking

internal suspend fun syncTracking(session: TrackingSession) {
    session.repository.sync(null)
}
