/*
 * Stateless GifUiState exposed as one shared INSTANCE.
 */
package app.gif.ui;

public final class DoneExportOption extends GifUiState {
    public static final DoneExportOption INSTANCE = new DoneExportOption();
}
