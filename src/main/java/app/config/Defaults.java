package app.config;

import options.Option;

import presets.Presets;

public interface Defaults {
    /**
     * Shared default option; it is the same object as Presets.DEFAULT.
     */
    Option DEFAULT = Presets.DEFAULT;
}
