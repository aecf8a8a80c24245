/*
 * Abstract serializable base for the singleton preview state markers.
 */
package app.album.task;

import java.io.Serializable;

public abstract class PreviewState implements Serializable {

}
