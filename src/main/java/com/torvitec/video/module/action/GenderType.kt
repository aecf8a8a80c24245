/*
 * Two-value sealed gender type. clone returns a new instance, so test values with `is`, not `==`.
 */
package com.torvitec.video.module.action

import java.io.Serializable

sealed class GenderType : Serializable, Cloneable {
    object Male : GenderType()
    object Female : GenderType()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
