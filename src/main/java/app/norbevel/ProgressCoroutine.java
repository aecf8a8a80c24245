/*
 * Suspend lambda that maps an integer count onto a 0 to 100 percentage and shows it on the result
 * activity. Each call to invoke builds a fresh instance that carries the count through create,
 * then runs it at once without suspending.
 */
package app.norbevel;

import com.torvitec.video.R;
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.math.MathKt;

import kotlin.ranges.RangesKt;

import kotlin.ResultKt;

import app.result2.IdleState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AiNorbeVelResultActivity activity;
    public int progress;

    public ProgressCoroutine(Continuation coroutineContinuation, AiNorbeVelResultActivity aiNorbeVelResultActivity) {
        super(2, coroutineContinuation);
        this.activity = aiNorbeVelResultActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The percentage falls as the count rises. A count of 0 gives 100, 6 gives round(24 / 30 *
        // 100) = 80, 15 gives 50, and 31 gives round(-3.33) = -3, which is clamped to 0.
        int remaining = 30 - this.progress;
        int percent = RangesKt.coerceIn(remaining == 30 ? 100 : MathKt.roundToInt((float) remaining / 30 * 100.0F), 0, 100);
        AiNorbeVelResultActivity aiNorbeVelResultActivity = this.activity;
        // Hold at 99% while the editor state is still idle
        if (percent == 100) {
            int flag = AiNorbeVelResultActivity.DEFAULT_FLAG;
            // This check is reached only at 100, which a count of 0 or below produces, so the
            // activity never shows full progress while the state is idle.
            if (aiNorbeVelResultActivity.getMuscleViewModel().stateFlow.getValue() instanceof IdleState) {
                percent = 99;
            }
        }
        aiNorbeVelResultActivity.updateProgress(percent, R.string.send_mail);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        return ((ProgressCoroutine) create(intValue, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        ProgressCoroutine progressCoroutine = new ProgressCoroutine(coroutineContinuation, this.activity);
        // create copies the activity and stores the count, so invokeSuspend reads it from
        // progress.
        progressCoroutine.progress = ((Number) obj).intValue();
        return progressCoroutine;
    }
}
