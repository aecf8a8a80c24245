/*
 * Export file types, each holding its extension with the leading dot; toString returns that
 * extension, so ZIP gives ".zip".
 */
package app.export;

public enum ExportFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}
