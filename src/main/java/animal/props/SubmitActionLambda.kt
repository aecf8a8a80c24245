/*
 * Pairs the action with the file and emits the pair to the manager's actionChannel. It suspends
 * for as long as that emit suspends.
 */
package animal.props

import com.torvitec.video.module.action.AnimalPropsAction
import java.io.File
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope

class SubmitActionLambda(
    private val manager: AnimalPropsViewModel,
    private val action: AnimalPropsAction,
    private val file: File
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        file.absolutePath
        val data = Pair(action, file)
        manager.actionChannel.emit(data)
    }
}
