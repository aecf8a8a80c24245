/*
 * Loads from the session repository and returns whatever it yields.
 */
package app.tracking

internal suspend fun loadTracking(session: TrackingSession): Any? {
    return session.repository.load()
}
