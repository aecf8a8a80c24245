/*
 * A deferred no-argument function that opens the album of a BaseAction on a host activity and
 * returns Unit, as Kotlin Function0 callers expect.
 */
package app.action;

import androidx.fragment.app.FragmentActivity;

import com.torvitec.video.module.action.BaseAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionStarter implements Function0 {
    public final BaseAction action;
    public final FragmentActivity host;
    public final boolean animated;

    public ActionStarter(BaseAction action, FragmentActivity host, boolean animated) {
        this.action = action;
        this.host = host;
        this.animated = animated;
    }

    @Override
    public final Object invoke() {
        BaseAction action = this.action;
        // mode is set to 1 before openAlbum, so the action carries that mode throughout the call.
        action.mode = 1;
        action.openAlbum(host, animated);
        return Unit.INSTANCE;
    }
}
