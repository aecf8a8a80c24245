// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions (ML Kit face detection is not
// served here); only the members the app calls.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    final int performanceMode;

    FaceDetectorOptions(int performanceMode) { this.performanceMode = performanceMode; }

    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = 1;
        private int contourMode = 1;
        private int classificationMode = 1;
        private float minFaceSize = 0.1f;

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public Builder setContourMode(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        /**
         * Only the performance mode reaches the options; the landmark, contour, classification and
         * minimum-size settings are dropped, unlike ML Kit's builder, which carries them all.
         */
        public FaceDetectorOptions build() { return new FaceDetectorOptions(performanceMode); }
    }
}
