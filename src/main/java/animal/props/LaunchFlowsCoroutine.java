package animal.props;

import results.ResultKt;

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;

import coroutineimpl.SuspendLambda;
import coroutines.Continuation;

import intrinsics.CoroutineSingletons;

import scopes.CoroutineLauncher;
import scopes.CoroutineScope2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Starts the props collector and the state collector as two child coroutines and returns without
 * waiting for them.
 */
public final class LaunchFlowsCoroutine extends SuspendLambda implements Function2 {

    public Object scope;
    public final AnimalPropsCameraVideoActivity activity;

    public LaunchFlowsCoroutine(AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = animalPropsCameraVideoActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        LaunchFlowsCoroutine launchFlowsCoroutine = new LaunchFlowsCoroutine(this.activity, continuation);
        // The scope received here is stored so invokeSuspend can launch its children in it.
        launchFlowsCoroutine.scope = obj;
        return launchFlowsCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchFlowsCoroutine launchFlowsCoroutine = (LaunchFlowsCoroutine) create((Continuation) obj2, (CoroutineScope2) obj);
        Unit unit = Unit.INSTANCE;
        return launchFlowsCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.scope;
        AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity = this.activity;
        // Separate launches let props and state be collected at the same time, so one suspending
        // does not hold back the other.
        CoroutineLauncher.launch(coroutineScope2, null, new CollectPropsCoroutine(animalPropsCameraVideoActivity, null), 3);
        CoroutineLauncher.launch(coroutineScope2, null, new CollectStateCoroutine(animalPropsCameraVideoActivity, null), 3);
        return Unit.INSTANCE;
    }
}
