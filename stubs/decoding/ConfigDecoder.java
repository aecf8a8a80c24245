package decoding;

/**
 * Stand-in for the app's decoder of its hidden remote-config strings (missing from the tree; its strings are not
 * decoded here). Every call refuses, so MultiHolder.readConfigString keeps its "" fallback and the settings defaults apply.
 */
public final class ConfigDecoder {
    private ConfigDecoder() {
    }

    public static String decode(String encoded, String key) {
        throw new UnsupportedOperationException("hidden config strings are not decoded");
    }
}
