// Stand-in for ML Kit's com.google.mlkit.vision.face.Face (ML Kit face detection is not served here); only
// the members the app calls.
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() { return boundingBox; }

    /** The face is found upright and facing the camera: no head turn. */
    public float getHeadEulerAngleY() { return 0f; }

    /**
     * The stand-in face's contour of the given type (ML Kit's counts: 36 face points, 16 per eye, 9 per
     * inner lip, 2 nose-bridge, 3 nose-bottom; 5 per eyebrow, 11/9 outer lips, 1 per cheek), laid out on
     * ellipses at the usual places in the face box; null for an unknown type.
     */
    public FaceContour getContour(int type) {
        // centre x, centre y, half width, half height (fractions of the box), point count
        float[][] shapes = {
            {0.5f, 0.5f, 0.48f, 0.48f, 36}, {0.3f, 0.3f, 0.12f, 0.02f, 5}, {0.3f, 0.33f, 0.12f, 0.02f, 5},
            {0.7f, 0.3f, 0.12f, 0.02f, 5}, {0.7f, 0.33f, 0.12f, 0.02f, 5}, {0.3f, 0.4f, 0.1f, 0.04f, 16},
            {0.7f, 0.4f, 0.1f, 0.04f, 16}, {0.5f, 0.7f, 0.16f, 0.03f, 11}, {0.5f, 0.73f, 0.14f, 0.01f, 9},
            {0.5f, 0.75f, 0.14f, 0.01f, 9}, {0.5f, 0.78f, 0.16f, 0.03f, 9}, {0.5f, 0.45f, 0.0f, 0.1f, 2},
            {0.5f, 0.6f, 0.08f, 0.02f, 3}, {0.25f, 0.6f, 0.0f, 0.0f, 1}, {0.75f, 0.6f, 0.0f, 0.0f, 1}};
        if (type < 1 || type > shapes.length) return null;
        float[] s = shapes[type - 1];
        int n = (int) s[4];
        List<PointF> points = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            double a = n == 1 ? 0 : 2 * Math.PI * i / n;
            points.add(new PointF(boundingBox.left + boundingBox.width() * (s[0] + s[2] * (float) Math.cos(a)),
                    boundingBox.top + boundingBox.height() * (s[1] + s[3] * (float) Math.sin(a))));
        }
        return new FaceContour(type, points);
    }
}
