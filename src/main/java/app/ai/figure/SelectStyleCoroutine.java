/*
 * Records a style choice in the view model's SavedStateHandle under sel_style_index, as a
 * (previous, current) pair of indices. The body runs once without suspending: it reads the stored
 * pair, defaulting to (-1, -1), and writes the updated pair. invoke builds a fresh copy through
 * create and runs that copy.
 */
package app.ai.figure;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;


public final class SelectStyleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AIFigureViewModel viewModel;
    public final int styleIndex;

    public SelectStyleCoroutine(AIFigureViewModel aIFigure2ViewModel, int i, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.viewModel = aIFigure2ViewModel;
        this.styleIndex = i;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        AIFigureViewModel aIFigure2ViewModel = this.viewModel;
        Pair pair = (Pair) aIFigure2ViewModel.getSelectedStyleIndex().getValue();
        // With no stored pair yet, a first pick of 4 stores (-1, 4).
        if (pair == null) {
            pair = new Pair(new Integer(-1), new Integer(-1));
        }
        Object obj2 = pair.getSecond();
        int intValue = ((Number) obj2).intValue();
        androidx.lifecycle.SavedStateHandle savedStateHandle = aIFigure2ViewModel.getSavedStateHandle();
        int i = this.styleIndex;
        // Stores (previous, current); picking the current index again leaves the pair as it is
        if (i == intValue) {
            savedStateHandle.set("sel_style_index", new Pair(pair.getFirst(), obj2));
        } else {
            // Example: from (2, 5), picking 7 moves 5 into first place and stores (5, 7).
            savedStateHandle.set("sel_style_index", new Pair(obj2, new Integer(i)));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        return ((SelectStyleCoroutine) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new SelectStyleCoroutine(this.viewModel, this.styleIndex, coroutineContinuation);
    }
}
