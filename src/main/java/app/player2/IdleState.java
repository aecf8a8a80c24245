/*
 * Supplies one shared IDLE instance, so it can be compared by identity.
 */
package app.player2;

public final class IdleState extends com.google.firebase.b_2 {

    public static final IdleState IDLE = new IdleState();
}
