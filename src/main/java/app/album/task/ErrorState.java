/*
 * Singleton preview state for the error case, reached through INSTANCE.
 */
package app.album.task;

  public final class ErrorState extends PreviewState {
         public static final ErrorState INSTANCE = new ErrorState();
}
