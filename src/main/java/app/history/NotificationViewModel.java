/*
 * Holds a MutableStateFlow of HistoryUiState and exposes it read-only through readOnlyState. On
 * construction it seeds the flow with a non-refreshing, empty state, starts
 * ObserveTaskUpdatesLambda in the ViewModel scope, and registers itself through ViewUtils. refresh
 * launches LaunchUiStateLambda in the same scope. FcmData events, delivered on the main thread,
 * ask HelperUtils to find the task by group and task ID.
 */
package app.history;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.torvitec.video.firebase.FcmData;
import com.torvitec.video.data.bean.TaskData;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import org.greenrobot.eventbus.Subscribe;
import app.helper.HelperUtils;
import app.task2.TaskManager;
import app.util2.ViewUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class NotificationViewModel extends ViewModel {
    /**
     * Observers read this view; updates go through uiState.
     */
    public final StateFlow readOnlyState;
    public final MutableStateFlow uiState;
    public List<TaskData> items = CollectionsKt.emptyList();
    public boolean refreshing;
    public int page = 1;
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    /** Set true by the history screen's edit icon; nothing in this version reads it. */
    public final MutableLiveData<Boolean> notification = new MutableLiveData<>();

    public NotificationViewModel() {
        // Field initializers run before this body, so the first state is built from refreshing
        // false and the empty items list, followed by false and 0.
        MutableStateFlow c = StateFlowKt.MutableStateFlow(new HistoryUiState(refreshing, items, false, false, 0));
        this.uiState = c;
        // Both fields refer to the same flow, so a value set on uiState reaches readOnlyState
        // collectors.
        this.readOnlyState = FlowKt.asStateFlow(c);
        // This coroutine is tied to the ViewModel scope and is cancelled when the ViewModel is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveTaskUpdatesLambda(this));
        // This registration is undone only in onCleared(). If onCleared() stops unregistering, the subscriber
        // stays registered.
        ViewUtils.registerIfNeeded(this);
    }

    @Override
    public final void onCleared() {
        ViewUtils.unregister(this);
    }

    public final void refresh() {
        // Each call launches a new coroutine; nothing here cancels or skips one that is already
        // running.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchUiStateLambda(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveFcmData(@NotNull FcmData event) {
        Object taskManager = TaskManager.Companion.getInstance();
        // A null taskId is passed on as an empty string, with false as the last argument.
        HelperUtils.getDefaultInstance().findTask(event.groupId, event.taskId != null ? event.taskId : "", false);
    }
}
