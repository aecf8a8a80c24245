/*
 * Immutable event holding the tips dialog, the click flag set by TipsClickListener and the
 * dialog's NormalTipsType.
 */
package app.dialog;

import com.torvitec.video.base.NormalTipsType;
import com.torvitec.video.base.TwoButtonTipsDialog;

public final class TipsParams {
    public final TwoButtonTipsDialog base;
    public final boolean flag;
    public final NormalTipsType tipsType;

    public TipsParams(TwoButtonTipsDialog base, boolean flag, NormalTipsType tipsType) {
        this.base = base;
        this.flag = flag;
        this.tipsType = tipsType;
    }
}
