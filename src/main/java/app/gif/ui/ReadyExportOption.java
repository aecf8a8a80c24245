/*
 * Stateless GifUiState exposed as one shared INSTANCE.
 */
package app.gif.ui;

public final class ReadyExportOption extends GifUiState {
    public static final ReadyExportOption INSTANCE = new ReadyExportOption();
}
