/*
 * A Function0 that builds or fetches a different object from source depending on the type fixed at
 * construction. Types 0 to 9 cast source to a fixed class. Two of these file cases throw
 * IllegalStateException, one on a duplicate active path and one on a wrong extension. Any other
 * type, including the 10 set by the secondary constructor, invokes source and expects a List.
 */
package app.provider

import ad.cache.AdManager
import H0.E_2
import H0.g
import V0.B_2
import V0.C_2
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import androidx.lifecycle.g0_2
import androidx.lifecycle.ViewModelStoreOwner
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

class ProviderLambda(@JvmField val type: Int, @JvmField val source: Any?) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> BannerListener(source as g)
            1 -> {
                val file = (source as E_2).a.invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add share the lock on E_2.i, so only the first caller with a
                // given absolute path passes. Nothing here removes the path again.
                synchronized(E_2.i) {
                    if (E_2.c().contains(absolutePath)) {
                        throw IllegalStateException(
                            ("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString()
                        )
                    }
                    E_2.c().add(absolutePath)
                }
                file
            }
            2 -> {
                val file = (source as J0.a_2).invoke() as File
                // Only the extension is checked, so settings.preferences_pb passes and settings.pb
                // throws.
                if (file.extension != "preferences_pb") {
                    throw IllegalStateException(
                        ("File extension for file: $file does not match required extension for Preferences file: preferences_pb").toString()
                    )
                }
                file
            }
            3 -> source as CameraVideoFragment
            4 -> (source as ProviderLambda).invoke() as ViewModelStoreOwner
            5 -> {
                val context = (source as AdManager).context!!
                context.getSharedPreferences("ad_sp", Context.MODE_PRIVATE)
            }
            6 -> {
                val computation = source as B_2
                C_2(computation.a, computation.u)
            }
            7 -> g0_2.h(source as ViewModelStoreOwner)
            8 -> {
                val statement = source as R7.f_2
                val sql = statement.c()
                val roomDatabase = statement.b as f1.n_2
                // a() and b() run before the SQL from statement.c() goes to g on the writable
                // database, and c must be non-null.
                roomDatabase.a()
                roomDatabase.b()
                roomDatabase.c!!.writableDatabase.g(sql)
            }
            9 -> {
                val sdkInt = Build.VERSION.SDK_INT
                val owner = source as k1.h_2
                val helper: SQLiteOpenHelper
                // On API 22, or with e null or v false, e is passed unchanged instead of a path
                // under noBackupFilesDir.
                if (sdkInt >= 23 && owner.e != null && owner.v) {
                    val context = owner.d
                    val noBackupFilesDir = context.noBackupFilesDir
                    val dbFile = File(noBackupFilesDir, owner.e).absolutePath
                    helper = k1.g(context, dbFile, k1.d_2(), owner.i)
                } else {
                    helper = k1.g(owner.d, owner.e, k1.d_2(), owner.i)
                }
                helper.setWriteAheadLoggingEnabled(owner.X)
                helper
            }
            else -> try {
                (source as Function0<*>).invoke() as List<*>
            } catch (e: SSLPeerUnverifiedException) {
                // Only this exception becomes an empty list, and any other failure propagates.
                emptyList<Any?>()
            }
        }
    }

    constructor(function: Function0<*>?) : this(10, function)

}
