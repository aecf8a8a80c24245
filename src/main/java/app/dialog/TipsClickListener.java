/*
 * Click handler for a TwoButtonTipsDialog that posts one event chosen by the dialog's
 * NormalTipsType: StickerTipsEvent, FragmentHolder, ItemWithFlag, or TipsParams for any other
 * type. The boolean in the event depends on kind and type together. Kind 0 passes false for
 * sticker and default types but true for animal props and camera video, and other kinds pass the
 * opposite.
 */
package app.dialog;

import android.view.View;

import app.camera2.ItemWithFlag;

import com.torvitec.video.base.NormalTipsType;
import com.torvitec.video.base.TwoButtonTipsDialog;

import app.util2.ViewUtils;

import animal.props.FragmentHolder;

import sticker.StickerTipsEvent;

public final class TipsClickListener implements View.OnClickListener {
    public final int kind;

    public final TwoButtonTipsDialog base;

    public TipsClickListener(TwoButtonTipsDialog twoButtonTipsDialog, int kind) {
        this.kind = kind;
        this.base = twoButtonTipsDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The type is read once for the checks, and the default branch reads it again when
                // building TipsParams.
                NormalTipsType normalTipsType = this.base.getType();
                if (normalTipsType instanceof NormalTipsType.StickerDialog) {
                    ViewUtils.postEvent(new StickerTipsEvent(this.base, false));
                } else if (normalTipsType instanceof NormalTipsType.AnimalPropsType) {
                    ViewUtils.postEvent(new FragmentHolder(this.base, true));
                } else if (normalTipsType instanceof NormalTipsType.CameraVideoType) {
                    ViewUtils.postEvent(new ItemWithFlag(this.base, true));
                } else {
                    // Example: kind 0 with an unlisted type posts TipsParams(base, false, type),
                    // while the same type with kind 1 posts true.
                    ViewUtils.postEvent(new TipsParams(this.base, false, this.base.getType()));
                }
                break;
            default:
                NormalTipsType normalTipsType2 = this.base.getType();
                if (normalTipsType2 instanceof NormalTipsType.StickerDialog) {
                    ViewUtils.postEvent(new StickerTipsEvent(this.base, true));
                } else if (normalTipsType2 instanceof NormalTipsType.AnimalPropsType) {
                    ViewUtils.postEvent(new FragmentHolder(this.base, false));
                } else if (normalTipsType2 instanceof NormalTipsType.CameraVideoType) {
                    ViewUtils.postEvent(new ItemWithFlag(this.base, false));
                } else {
                    ViewUtils.postEvent(new TipsParams(this.base, true, this.base.getType()));
                }
                break;
        }
    }
}
