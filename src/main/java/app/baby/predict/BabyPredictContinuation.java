package app.baby.predict;

import coroutine.CoroutineContinuation;

import continuations.Continuation2;

/**
 * Resumes handleState after a suspension. The result passed in is kept for the resumed method to
 * read.
 */
public final class BabyPredictContinuation extends Continuation2 {
    public Object result;
    public int resultFlags;
    public final BabyPredictStateCollector owner;

    public BabyPredictContinuation(BabyPredictStateCollector babyPredictStateCollector, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = babyPredictStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit so the re-entered method treats this as a resumption, not a fresh
        // call.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.handleState(null, this);
    }
}
