/*
 * Click handler that starts PreAnimalIndexCoroutine for a PreAnimalTestFragment inside the
 * fragment lifecycle's coroutine scope, so the work is cancelled with that lifecycle. The mode
 * chosen at construction decides the argument: mode 0 passes 1, and any other mode passes 2. Each
 * click launches a new coroutine and does not wait for it.
 */
package app.cartoon2;

import android.view.View;

import androidx.lifecycle.LifecycleKt;

import com.torvitec.video.module.funcPre.PreAnimalTestFragment;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class PreAnimalClickListener implements View.OnClickListener {
    /**
     * Only 0 is distinguished; every other value behaves alike.
     */
    public final int mode;
    public final PreAnimalTestFragment fragment;

  public PreAnimalClickListener(PreAnimalTestFragment preAnimalTestFragment, int i) {
    this.mode = i;
    this.fragment = preAnimalTestFragment;
  }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                PreAnimalTestFragment fragment = PreAnimalClickListener.this.fragment;
                // Launched with an empty extra context and default start, so it runs with the
                // lifecycle scope's own dispatcher and is scheduled right away.
                BuildersKt.launch(LifecycleKt.getCoroutineScope(fragment.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreAnimalIndexCoroutine(fragment, 1));
                return;
            default:
                PreAnimalTestFragment fragment2 = PreAnimalClickListener.this.fragment;
                BuildersKt.launch(LifecycleKt.getCoroutineScope(fragment2.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreAnimalIndexCoroutine(fragment2, 2));
                return;
        }
    }
}
