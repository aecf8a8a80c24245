package app.dispatch7;

import dialog.OnScrollChangedListener;

/** A picker listener that carries the object (the picker dialog) the choice is for. */
public class TaggedDispatcher implements OnScrollChangedListener {
    public final Object target;

    public TaggedDispatcher(Object target) {
        this.target = target;
    }
}
