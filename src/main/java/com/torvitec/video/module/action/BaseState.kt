/*
 * Base for serializable, cloneable states; when not overridden, getKey returns null and
 * startResult throws.
 */
package com.torvitec.video.module.action

import com.torvitec.video.module.face.SimpleDetectActivity
import java.io.Serializable

abstract class BaseState : Serializable, Cloneable {
    open fun getKey(): String? { return null}

    open fun startResult(activity: SimpleDetectActivity, action: BaseAction) {
        throw IllegalStateException("other action isn't implement")
    }

    /**
     * Object.clone makes a shallow copy, and implementing Cloneable keeps it from throwing.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
