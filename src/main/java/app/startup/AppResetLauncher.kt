package app.startup

import com.torvitec.video.AppApplication
import ia.F_2
import ia.l0_2
import kotlinx.coroutines.withContext

class AppResetLauncher(private val app: AppApplication, private val reason: String) {
    suspend operator fun invoke() {
        val context = F_2.b + l0_2.e
        // Switches to F_2.b plus l0_2.e before the job takes the reset mutex.
        withContext(context) {
            AppResetJob(app, reason).invoke()
        }
    }
}
