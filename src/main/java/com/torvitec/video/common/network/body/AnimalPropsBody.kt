/*
 * Wraps a File as a Serializable value. Its shallow clone shares the same File.
 */
package com.torvitec.video.common.network.body

import java.io.File
import java.io.Serializable

class AnimalPropsBody(val file: File): Serializable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
