/*
 * A listener contract with three callbacks: release, onEvent for each event, and onResult.
 */
package app.consumer;

import androidx.camera.core.u0_2;

public interface VideoEventListener {
    void release();
    void onEvent(u0_2 event);
    void onResult(OutputResult result);
}
