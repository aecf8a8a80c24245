/*
 * Three distinct ActionState singletons with no fields, so they differ only by reference.
 */
package app.action;

public final class StateInstances implements ActionState {
    public static final StateInstances primary = new StateInstances();
    public static final StateInstances secondary = new StateInstances();
    public static final StateInstances tertiary = new StateInstances();
}
