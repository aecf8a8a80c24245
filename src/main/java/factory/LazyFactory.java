package factory;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer of a screen's log tag: the simple name of the owner's class.
 */
public final class LazyFactory implements Function0<String> {
    public final int kind;
    public final Object owner;

    public LazyFactory(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String invoke() {
        return owner.getClass().getSimpleName();
    }
}
