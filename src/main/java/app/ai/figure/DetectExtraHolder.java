/*
 * Mutable holder for one SimpleDetectExtra, null until something assigns it.
 */
package app.ai.figure;

import com.torvitec.video.module.face.SimpleDetectExtra;

public final class DetectExtraHolder {
    public SimpleDetectExtra detectExtra;
}
