/*
 * Handles three history-screen actions through one Function1, chosen by the which value set at
 * construction. Selector 0 passes a view click to HistoryActivity.onEditClicked. Selector 1
 * finishes the screen and every open SettingActivity, but only while the edit group is visible.
 * Any other selector treats the argument as a TaskData and, depending on the task's result code,
 * starts AgingVideoActivity with an action and state or TemplateDetailsActivity with a one-item
 * action list. Each branch returns Unit.
 */
package app.history;

import android.content.Intent;
import android.view.View;

import androidx.camera.core.d_2;
import androidx.camera.core.impl.utils.executor.i_2;

import com.torvitec.video.activity.SettingActivity;
import com.torvitec.video.activity.TemplateDetailsActivity;
import com.torvitec.video.common.network.body.ModelPresetData;
import com.torvitec.video.common.network.dto.TaskProcessResultDTO;
import com.torvitec.video.common.network.dto.TaskResultDTO;
import com.torvitec.video.data.bean.TaskData;
import com.torvitec.video.module.action.AgingVideoAction;
import com.torvitec.video.module.aging.AgingVideoActivity;
import com.torvitec.video.module.aging.AgingVideoState;
import com.torvitec.video.module.setting.HistoryActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.viewbinding.ViewBinding;
import app.remote.TemplateActionFactory;
import com.blankj.utilcode.util.ActivityUtils;
import app.subscribe.binding.ActivityHistoryBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HistoryClickHandler implements Function1 {

    public final int which;
    public final HistoryActivity activity;

    public HistoryClickHandler(HistoryActivity historyActivity, int i) {
        this.which = i;
        this.activity = historyActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TaskResultDTO taskResultDTO;
        Unit unit = Unit.INSTANCE;
        int i = this.which;
        HistoryActivity historyActivity = this.activity;
        switch (i) {
            case 0:
                View it = (View) obj;
                HistoryActivity.onEditClicked(historyActivity);
                return unit;
            case 1:
                View it2 = (View) obj;
                int i2 = HistoryActivity.DEFAULT_MODE;
                ViewBinding bindingHolder = historyActivity.binding;
                if (bindingHolder == null) {
                    bindingHolder = null;
                }
                // A visibility of 0 is View.VISIBLE. When the edit group is invisible or gone, the
                // click does nothing.
                if (((ActivityHistoryBinding) bindingHolder).groupLayoutEdit.getVisibility() == 0) {
                    historyActivity.finish();
                    // Filters the app's activity list down to SettingActivity instances, then
                    // finishes each one in a second loop over that filtered copy.
                    Iterable g3 = ActivityUtils.getActivityList();
                    Collection destination = new ArrayList();
                    Iterator it3 = g3.iterator();
                    while (it3.hasNext()) {
                        Object next = it3.next();
                        if (next instanceof SettingActivity) {
                            destination.add(next);
                        }
                    }
                    Iterator it4 = ((ArrayList) destination).iterator();
                    while (it4.hasNext()) {
                        ((SettingActivity) it4.next()).finish();
                    }
                }
                return unit;
            default:
                TaskData taskData = (TaskData) obj;
                int i3 = HistoryActivity.DEFAULT_MODE;
                ModelPresetData presetData = taskData.getPresetData();
                // A task is acted on only when its preset carries both an aging-video body and
                // module content; otherwise the click is ignored and Unit is returned.
                if ((presetData != null ? presetData.getAgingVideoBody() : null) != null && taskData.getPresetData().getModuleContentBean() != null) {
                    // If this check fails, the isResultCode4 check decides. When neither holds,
                    // nothing is started.
                    if (taskData.isResultCode3() && taskData.getHasTaskData()) {
                        i_2.k("c000_old_Video", null);
                        AgingVideoAction createOldVideoAction = new AgingVideoAction();
                        // Both branches fill a fresh action with the same fixed string and the
                        // preset's module content before adding their own data.
                        TemplateActionFactory.fillActionFields(createOldVideoAction, "131317", taskData.getPresetData().getModuleContentBean());
                        String str;
                        TaskProcessResultDTO taskData2 = taskData.getTaskData();
                        // A missing process result or result URL becomes an empty string, so
                        // AgingVideoState always receives a non-null URL.
                        if (taskData2 == null || (str = taskData2.getResultUrl()) == null) {
                            str = "";
                        }
                        taskResultDTO = taskData.getTaskResultDto();
                        AgingVideoState state = new AgingVideoState(str, null, taskResultDTO, false);
                        Intent intent = new Intent(historyActivity, (Class<?>) AgingVideoActivity.class);
                        // These keys match what ExtraLoader reads: "extra_action" for the
                        // AgingVideoAction and "extra_result" for the AgingVideoState.
                        intent.putExtra("extra_action", createOldVideoAction);
                        intent.putExtra("extra_result", state);
                        unit = Unit.INSTANCE;
                        historyActivity.startActivity(intent);
                    } else if (taskData.isResultCode4()) {
                        AgingVideoAction createOldVideoAction2 = new AgingVideoAction();
                        TemplateActionFactory.fillActionFields(createOldVideoAction2, "131317", taskData.getPresetData().getModuleContentBean());
                        // The task ID becomes the action's module ID as text; for example, task 42
                        // gives module ID "42".
                        createOldVideoAction2.setModuleId(String.valueOf(taskData.getTaskId()));
                        unit = Unit.INSTANCE;
                        List actions = Collections.singletonList(createOldVideoAction2);
                        Intent intent2 = new Intent(historyActivity, TemplateDetailsActivity.class);
                        // The detail screen gets the single-action list with position and tab
                        // position both 0. Position 0 is the index of the only entry in actions.
                        d_2.u(intent2, "extra_actions", actions);
                        d_2.u(intent2, "position", 0);
                        d_2.u(intent2, "tab_position", 0);
                        historyActivity.startActivity(intent2);
                    }
                }
                return unit;
        }
    }
}
