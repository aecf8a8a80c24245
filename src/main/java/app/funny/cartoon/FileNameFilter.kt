/*
 * Accepts a file name by what it has in common with one of the exporter's file names or a given
 * prefix, chosen by kind.
 */
package app.funny.cartoon

import java.io.File
import java.io.FilenameFilter

class FileNameFilter(val kind: Int, val target: Any) : FilenameFilter {
    override fun accept(file: File?, s: String?) = when (kind) {
        0 -> s!!.contains((target as VideoExporter).backgroundName)
        1 -> (target as VideoExporter).musicName == s
        2 -> s!!.startsWith((target as VideoExporter).soundName)
        else -> s!!.startsWith(target as String)
    }
}
