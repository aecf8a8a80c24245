package presets;

import options.Option;

/** Stand-in for the attribution SDK's presets (an outside SDK that can't be had): the default options are off. */
public final class Presets {
    public static final Option DEFAULT = new Option(false);

    private Presets() {
    }
}
