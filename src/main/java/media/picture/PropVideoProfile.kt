package media.picture

import androidx.camera.core.CameraSelector
import androidx.camera.video.Quality

/**
 * A camera the video screens can record with: its selector and the video qualities it supports,
 * the preferred first.
 */
class PropVideoProfile(val selector: CameraSelector, val qualities: List<Quality>)
