package app.ai.figure;

import app.outcome.ResultChecks;

import app.intrinsics.SuspendState;

import coroutine.CoroutineContinuation;

import app.continuation.CoroutineBlock;

import app.scope.CoroutineScope2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.flow.StateHolder;

/**
 * Records a style pick in the saved state under sel_style_index as a pair of indices, and runs to
 * the end without suspending.
 */
public final class SelectStyleCoroutine extends CoroutineBlock implements Function2 {
    public final AIFigure2ViewModel viewModel;
    public final int styleIndex;

    public SelectStyleCoroutine(AIFigure2ViewModel aIFigure2ViewModel, int i, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.viewModel = aIFigure2ViewModel;
        this.styleIndex = i;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        AIFigure2ViewModel aIFigure2ViewModel = this.viewModel;
        Pair pair = (Pair) ((StateHolder) aIFigure2ViewModel.selectedStyleIndex.state).getValue();
        // With nothing stored yet it starts from (-1, -1), so the first pick of index 4 stores
        // (-1, 4).
        if (pair == null) {
            pair = new Pair(new Integer(-1), new Integer(-1));
        }
        Object obj2 = pair.e;
        int intValue = ((Number) obj2).intValue();
        androidx.lifecycle.SavedStateHandle savedStateHandle = aIFigure2ViewModel.savedStateHandle;
        int i = this.styleIndex;
        // Stores (previous, current); picking the current index again leaves the pair as it is
        if (i == intValue) {
            savedStateHandle.set("sel_style_index", new Pair(pair.d, obj2));
        } else {
            // A new index moves the old second value into first place, e.g. (2, 5) and a pick of 7
            // gives (5, 7).
            savedStateHandle.set("sel_style_index", new Pair(obj2, new Integer(i)));
        }
        return Unit.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) obj;
        return ((SelectStyleCoroutine) create((CoroutineContinuation) obj2, coroutineScope2)).invokeSuspend(Unit.a);
    }

    /**
     * Each launch gets a fresh instance carrying the same view model and index.
     */
    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        return new SelectStyleCoroutine(this.viewModel, this.styleIndex, coroutineContinuation);
    }
}
