/*
 * Coroutine body that, given a set of changed keys, asks the remote config client to refresh when
 * any key is one of a fixed set of setting names. invoke and create follow the Kotlin
 * suspend-lambda pattern: each call makes a new instance holding the same key set and runs
 * invokeSuspend at once, which never returns the suspended marker. The refresh waits for both the
 * fetched and the active config tasks, chains a continuation on the client's executor and reports
 * completion to a DispatchCallback.
 */
package app.startup;

import app.events.EventBusHolder;
import app.providers.SettingManager;
import app.transition.DispatchCallback;

import androidx.camera.camera2.internal.w_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.s_2;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import remoteconfig.ConfigClient;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import taskchain.ChainedContinuation;

public final class ConsentSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HashSet pendingKeys;

    public ConsentSyncTask(HashSet hashSet, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.pendingKeys = hashSet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, as Kotlin suspend bodies do on
        // entry.
        ResultKt.throwOnFailure(obj);
        Object obj2 = SettingManager.lock;
        app.providers.SettingManagerKt.l(androidx.camera.core.d_2.INSTANCE).getClass();
        HashSet hashSet = this.pendingKeys;
        Objects.toString(hashSet);
        Set watchedKeys = s_2.t(new String[]{"artplay_setting", "artplay_sub_nature", "artplay_sub_buy", "artplay_ad_nature", "artplay_ad_buy", "artplay_rate_nature", "artplay_rate_buy"});
        // Refresh the remote config only when one of the watched keys is pending.
        if (!w_2.l(hashSet) || !hashSet.isEmpty()) {
            // The do-while stops at the first pending key found in watchedKeys; if the iterator
            // runs out first, it returns with no refresh. Example: {"theme", "artplay_ad_buy"}
            // reaches the refresh, {"theme"} does not. Each element is cast to String, so a
            // non-String element throws ClassCastException.
            Iterator it = hashSet.iterator();
            do {
                if (!it.hasNext()) {
                    return Unit.INSTANCE;
                }
            } while (!watchedKeys.contains((String) it.next()));
            DispatchCallback dispatchCallback = new DispatchCallback(4);
            ConfigClient configClient = (ConfigClient) EventBusHolder.bus.value;
            // With no client held in EventBusHolder.bus, the task ends without a refresh.
            if (configClient != null) {
                Task fetchedTask = configClient.fetchedConfigs.get();
                Task activeTask = configClient.activeConfigs.get();
                // whenAllComplete finishes once both tasks finish, whether they succeed or fail,
                // so the continuation sees both outcomes.
                Task whenAllComplete = Tasks.whenAllComplete(fetchedTask, activeTask);
                ChainedContinuation continuation = new ChainedContinuation(configClient, fetchedTask, activeTask, 15);
                whenAllComplete.continueWithTask(configClient.executor, continuation).addOnCompleteListener(dispatchCallback);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        return ((ConsentSyncTask) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new ConsentSyncTask(this.pendingKeys, coroutineContinuation);
    }
}
