package app.history;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.l0_2;

import com.torvitec.video.firebase.FcmData;

import kotlinx.coroutines.BuildersKt;
import app.event.EventSubscriber;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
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

public final class NotificationViewModel extends l0_2 {
    public final StateFlow readOnlyState;
    public final MutableStateFlow uiState;
    public List items = CollectionsKt.emptyList();
    public boolean refreshing;
    public int page = 1;
    public final AtomicInteger requestCounter = new AtomicInteger(0);

    public NotificationViewModel() {
        // Field initializers have already run, so the first state uses the initial refreshing and
        // items values.
        MutableStateFlow c = StateFlowKt.MutableStateFlow(new HistoryUiState(refreshing, items, false, 0));
        this.uiState = c;
        this.readOnlyState = FlowKt.asStateFlow(c);
        BuildersKt.launch(g0_2.i(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveTaskUpdatesLambda(this, null));
        // This registration is undone only in c(). If c() stops unregistering, the subscriber
        // stays registered.
        ViewUtils.registerIfNeeded(this);
    }

    @Override
    public final void c() {
        ViewUtils.unregister(this);
    }

    public final void refresh() {
        BuildersKt.launch(g0_2.i(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchUiStateLambda(this, null));
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onReceiveFcmData(@NotNull FcmData event) {
        Object taskManager = TaskManager.instance;
        HelperUtils.getDefaultInstance().refreshTask(event.groupId, event.taskId, false);
    }
}
