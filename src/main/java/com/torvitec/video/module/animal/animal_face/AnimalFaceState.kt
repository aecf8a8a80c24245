/*
 * Holds the animal info, output file, action and nested morph lists for one animal face result;
 * startResult passes the state to the given action's launchResult.
 */
package com.torvitec.video.module.animal.animal_face

import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity
import java.io.File
import java.util.ArrayList

class AnimalFaceState(val info: AnimalInfo, var file: File?, val action: AnimalFaceAction, morphs: ArrayList<ArrayList<FaceMorph>>?) : BaseState() {
    /**
     * Starts false and is not changed in this class.
     */
    var loaded = false
    /**
     * Null when no morphs were given; the outer list groups inner lists of morphs.
     */
    val morphs: ArrayList<ArrayList<FaceMorph>>? = morphs

    override fun startResult(activity: SimpleDetectActivity, action: BaseAction) {
        action.launchResult(activity, this)
    }
}
