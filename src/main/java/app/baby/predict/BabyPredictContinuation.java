/*
 * Holds the suspended state of BabyPredictStateCollector.handleState so that the call can be
 * resumed after a suspension.
 */
package app.baby.predict;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BabyPredictContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final BabyPredictStateCollector owner;

    public BabyPredictContinuation(BabyPredictStateCollector babyPredictStateCollector, Continuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = babyPredictStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Following the coroutine convention, the top bit of resultFlags marks a resumption;
        // handleState is then re-entered with a null value and this continuation.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.handleState(null, this);
    }
}
