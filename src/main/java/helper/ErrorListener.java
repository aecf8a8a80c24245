package helper;

/**
 * The type of ExoVideoTextureView's error listener (setOnErrorListener); nothing calls a member of it.
 */
public interface ErrorListener {
}
