/*
 * Continuation for BabyPredictHandler.predict: it keeps the resumed value and a state word so
 * predict can continue after suspending.
 */
package app.baby.predict;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResultContinuation extends ContinuationImpl {
    /**
     * Not set by this class.
     */
    public BabyPredictHandler owner2;
    public Object result;
    public final BabyPredictHandler owner;
    public int resultFlags;

    public ResultContinuation(BabyPredictHandler babyPredictHandler, Continuation continuation2) {
        super(continuation2);
        this.owner = babyPredictHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of resultFlags marks a resumption; predict is then re-entered with null
        // arguments and this continuation.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.predict(null, null, this);
    }
}
