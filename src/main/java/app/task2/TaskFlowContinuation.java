/*
 * A resumable coroutine frame for TaskManager.queryTaskStatus. Its fields hold that method's
 * locals across suspension points, and resuming calls the method again with this frame.
 */
package app.task2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.torvitec.video.data.bean.TaskData;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class TaskFlowContinuation extends ContinuationImpl {
    public Function2 block;
    public Function1 transform;
    public Iterator iterator;
    public TaskData taskItem;
    public Object input;
    public int label;
    public final TaskManager repository;
    public TaskManager holder;
    public Function1 callback;

    public TaskFlowContinuation(TaskManager taskManager, Continuation continuation) {
        super(continuation);
        this.repository = taskManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Setting the sign bit marks the call as a resume, so queryTaskStatus reuses this frame
        // instead of making a new one.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are not used on resume; state comes from this frame's fields.
        return this.repository.queryTaskStatus(null, null, null, this);
    }
}
