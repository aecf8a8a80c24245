// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection (ML Kit face detection is not served
// here). The client finds one centred face in any image whose pixels vary, and none in a blank (uniform)
// image, so both the face path and the no-face path of the callers can run.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public final class FaceDetection {
    private FaceDetection() {}

    public static FaceDetector getClient() {
        return new StandInDetector();
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new StandInDetector();
    }

    /** A centred box half the image's size, or null when every sampled pixel is the same. */
    public static Rect findFace(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (w <= 0 || h <= 0) return null;
        int first = bitmap.getPixel(0, 0);
        boolean varies = false;
        for (int i = 0; i < 16 && !varies; i++) {
            for (int j = 0; j < 16 && !varies; j++) {
                varies = bitmap.getPixel(i * (w - 1) / 15, j * (h - 1) / 15) != first;
            }
        }
        if (!varies) return null;
        return new Rect(w / 4, h / 4, w - w / 4, h - h / 4);
    }

    private static final class StandInDetector implements FaceDetector {
        @Override
        public Task<List<Face>> process(InputImage image) {
            Rect box = findFace(image.getBitmapInternal());
            List<Face> faces = box == null ? Collections.emptyList() : Collections.singletonList(new Face(box));
            return Tasks.forResult(faces);
        }

        @Override
        public void close() {}
    }
}
