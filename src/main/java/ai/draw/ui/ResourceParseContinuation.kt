/*
 * Reads a string resource, decodes it and parses it from a reader, emitting the parsed result
 * once.
 */
package ai.draw.ui

import codec.SortedHistogram
import com.bumptech.glide.c_2
import kotlinx.coroutines.flow.FlowCollector
import util.AppCompatRobot
import java.io.StringReader

suspend fun parseResources(collector: FlowCollector<Any?>) {
    // A null or empty string, or any exception while decoding or parsing, gives an empty list, so
    // the collector always receives a value.
    val result = runCatching {
        val resources = AppCompatRobot.getString(2131755020, null)
        val text = if (resources != null && resources.length > 0) resources else null
        if (text != null) {
            val decoded = SortedHistogram.parse(text, null)
            c_2.t(StringReader(decoded))
        } else {
            emptyList<Any>()
        }
    }.getOrElse { emptyList<Any>() }

    collector.emit(result)
}
