package app.providers

import ia.F_2
import ia.l0_2
import kotlinx.coroutines.withContext

class UpdateLauncher {
    suspend operator fun invoke() {
        val context = F_2.b + l0_2.e
        // Same context as AppResetLauncher, and the shared mutex orders the actual work.
        withContext(context) {
            UpdateJob().invoke()
        }
    }
}
