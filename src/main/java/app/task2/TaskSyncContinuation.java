/*
 * A resumable coroutine frame for TaskManager.cancelTask that holds its state between suspensions.
 */
package app.task2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.torvitec.video.data.bean.TaskData;
import kotlin.coroutines.Continuation;

public final class TaskSyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public TaskData task;
    public final TaskManager service;
    public TaskManager taskHolder;
    public boolean started;

    public TaskSyncContinuation(TaskManager taskManager, Continuation continuation) {
        super(continuation);
        this.service = taskManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells cancelTask to resume from this frame's saved label and fields.
        this.label |= Integer.MIN_VALUE;
        // The placeholder arguments are ignored on resume; the saved fields supply the real
        // values.
        return this.service.cancelTask(null, false, null, this);
    }
}
