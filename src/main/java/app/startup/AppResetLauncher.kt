package app.startup

import com.torvitec.video.AppApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class AppResetLauncher(private val app: AppApplication, private val reason: String) {
    suspend operator fun invoke() {
        val context = Dispatchers.IO + NonCancellable
        // Switches to Dispatchers.IO plus NonCancellable before the job takes the reset mutex.
        withContext(context) {
            AppResetJob(app, reason).invoke()
        }
    }
}
