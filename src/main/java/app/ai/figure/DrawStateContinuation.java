/*
 * Carries runDrawAction's state across a suspension: the fields keep its working values, and
 * invokeSuspend records the resumed value, sets the sign bit of label and re-enters runDrawAction
 * with this object, which in Kotlin's suspend-function pattern tells the callee to resume from
 * these fields instead of the null arguments.
 */
package app.ai.figure;

import com.torvitec.video.module.ai.draw.AIDrawResultState;

import app.result2.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DrawStateContinuation extends ContinuationImpl {
    public AIDrawResultState drawState;
    public Object result;
    public int label;
    public Result updater;
    public AIFigure2ViewModel viewModel;
    public final AIFigure2ViewModel owner;

    public DrawStateContinuation(AIFigure2ViewModel aIFigure2ViewModel, Continuation continuation2) {
        super(continuation2);
        this.owner = aIFigure2ViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runDrawAction(null, null, null, this);
    }
}
