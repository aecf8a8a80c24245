package navigation;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import rating.ReviewReset;

/**
 * Completion of the in-app review flow (kind 3, from ActionDispatcher kind 29): the result page
 * learns whether the flow ran.
 */
public final class TaskListener implements OnCompleteListener {
    public final int kind;

    public TaskListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        new ReviewReset(task.isSuccessful()).run();
    }
}
