/*
 * Message that wraps a single state value.
 */
package app.coroutine;

public final class ValueState extends Message {
    public final AIFigure2ViewModel value;

    public ValueState(AIFigure2ViewModel state) {
        this.value = state;
    }
}
