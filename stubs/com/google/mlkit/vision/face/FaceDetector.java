// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (ML Kit face detection is not served
// here): process() returns a real gms Task holding the faces the stand-in finds (see FaceDetection).
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

public interface FaceDetector extends Closeable {
    Task<List<Face>> process(InputImage image);

    @Override
    void close();
}
