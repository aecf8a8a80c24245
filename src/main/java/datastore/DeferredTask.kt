/*
 * Acts as a zero-argument function whose result depends on id. Id 0 returns the datastore file for
 * the holder passed as second. Any other id returns Unit.
 */
package datastore

import android.content.Context
import java.io.File
import kotlin.jvm.internal.Lambda

class DeferredTask(
    val id: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any>(0), Function0<Any> {


    override fun invoke(): Any =
        when (id) {
            0 -> {
                // For a holder named "settings", this resolves to
                // filesDir/datastore/settings.preferences_pb. The casts throw if first is not a
                // Context or second is not a DataStoreHolder.
                val fileName = "${(second as DataStoreHolder).fileName}.preferences_pb"
                val filesDir = (first as Context).applicationContext.filesDir
                File(filesDir, "datastore/$fileName")
            }
            else -> Unit
        }
}
