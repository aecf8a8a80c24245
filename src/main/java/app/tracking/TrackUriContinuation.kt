/*
 * Forwards a Uri to the session repository's trackUri call.
 */
package app.tracking

import android.net.Uri

internal suspend fun trackUri(session: TrackingSession, uri: Uri) {
    session.repository.trackUri(uri)
}
