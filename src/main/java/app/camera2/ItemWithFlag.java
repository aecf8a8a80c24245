/*
 * Immutable pair of a two-button tips dialog and a boolean flag, both fixed at construction.
 */
package app.camera2;

import com.torvitec.video.base.TwoButtonTipsDialog;

public final class ItemWithFlag {
    public final boolean flag;
    public final TwoButtonTipsDialog item;

    public ItemWithFlag(TwoButtonTipsDialog item, boolean z10) {
        this.item = item;
        this.flag = z10;
    }
}
