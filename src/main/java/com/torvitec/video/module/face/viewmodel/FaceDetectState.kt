/*
 * Sealed set of face-detection outcomes, each carrying one enabled flag that the detect, error and
 * loading functions fill from isVideo. Subclasses add no fields, so callers tell them apart by
 * type alone.
 */
package com.torvitec.video.module.face.viewmodel

import java.io.Serializable

sealed class FaceDetectState(val enabled:Boolean):Serializable,Cloneable {
    class NOFACE(enabled:Boolean):FaceDetectState(enabled){

    }
    class MULTIPLEFACES(enabled:Boolean):FaceDetectState(enabled){

    }
    class HUMANFACE(enabled:Boolean):FaceDetectState(enabled){

    }
    class NONFACE(enabled:Boolean):FaceDetectState(enabled){

    }
    class DETECTIONFAILED(enabled:Boolean):FaceDetectState(enabled){

    }
    class LOADINGFACE(enabled:Boolean):FaceDetectState(enabled){

    }

    public override fun clone(): Any {
        return super.clone()
    }

}
