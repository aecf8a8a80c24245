package app.gif.ui;

/**
 * Export state of the GIF editor, emitted by GifEditorViewModel and shown by the editor:
 * NoneExportOption, ReadyExportOption, ProgressExportOption, SeekExportOption, DoneExportOption,
 * IdleExportOption and ErrorExportOption.
 */
public abstract class GifUiState {
}
