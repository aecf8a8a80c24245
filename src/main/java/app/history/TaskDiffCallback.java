/*
 * Compares TaskData rows for a DiffUtil-backed list, and treats contents as unchanged whenever
 * equals holds.
 */
package app.history;

import com.torvitec.video.data.bean.TaskData;

import androidx.recyclerview.widget.DiffUtil;

public final class TaskDiffCallback extends DiffUtil.ItemCallback<TaskData> {
    @Override
    public final boolean areContentsTheSame(TaskData obj, TaskData obj2) {
        return ((TaskData) obj).equals((TaskData) obj2);
    }

    @Override
    public final boolean areItemsTheSame(TaskData obj, TaskData obj2) {
        TaskData oldItem = (TaskData) obj;
        TaskData newItem = (TaskData) obj2;
        // State is part of identity, so a task whose state changes is treated as one row removed
        // and a new one inserted, not as an updated row.
        return oldItem.getTaskId() == newItem.getTaskId() && oldItem.getState() == newItem.getState();
    }
}
