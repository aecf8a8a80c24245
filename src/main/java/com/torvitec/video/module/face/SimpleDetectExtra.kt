/*
 * Serializable holder of a file, label and flag; its public clone is a shallow copy.
 */
package com.torvitec.video.module.face

import java.io.File
import java.io.Serializable

class SimpleDetectExtra(val file: File, val label: String, val enabled: Boolean) :
    Serializable,
    Cloneable {
    public override fun clone(): Any {  // Notice the public
        return super.clone()
    }
}
