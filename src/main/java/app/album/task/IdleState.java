/*
 * Singleton preview state for the idle case, reached through INSTANCE.
 */
package app.album.task;

public final class IdleState extends PreviewState {
       public static final IdleState INSTANCE = new IdleState();
  }
