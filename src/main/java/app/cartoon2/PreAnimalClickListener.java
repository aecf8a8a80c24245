package app.cartoon2;

import android.view.View;

import androidx.lifecycle.LifecycleKt;

import com.torvitec.video.module.funcPre.PreAnimalTestFragment;

import concurrent.CoroutineLauncher;

/**
 * Mode 0 launches the index coroutine with 1, and any other mode launches it with 2.
 */
public final class PreAnimalClickListener implements View.OnClickListener {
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
                // Each click starts a new coroutine tied to the fragment's lifecycle. Earlier ones
                // are not cancelled here.
                CoroutineLauncher.launch(LifecycleKt.getCoroutineScope(fragment.getLifecycle()), null, new PreAnimalIndexCoroutine(fragment, 1, null), 3);
                return;
            default:
                PreAnimalTestFragment fragment2 = PreAnimalClickListener.this.fragment;
                CoroutineLauncher.launch(LifecycleKt.getCoroutineScope(fragment2.getLifecycle()), null, new PreAnimalIndexCoroutine(fragment2, 2, null), 3);
                return;
        }
    }
}
