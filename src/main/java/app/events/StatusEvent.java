/*
 * An event that carries only a success flag; the message argument is not stored.
 */
package app.events;

public final class StatusEvent {

    public final boolean success;

    public StatusEvent(boolean success, String msg) {
        this.success = success;
    }
}
