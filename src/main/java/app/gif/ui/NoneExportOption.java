/*
 * Stateless GifUiState exposed as one shared INSTANCE.
 */
package app.gif.ui;

public final class NoneExportOption extends GifUiState {
    public static final NoneExportOption INSTANCE = new NoneExportOption();
}
