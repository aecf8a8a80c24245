package app.task2;

import coroutine.Continuation2;

import com.torvitec.video.data.bean.TaskData;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TaskFlowContinuation extends Continuation2 {
    public Function2 block;
    public Function1 transform;
    public Iterator iterator;
    public TaskData taskItem;
    public Object input;
    public int label;
    public final TaskManager repository;
    public TaskManager holder;
    public Function1 callback;

    public TaskFlowContinuation(TaskManager taskManager, Continuation2 continuation) {
        super(continuation);
        this.repository = taskManager;
    }

    /**
     * Re-enters queryTaskStatus with null arguments; the iteration state lives in this object's
     * fields.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The sign bit flags a resumption, so queryTaskStatus picks up at the saved label rather
        // than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.repository.queryTaskStatus(null, null, null, this);
    }
}
