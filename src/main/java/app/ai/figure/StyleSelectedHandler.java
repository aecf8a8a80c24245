/*
 * Reacts to a style pick given as (index, AIStyleAction): it hides the keyboard, then launches
 * SelectStyleCoroutine in the view model's scope to record the index, and returns Unit without
 * waiting for that coroutine.
 */
package app.ai.figure;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

import com.torvitec.video.module.action.AIStyleAction;
import com.torvitec.video.module.ai.figure.AIFigure2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class StyleSelectedHandler implements Function2 {
    public final AIFigure2Activity activity;

    public StyleSelectedHandler(AIFigure2Activity aIFigure2Activity) {
        this.activity = aIFigure2Activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The index arrives boxed, and unboxing a null index throws NullPointerException.
        int intValue = (Integer) obj;
        AIStyleAction aIStyleAction = (AIStyleAction) obj2;
        int i = AIFigure2Activity.DEFAULT_MODE;
        AIFigure2Activity aIFigure2Activity = this.activity;
        aIFigure2Activity.hideKeyboard();
        AIFigureViewModel viewModel = aIFigure2Activity.getViewModel();
        viewModel.getClass();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectStyleCoroutine(viewModel, intValue, null));
        return Unit.INSTANCE;
    }
}
