/*
 * Starts two concurrent collectors for the activity, CollectPropsCoroutine and
 * CollectStateCoroutine, as children of the scope it runs in. It is handed to launchWhenCreated,
 * so both children share that lifecycle-bound scope and end with it. The body returns right after
 * launching them and never suspends.
 */
package animal.props;

import kotlin.ResultKt;

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchFlowsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * This is set only by create, and invokeSuspend casts it to CoroutineScope. An instance must
     * therefore come from create, as it does through invoke, before it runs.
     */
    public Object scope;
    public final AnimalPropsCameraVideoActivity activity;

    public LaunchFlowsCoroutine(AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = animalPropsCameraVideoActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LaunchFlowsCoroutine launchFlowsCoroutine = new LaunchFlowsCoroutine(this.activity, continuation);
        launchFlowsCoroutine.scope = obj;
        return launchFlowsCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchFlowsCoroutine launchFlowsCoroutine = (LaunchFlowsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return launchFlowsCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
        AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity = this.activity;
        // Both launches use the scope's own context and the default start. The two collectors run
        // side by side, and one suspending does not hold back the other.
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectPropsCoroutine(animalPropsCameraVideoActivity, null));
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectStateCoroutine(animalPropsCameraVideoActivity, null));
        return Unit.INSTANCE;
    }
}
