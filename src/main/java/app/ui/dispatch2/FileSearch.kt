package app.ui.dispatch2

import java.io.File
import java.io.FileFilter

/** Finds files in an unpacked template folder. */
object FileSearch {
    /** The files under [dir], at any depth, that [filter] accepts (the folder itself excluded). */
    @JvmStatic
    fun findFiles(dir: File, filter: FileFilter): List<File> =
        dir.walkTopDown().filter { it != dir && filter.accept(it) }.toList()
}
