/*
 * Starts a coroutine running a LaunchBlock when a Play services Task succeeds; a failed task does
 * nothing. The scope comes from the cache value reached through SettingManagerKt.
 */
package app.transition;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import app.launch.LaunchBlock;
import app.launch.LaunchConfig;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DispatchCallback implements OnCompleteListener
{
    public final int kind;

    public DispatchCallback(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(final Task task) {
        // The switch has only a default branch, so every kind value takes this same path.
        switch (kind) {
            default: {
                if (task.isSuccessful()) {
                    final Object config = LaunchConfig.INSTANCE;
                    // An empty context with default start schedules the block at once in the
                    // scope's own context.
                    BuildersKt.launch((CoroutineScope) app.providers.SettingManagerKt.l(androidx.camera.core.d_2.INSTANCE).getCache().getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchBlock(2, null));
                    break;
                }
                break;
            }
        }
    }
}
