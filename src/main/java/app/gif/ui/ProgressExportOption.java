/*
 * GifUiState carrying an int value; only the first constructor argument is stored.
 */
package app.gif.ui;

public final class ProgressExportOption extends GifUiState {
    public final int value;

    public ProgressExportOption(int value, int flag) {
        this.value = value;
    }
}
