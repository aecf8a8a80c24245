/*
 * Supplies a typed array sized to the given flows: kind 0 yields an ActionGroup array, any other
 * kind a SaveResult array.
 */
package com.torvitec.video.activity;

import actions.ActionGroup;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.result.SaveResult;

public final class ArrayFactory extends Lambda implements Function0 {
    public final int kind;
    public final Flow[] items;

    public ArrayFactory(Flow[] items, int kind) {
        super(0);
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Every slot starts null; only the length follows items, e.g. three flows give
                // three null slots.
                return new ActionGroup[items.length];
            default:
                return new SaveResult[items.length];
        }
    }
}
