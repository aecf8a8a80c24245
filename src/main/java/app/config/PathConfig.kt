package app.config

import app.util2.AppPaths

/**
 * Folders of the face work.
 */
object PathConfig {
    /** The face scan's temporary files; cleared when its view model is. */
    @JvmStatic
    fun faceTempDir(): String = AppPaths.tempDir() + "/face"
}
