package com.torvitec.video.module.face.viewmodel

import app.result2.ActionResults
import com.torvitec.video.module.action.BaseAction

/**
 * A failed step of the face work (decode, detect, upload): code says which (1 missing file,
 * 2 upload or faces, 4 empty image). The effects turn it into their own failure state.
 */
class CombineException(val code: Int, val action: BaseAction?, message: String) : Exception(message) {
    fun toFailure(): ActionResults = ActionResults.failure(code, action, message ?: "")
}
