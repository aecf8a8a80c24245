// Stand-in for ML Kit's com.google.mlkit.vision.face.Face (ML Kit face detection is not served here); only
// the members the app calls.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() { return boundingBox; }

    /** The face is found upright and facing the camera: no head turn. */
    public float getHeadEulerAngleY() { return 0f; }
}
