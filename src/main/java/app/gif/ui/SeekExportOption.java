/*
 * GifUiState carrying an int value; the long time argument is not stored.
 */
package app.gif.ui;

public final class SeekExportOption extends GifUiState {
    public final int value;

    public SeekExportOption(int value, long time) {
        this.value = value;
    }
}
