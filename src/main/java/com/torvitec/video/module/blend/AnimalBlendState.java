/*
 * Holds the input of an animal blend, an image path and whether a fixed template is used. Bits in
 * templateId reset these inputs to their defaults.
 */
package com.torvitec.video.module.blend;

import android.graphics.Bitmap;

import com.torvitec.video.module.action.BaseState;

public final class AnimalBlendState extends BaseState {
    public final String imagePath;
    public final boolean isFixedTemplate;

    public AnimalBlendState(String imagePath, int fixedType, Bitmap bitmap, int styleItemId, int templateId) {
        // Bit 1 clears the path and bit 2 forces fixedType to -1. The no-arg constructor passes
        // 15, which sets both, so the path is null and isFixedTemplate is false.
        if ((templateId & 1) != 0) {
            imagePath = null;
        }
        if ((templateId & 2) != 0) {
            fixedType = -1;
        }
        this.imagePath = imagePath;
        // Only fixedType 3 counts as a fixed template.
        this.isFixedTemplate = (fixedType == 3);
    }
    public AnimalBlendState() {
        this(null, 0, null, 0, 15);
    }

    @Override
    public String getSourceName() {
        return this.imagePath;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
