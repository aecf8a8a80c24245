/*
 * Wraps one morph bitmap; equality and hash depend only on that bitmap, and toString always
 * reports index and type 0.
 */
package com.torvitec.video.module.animal.animal_face

import android.graphics.Bitmap
import java.io.Serializable

class FaceMorph(val bitmap: Bitmap) : Serializable, Cloneable {
    public override fun clone(): Any = super.clone()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FaceMorph && bitmap == other.bitmap
    }

    /**
     * Derived only from the bitmap's hash, so morphs with equal bitmaps hash the same.
     */
    override fun hashCode(): Int = bitmap.hashCode() * 961

    override fun toString(): String = "FaceMorph(morphBitmap=" + bitmap + ", morphIndex=0, indexType=0)"
}
