/*
 * Holds one process-wide counter that starts at 0; AtomicInteger keeps concurrent increments from
 * colliding.
 */
package app.player2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdGenerator {
    public static final AtomicInteger sequence = new AtomicInteger(0);
}
