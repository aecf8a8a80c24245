package app.history;

import com.torvitec.video.data.bean.TaskData;

import androidx.recyclerview.widget.DiffUtil;

public final class TaskDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        return ((TaskData) obj).equals((TaskData) obj2);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        TaskData oldItem = (TaskData) obj;
        TaskData newItem = (TaskData) obj2;
        // A task whose state changed counts as a different item, not as an update of the same one.
        return oldItem.getTaskId() == newItem.getTaskId() && oldItem.getState() == newItem.getState();
    }
}
