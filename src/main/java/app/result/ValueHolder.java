/*
 * Holds one value, fixed at construction in a final field.
 */
package app.result;

public final class ValueHolder
{
    public final Object value;

    public ValueHolder(final Object value) {
        this.value = value;
    }
}
