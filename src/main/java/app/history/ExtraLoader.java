/*
 * Reads the two launch extras of HistoryActivity's intent when invoked. Selector 0 returns the
 * AgingVideoAction stored under "extra_action", and any other selector returns the AgingVideoState
 * under "extra_result". Callers must handle a null result, which comes back when the extra is
 * absent or holds another type.
 */
package app.history;

import com.torvitec.video.module.action.AgingVideoAction;
import com.torvitec.video.module.aging.AgingVideoState;
import com.torvitec.video.module.setting.HistoryActivity;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class ExtraLoader implements Function0 {
    public final int which;
    public final HistoryActivity activity;

    public ExtraLoader(HistoryActivity historyActivity, int i) {
        this.which = i;
        this.activity = historyActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The selector is fixed at construction, and only 0 is matched: 1 or any other value reads
        // the result extra.
        switch (this.which) {
            case 0:
                HistoryActivity historyActivity = this.activity;
                int i = HistoryActivity.DEFAULT_MODE;
                Serializable serializableExtra = historyActivity.getIntent().getSerializableExtra("extra_action");
                // instanceof is false for null, so a missing extra returns null instead of
                // throwing a ClassCastException.
                if (serializableExtra instanceof AgingVideoAction) {
                    return (AgingVideoAction) serializableExtra;
                }
                return null;
            default:
                HistoryActivity historyActivity2 = this.activity;
                int i2 = HistoryActivity.DEFAULT_MODE;
                Serializable serializableExtra2 = historyActivity2.getIntent().getSerializableExtra("extra_result");
                if (serializableExtra2 instanceof AgingVideoState) {
                    return (AgingVideoState) serializableExtra2;
                }
                return null;
        }
    }
}
