/*
 * Pairs a photo path with its zodiac sign; clone is shallow.
 */
package com.torvitec.video.module.constellation

import app.constellation.Zodiac
import java.io.Serializable

data class CSLResult(val picPath: String, val cslType: Zodiac) : Cloneable, Serializable {

    public override fun clone(): Any {
        return super.clone()
    }

}
