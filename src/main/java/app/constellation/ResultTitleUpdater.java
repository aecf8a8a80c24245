/*
 * A one-shot coroutine body that disables the save button of CSLResultActivity and posts a refresh
 * of the screen.
 */
package app.constellation;

import com.torvitec.video.module.constellation.CSLResultActivity;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.dialog.BaseActivity;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.result.BaseResultActivity;
import kotlin.ResultKt;

public final class ResultTitleUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CSLResultActivity activity;

    public ResultTitleUpdater(CSLResultActivity cSLResultActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = cSLResultActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The FlowCollector argument is not kept; only the activity is copied into the new
        // instance.
        return new ResultTitleUpdater(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BaseResultActivity baseResultActivity = this.activity;
        // Clickability is turned off before the refresh is posted, so the save button stops taking
        // taps right away rather than after the refresh runs.
        baseResultActivity.getContentBinding().tvSave.setClickable(false);
        BaseActivity.postRefresh(baseResultActivity);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlowCollector flowCollector2 = (FlowCollector) obj;
        // Each call runs on a new instance with the given continuation and returns Unit without
        // suspending.
        return ((ResultTitleUpdater) create(flowCollector2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
