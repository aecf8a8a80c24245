/*
 * A callback with two behaviours on an EmojiOverlayAction, picked by kind. Kind 0 takes a loaded
 * AnimationComposition and sets the owner's progress from its density; any other kind sets the
 * owner's busy flag to true. Both return Unit.
 */
package app.emoji;

import composition.AnimationComposition;

import units.DensityUtils;

import animation.MiscUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumerCallback implements Function1 {
    public final int kind;

    public final EmojiOverlayAction owner;

    public ConsumerCallback(EmojiOverlayAction emojiOverlayAction, int kind) {
        this.kind = kind;
        this.owner = emojiOverlayAction;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int type = this.kind;
        EmojiOverlayAction emojiOverlayAction = this.owner;
        switch (type) {
            case 0:
                AnimationComposition composition = (AnimationComposition) obj;
                // Only this value is stored; the calls on the next two lines discard their
                // results.
                emojiOverlayAction.progress = DensityUtils.scale(composition.density);
                DensityUtils.scale(MiscUtils.lerp(composition.startFrame, composition.endFrame, 1.0f));
                composition.toString();
                return unit;
            default:
                emojiOverlayAction.busy.set(true);
                return unit;
        }
    }
}
