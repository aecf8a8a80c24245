package app.album.task;

public final class ReadyState extends PreviewState {
       /**
        * Shared stateless instance, told apart from the others only by its type.
        */
       public static final ReadyState INSTANCE = new ReadyState();
  }
