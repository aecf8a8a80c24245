/*
 * Immutable pair of a ConstellationPickerDialog and a text label, both set once in the
 * constructor.
 */
package app.constellation;

public final class LabeledValue {

    public final ConstellationPickerDialog picker;

    public final String label;

    public LabeledValue(ConstellationPickerDialog constellationPickerDialog, String str) {
        this.picker = constellationPickerDialog;
        this.label = str;
    }
}
