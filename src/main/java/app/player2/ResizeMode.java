/*
 * Lists five ways to fit video into its view.
 */
package app.player2;

public enum ResizeMode {
    RESIZE_MODE_FIT,
    RESIZE_MODE_FIXED_WIDTH,
    RESIZE_MODE_FIXED_HEIGHT,
    RESIZE_MODE_FILL,
    RESIZE_MODE_ZOOM
}
