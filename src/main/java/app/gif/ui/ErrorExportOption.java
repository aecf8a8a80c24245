/*
 * GifUiState with no fields, created per instance rather than shared.
 */
package app.gif.ui;

public final class ErrorExportOption extends GifUiState {
    public ErrorExportOption() {
    }
}
