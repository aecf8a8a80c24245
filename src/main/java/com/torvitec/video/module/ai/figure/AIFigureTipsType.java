/*
 * Models a kind of AI figure tips dialog as one singleton subtype per kind. ClearTextDialog and
 * NullDialog are reached only through their INSTANCE fields, since their constructors are private.
 */
package com.torvitec.video.module.ai.figure;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AIFigureTipsType implements Serializable, Cloneable {
    public final static class ClearTextDialog extends AIFigureTipsType {
        public static final ClearTextDialog INSTANCE = new ClearTextDialog();
        private ClearTextDialog() {
            super();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
    public final static class NullDialog extends AIFigureTipsType {
        public static final NullDialog INSTANCE = new NullDialog();
        private NullDialog() {
            super();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
    private AIFigureTipsType() {
        super();
    }

    /**
     * Delegates to the private no-arg constructor, so this is the only route for code outside this
     * class to construct a subtype.
     */
    public AIFigureTipsType(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
