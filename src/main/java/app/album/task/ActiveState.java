/*
 * Singleton preview state marker, shared through its INSTANCE field.
 */
package app.album.task;

  public final class ActiveState extends PreviewState {
      public static final ActiveState INSTANCE = new ActiveState();
  }
