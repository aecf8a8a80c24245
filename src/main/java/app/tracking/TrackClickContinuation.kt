/*
 * Forwards a clicked Uri and its input event to the session repository.
 */
package app.tracking

import android.net.Uri
import android.view.InputEvent

internal suspend fun trackClick(session: TrackingSession, clickUri: Uri, clickEvent: InputEvent) {
    session.repository.trackClick(clickUri, clickEvent)
}
