package app.util2

import android.os.Environment
import app.AppContextHolder
import java.io.File

/**
 * The app's folders. All live under the app's private files folder, except the gallery folders
 * (GIF_DIR, outputDir), which are MediaStore relative paths.
 */
object AppPaths {
    @JvmField
    val baseDir: String = AppContextHolder.getAppContext().filesDir.absolutePath
    @JvmField
    val rootDir: String = baseDir
    @JvmField
    val rootPath: String = baseDir
    @JvmField
    val storageRoot: String = baseDir
    @JvmField
    val VIDEO_PATH: String = "$baseDir/video"
    /** Working copies of the media an effect imports. */
    @JvmField
    val dir: File = File(baseDir, "import").apply { mkdirs() }
    @JvmField
    val GIF_DIR: String = Environment.DIRECTORY_PICTURES + "/gif"
    @JvmField
    val outputDir: String = Environment.DIRECTORY_DCIM
    /** The saved cloud tasks, one file per task id. */
    @JvmField
    val tasksDir: Lazy<File> = lazy { File(baseDir, "tasks").apply { mkdirs() } }
    val taskDir: File
        get() = tasksDir.value

    @JvmStatic
    fun tempDir(): String = "$baseDir/temp"

    @JvmStatic
    fun workDir(): String = "$baseDir/work"

    @JvmStatic
    fun cacheDirPath(): String = AppContextHolder.getAppContext().cacheDir.absolutePath

    @JvmStatic
    fun cacheDir(): String = cacheDirPath()

    @JvmStatic
    fun saveDirPath(): String = "$baseDir/save"
}
