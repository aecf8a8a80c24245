/*
 * Pairs an optional action with an optional face result; the no-argument constructor leaves both
 * null, and clone is Object's shallow copy.
 */
package com.torvitec.video.module.animal.animal_face

import com.torvitec.video.module.action.AnimalFaceAction
import java.io.Serializable

class AnimalResult(val action: AnimalFaceAction?, val faceResult: FaceDetectResult?) : Serializable, Cloneable {
    public override fun clone(): Any = super.clone()

    constructor() : this(null, null)
}
