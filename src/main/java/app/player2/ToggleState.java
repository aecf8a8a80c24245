/*
 * A state object that carries one boolean flag.
 */
package app.player2;

public final class ToggleState extends com.google.firebase.b_2 {
    public final boolean enabled;
    public ToggleState(boolean z10) {
        this.enabled = z10;
    }
}
