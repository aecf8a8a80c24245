package app.dispatch7;

import dialog.OnScrollChangedListener;

/** A picker listener that carries the object (the picker dialog) the choice is for. */
public class TaggedDispatcher implements OnScrollChangedListener {
    public final Object target;

    public TaggedDispatcher(Object target) {
        this.target = target;
    }

    /** The player's error notifier (kind 21: an ExoVideoTextureView's player). */
    public TaggedDispatcher(int kind, Object target) {
        this.target = target;
    }

    /** A player error of the target's player: logged under the target's class name. */
    public void notifyError(errors.PlayerException error) {
        android.util.Log.e(target.getClass().getSimpleName(), String.valueOf(error.getMessage()), error);
    }
}
