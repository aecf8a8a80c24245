/*
 * Runs a one-shot coroutine that builds a countdown flow from the request's load timeout, joins it
 * with adLoader, and collects the result into a LambdaDispatcher wrapping callback. The countdown
 * seconds come from owner.request.loadTimeout. CountdownStart is paired in front of the descending
 * ticks, and the pair is buffered before FlowCombiner merges it with adLoader. label carries the
 * state across a suspension: the first invokeSuspend call starts collection, and a resume only
 * checks the result.
 */
package ad.loader

import app.priteto.ErrorHandlingLambda
import common.throwOnFailure
import continuation.SuspendLambda
import coroutine.CoroutineContinuation
import coroutines.CoroutineScope2
import app.dispatch3.LambdaDispatcher
import flows.FlowCombiner
import flows.FlowSource
import flows.FlowStepPair
import flows.FlowUtils
import intrinsics.CoroutineSingletons
import kotlin.math.roundToInt

/**
 * 按加载超时秒数倒计时的协程
 */
class AdPreloadCoroutine(
    val owner: BaseAdLoader,
    val adLoader: ErrorHandlingLambda,
    val callback: AdLoadCoroutine,
    completion: CoroutineContinuation<*>?
) : SuspendLambda(2, completion), Function2<CoroutineScope2, CoroutineContinuation<*>, Any?> {

    /**
     * Holds 0 before the first run and 1 once collection has started; any other value makes
     * invokeSuspend throw.
     */
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                throwOnFailure(result)

                // Converts milliseconds to whole seconds, with halves rounding up. For example,
                // 5500 ms gives 6, so the ticks run 5 down to 0; 1499 ms gives 1, a single tick of
                // 0; anything under 500 ms gives 0, and the range -1 downTo 0 is empty.
                val loadTimeout = (owner.request.loadTimeout.toFloat() / 1000L).roundToInt()
                // 从 loadTimeout - 1 倒数到 0
                val countdown = FlowSource(0, (loadTimeout - 1) downTo 0)
                val step = CountdownTransform(2, null)
                val ticks = FlowStepPair(countdown, step)
                val start = CountdownStart(loadTimeout, null)
                val buffered = FlowUtils.buffer(FlowStepPair(start, ticks), -1)
                val flow = FlowCombiner(buffered, adLoader)
                val collector = LambdaDispatcher(8, callback)
                // Set before collect is called, so a resume after suspension enters branch 1
                // instead of rebuilding the flow.
                label = 1
                // When collect suspends, the marker is returned up the chain and invokeSuspend is
                // called again later with the outcome.
                if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // On resume, a failed result is rethrown; otherwise the coroutine finishes with Unit.
            1 -> {
                throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Ignores the scope argument, builds a fresh instance bound to the given continuation and
     * starts it at once with Unit.
     */
    override fun invoke(value1: CoroutineScope2, value2: CoroutineContinuation<*>): Any? =
        AdPreloadCoroutine(owner, adLoader, callback, value2).invokeSuspend(Unit)

    /**
     * Binds a new instance to completion; value is not used.
     */
    override fun create(completion: CoroutineContinuation<*>, value: Any?): CoroutineContinuation<*> =
        AdPreloadCoroutine(owner, adLoader, callback, completion)
}
