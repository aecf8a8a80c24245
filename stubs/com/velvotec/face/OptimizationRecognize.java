// Stand-in for the face SDK's engine com.velvotec.face.OptimizationRecognize (native TFLite code the JVM
// can't load; the SDK's FaceApp calls it). It finds one centred face, with 106 landmarks laid out inside the
// box, in any image whose pixels vary, and none in a blank (uniform) image.
package com.velvotec.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.velvotec.bean.Face;
import com.velvotec.bean.FaceFeatures;

public class OptimizationRecognize {
    public static final int IMAGEMODE_RGBA_RGB = 1;

    public enum Model { FACE_BOXES, FACE_POINT, FACE_FEATRUE }

    public interface InitCallBack {
        void onInit(boolean success);
    }

    public static class FaceConfig {
    }

    private boolean loaded;

    public OptimizationRecognize(Context context, InitCallBack callBack) {
        if (callBack != null) callBack.onInit(true);
    }

    public void initTensor(int surplus) { loaded = true; }

    public void initTensor(int dec, Model... models) { loaded = true; }

    public boolean isLoadSuccess() { return loaded; }

    public void setDebugger(boolean isTestImageEnhance) {}

    public void setFaceConfig(FaceConfig faceConfig) {}

    public void setTimeOn(boolean ison) {}

    public String getLastTimeString(int key) { return ""; }

    public void release() { loaded = false; }

    public Face[] detect(byte[] data, int w, int h, int mode) {
        Rect box = findFace(data, w, h);
        if (box == null) return new Face[0];
        float[] points = new float[106 * 2];
        for (int i = 0; i < 106; i++) {
            double a = 2 * Math.PI * i / 106;
            points[i * 2] = (float) (box.centerX() + Math.cos(a) * box.width() / 2);
            points[i * 2 + 1] = (float) (box.centerY() + Math.sin(a) * box.height() / 2);
        }
        return new Face[]{new Face(box, points)};
    }

    public int detectFaces(byte[] data, int w, int h) {
        return findFace(data, w, h) == null ? 0 : 1;
    }

    public FaceFeatures[] detectFeatures(byte[] faceData, int w, int h) {
        Rect box = findFace(faceData, w, h);
        if (box == null) return new FaceFeatures[0];
        return new FaceFeatures[]{new FaceFeatures(box, FaceFeatures.Gender.Female, FaceFeatures.Race.White, 30)};
    }

    /** data is either raw 3-byte pixels (w * h * 3) or an encoded image; null when all pixels match. */
    private static Rect findFace(byte[] data, int w, int h) {
        if (data == null || w <= 0 || h <= 0) return null;
        boolean varies = false;
        if (data.length == w * h * 3) {
            for (int i = 3; i < data.length && !varies; i += 3) {
                varies = data[i] != data[0] || data[i + 1] != data[1] || data[i + 2] != data[2];
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) return null;
            int first = bitmap.getPixel(0, 0);
            int bw = bitmap.getWidth(), bh = bitmap.getHeight();
            for (int i = 0; i < 16 && !varies; i++) {
                for (int j = 0; j < 16 && !varies; j++) {
                    varies = bitmap.getPixel(i * (bw - 1) / 15, j * (bh - 1) / 15) != first;
                }
            }
        }
        if (!varies) return null;
        return new Rect(w / 4, h / 4, w - w / 4, h - h / 4);
    }
}
