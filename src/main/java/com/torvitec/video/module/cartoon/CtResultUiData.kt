/*
 * Holds the outcome of one cartoon action: a success flag, the action, and an optional message and
 * error; clone copies shallowly.
 */
package com.torvitec.video.module.cartoon

import com.torvitec.video.module.action.PhotoFaceCartoonAction
import java.io.Serializable

class CtResultUiData(
    val success: Boolean = false,
    val action: PhotoFaceCartoonAction,
    val message: String? = null,
    val error: Throwable? = null
) : Cloneable, Serializable {

    public override fun clone(): Any {
        return super.clone()
    }

}
