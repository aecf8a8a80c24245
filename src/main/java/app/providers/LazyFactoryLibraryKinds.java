// Kinds of LazyFactory nothing in the app constructs (3: the alarm reschedule, 4: a buy-channel event; 5, the settings' data field, is back in LazyFactory), app lambdas of another code version, kept out of the build.
package app.providers;

import app.startup2.StickerCategoryViewHolder;
import app.util2.AlarmScheduler;

import com.bumptech.glide.manager.h_2;

import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class LazyFactoryLibraryKinds {
    public final int kind;

    public LazyFactoryLibraryKinds(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        Object result;
        switch (kind) {
            case 3:
                int viewType = StickerCategoryViewHolder.viewType;
                h_2.E();
                AlarmScheduler scheduler = AlarmScheduler.getInstance();
                scheduler.getClass();
                AlarmScheduler.cancelAll();
                // Cancels first, then schedules id 999 with 28800000 ms, which is eight hours.
                scheduler.schedule(999, 28800000L);
                return Unit.INSTANCE;
            case 4:
                androidx.camera.core.impl.utils.executor.i_2.k("t000_get_buy", null);
                return Unit.INSTANCE;
            default:
                return null;
        }
    }
}
