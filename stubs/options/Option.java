package options;

/** Stand-in for the attribution SDK's options (an outside SDK that can't be had): only whether they are on. */
public class Option {
    private final boolean enabled;

    public Option(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
