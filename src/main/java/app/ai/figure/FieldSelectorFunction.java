/*
 * Shared function that returns a SelectableItem's value field; an argument of any other type
 * throws ClassCastException.
 */
package app.ai.figure;

import app.entity.SelectableItem;

import kotlin.jvm.functions.Function1;

public final class FieldSelectorFunction implements Function1 {
    public static final FieldSelectorFunction INSTANCE = new FieldSelectorFunction();

    @Override
    public final Object invoke(Object obj) {
        return ((SelectableItem) obj).value;
    }
}
