package dialog;

/** Told which entry a picker wheel settled on; EasyPickerView hands the choice to its TaggedDispatcher's target. */
public interface OnScrollChangedListener {
}
