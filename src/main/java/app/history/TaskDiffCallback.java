package app.history;

import com.torvitec.video.data.bean.TaskData;

import app.list.DiffItemCallback;

public final class TaskDiffCallback extends DiffItemCallback {
    @Override
    public final boolean areContentsSame(Object obj, Object obj2) {
        return ((TaskData) obj).equals((TaskData) obj2);
    }

    @Override
    public final boolean areItemsSame(Object obj, Object obj2) {
        TaskData oldItem = (TaskData) obj;
        TaskData newItem = (TaskData) obj2;
        // A task whose state changed counts as a different item, not as an update of the same one.
        return oldItem.getTaskId() == newItem.getTaskId() && oldItem.getState() == newItem.getState();
    }
}
