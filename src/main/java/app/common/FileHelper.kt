package app.common

import com.blankj.utilcode.util.FileUtils
import java.io.File

/** Working-directory helpers of the video processors. */
object FileHelper {
    /** Makes sure dir exists as a directory (creating it and its parents when missing). */
    @JvmStatic
    fun prepare(dir: File): Boolean = FileUtils.createOrExistsDir(dir)
}
