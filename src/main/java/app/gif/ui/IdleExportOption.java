/*
 * Stateless GifUiState exposed as one shared INSTANCE.
 */
package app.gif.ui;

public final class IdleExportOption extends GifUiState {
    public static final IdleExportOption INSTANCE = new IdleExportOption();
}
