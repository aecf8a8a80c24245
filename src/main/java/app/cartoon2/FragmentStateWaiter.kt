package app.cartoon2

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.funcPre.PreCartoonFragment

class FragmentStateWaiter(
    private val fragment: PreCartoonFragment
) {
    /**
     * Returns Nothing, so this call ends only by exception or cancellation.
     */
    suspend operator fun invoke(): Nothing {
        fragment.eventChannel.collect(LambdaDispatcher(17, fragment))
    }
}
