/*
 * Holds a face detection result and an animal face state, both null until set.
 */
package com.torvitec.video.module.animal.animal_face

import com.torvitec.video.module.action.BaseState

class AnimalCache : BaseState() {
    var result: FaceDetectResult? = null
    var faceState: AnimalFaceState? = null
}
