/*
 * Implements a Drawable.ConstantState whose behaviour is chosen by kind. Kind 0 builds
 * StateBackedDrawable instances that share this state and reports no changing configurations. Any
 * other kind creates each new drawable from a delegate ConstantState and places it inside a
 * DelegatingAnimatedDrawable. Theme support and the themed newDrawable overload defer to the
 * delegate only for kind 1 and otherwise use the base behaviour.
 */
package app.ui.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.ui.animated.DelegatingAnimatedDrawable;

public final class ThemedDrawableState extends Drawable.ConstantState {
    public final int kind;
    /**
     * For any kind other than 0 this must be a Drawable.ConstantState, because the casts below
     * throw ClassCastException otherwise.
     */
    public final Object delegate;

    public ThemedDrawableState(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public boolean canApplyTheme() {
        switch (kind) {
            case 1:
                return ((Drawable.ConstantState) this.delegate).canApplyTheme();
            default:
                // The base class returns false, so only kind 1 can report theme support.
                return super.canApplyTheme();
        }
    }

    @Override
    public final int getChangingConfigurations() {
        switch (kind) {
            case 0:
                // Kind 0 reports an empty mask; other kinds report the delegate's mask.
                return 0;
            default:
                return ((Drawable.ConstantState) this.delegate).getChangingConfigurations();
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (kind) {
            case 1:
                DelegatingAnimatedDrawable wrapper = new DelegatingAnimatedDrawable(null);
                Drawable drawable = ((Drawable.ConstantState) this.delegate).newDrawable(resources, theme);
                wrapper.delegateDrawable = drawable;
                // Pointing the inner drawable's callback at wrapper.callback routes its invalidate
                // and schedule requests through the wrapper.
                drawable.setCallback(wrapper.callback);
                return wrapper;
            default:
                // Kinds other than 1 use the base implementation, which calls
                // newDrawable(resources), so kind 0 still yields a StateBackedDrawable.
                return super.newDrawable(resources, theme);
        }
    }

    @Override
    public final Drawable newDrawable() {
        switch (kind) {
            case 0:
                // Each call returns a new StateBackedDrawable tied to this same state object.
                return new StateBackedDrawable(this);
            default:
                DelegatingAnimatedDrawable wrapper = new DelegatingAnimatedDrawable(null);
                Drawable drawable = ((Drawable.ConstantState) this.delegate).newDrawable();
                wrapper.delegateDrawable = drawable;
                drawable.setCallback(wrapper.callback);
                return wrapper;
        }
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        switch (kind) {
            case 0:
                return new StateBackedDrawable(this);
            default:
                DelegatingAnimatedDrawable wrapper = new DelegatingAnimatedDrawable(null);
                Drawable drawable = ((Drawable.ConstantState) this.delegate).newDrawable(resources);
                wrapper.delegateDrawable = drawable;
                drawable.setCallback(wrapper.callback);
                return wrapper;
        }
    }
}
