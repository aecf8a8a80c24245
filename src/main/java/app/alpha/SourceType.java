/*
 * The two kinds of playback source: Exo or Media.
 */
package app.alpha;

public enum SourceType {
    Exo,
    Media
}
