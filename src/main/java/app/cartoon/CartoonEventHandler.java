/*
 * Routes a callback to the cartoon result activity according to kind. Kind 0 treats its argument
 * as a PhotoFaceCartoonAction and hands it to handleAction. Any other kind ignores its View
 * argument and starts saving the video. Both branches return Unit.
 */
package app.cartoon;

import android.view.View;

import com.torvitec.video.module.action.PhotoFaceCartoonAction;
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CartoonEventHandler implements Function1 {
    /**
     * Set once at construction. Only 0 is handled specially, and every other value triggers the
     * save.
     */
    public final int kind;
    public final CartoonTemplateResultActivity activity;

    public CartoonEventHandler(CartoonTemplateResultActivity cartoonTemplateResultActivity, int i) {
        this.kind = i;
        this.activity = cartoonTemplateResultActivity;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                CartoonTemplateResultActivity cartoonTemplateResultActivity = this.activity;
                int i = CartoonTemplateResultActivity.defaultFlags;
                cartoonTemplateResultActivity.handleAction((PhotoFaceCartoonAction) obj);
                return Unit.INSTANCE;
            default:
                View view = (View) obj;
                CartoonTemplateResultActivity cartoonTemplateResultActivity2 = this.activity;
                int i2 = CartoonTemplateResultActivity.defaultFlags;
                cartoonTemplateResultActivity2.startSaveVideo();
                return Unit.INSTANCE;
        }
    }
}
