package com.torvitec.video.module.animal.animal_face

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face

/**
 * The animal-face detection: the (cropped) photo, the face found on it with its contours, and the
 * animal picked for it (null when none fits).
 */
class FaceDetectResult(val bitmap: Bitmap, val pose: Face, val animalInfo: AnimalInfo?)
