package app.history;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import com.torvitec.video.firebase.FcmData;

import app.coroutines.CoroutineLauncher;
import org.greenrobot.eventbus.Subscribe;
import app.flow.FlowCollector;
import app.flow.FlowUtils;
import app.flow.StateFlowHolder;
import app.helper.HelperUtils;
import app.task2.TaskManager;
import app.util2.ViewUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.F_2;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public final class NotificationViewModel extends ViewModel {
    public final StateFlowHolder readOnlyState;
    public final FlowCollector uiState;
    public List items = F_2.d;
    public boolean refreshing;
    public int page = 1;
    public final AtomicInteger requestCounter = new AtomicInteger(0);

    public NotificationViewModel() {
        // Field initializers have already run, so the first state uses the initial refreshing and
        // items values.
        FlowCollector c = FlowUtils.createState(new HistoryUiState(refreshing, items, false, 0));
        this.uiState = c;
        this.readOnlyState = new StateFlowHolder(c);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ObserveTaskUpdatesLambda(this, null), 3);
        // This registration is undone only in onCleared(). If onCleared() stops unregistering, the subscriber
        // stays registered.
        ViewUtils.registerIfNeeded(this);
    }

    @Override
    public final void onCleared() {
        ViewUtils.unregister(this);
    }

    public final void refresh() {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new LaunchUiStateLambda(this, null), 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onReceiveFcmData(@NotNull FcmData event) {
        Object taskManager = TaskManager.instance;
        HelperUtils.getDefaultInstance().refreshTask(event.groupId, event.taskId, false);
    }
}
