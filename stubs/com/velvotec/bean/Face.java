// Stand-in for the face SDK's com.velvotec.bean.Face (the SDK's engine is native TFLite code the JVM can't
// load); only the members the app calls.
package com.velvotec.bean;

import android.graphics.Rect;

public class Face {
    /** The face box in image pixels. */
    public Rect rect;
    /** 106 landmarks as x, y pairs in image pixels. */
    public float[] points;

    public Face(Rect rect, float[] points) {
        this.rect = rect;
        this.points = points;
    }
}
