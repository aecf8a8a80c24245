package sticker;

import com.torvitec.video.base.TwoButtonTipsDialog;

/**
 * Posted by the sticker tips dialog's buttons: the dialog and the button's flag.
 */
public final class StickerTipsEvent {
    public final TwoButtonTipsDialog dialog;
    public final boolean flag;

    public StickerTipsEvent(TwoButtonTipsDialog dialog, boolean flag) {
        this.dialog = dialog;
        this.flag = flag;
    }
}
