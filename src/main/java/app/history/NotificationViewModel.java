package app.history;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.l0_2;

import com.torvitec.video.firebase.FcmData;

import kotlinx.coroutines.BuildersKt;
import app.event.EventSubscriber;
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

public final class NotificationViewModel extends l0_2 {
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
        BuildersKt.launch$default(g0_2.i(this), null, null, new ObserveTaskUpdatesLambda(this, null), 3, null);
        // This registration is undone only in c(). If c() stops unregistering, the subscriber
        // stays registered.
        ViewUtils.registerIfNeeded(this);
    }

    @Override
    public final void c() {
        ViewUtils.unregister(this);
    }

    public final void refresh() {
        BuildersKt.launch$default(g0_2.i(this), null, null, new LaunchUiStateLambda(this, null), 3, null);
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onReceiveFcmData(@NotNull FcmData event) {
        Object taskManager = TaskManager.instance;
        HelperUtils.getDefaultInstance().refreshTask(event.groupId, event.taskId, false);
    }
}
