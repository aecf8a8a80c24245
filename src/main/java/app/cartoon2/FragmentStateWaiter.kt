package app.cartoon2

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.funcPre.PreCartoonFragment
import kotlinx.coroutines.CoroutineScope

class FragmentStateWaiter(
    private val fragment: PreCartoonFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collecting a state flow never returns, so this call ends only by exception or cancellation.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.eventChannel.collect(LambdaDispatcher(17, fragment))
    }
}
