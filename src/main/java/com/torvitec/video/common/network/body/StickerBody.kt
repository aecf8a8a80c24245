/*
 * Wraps one value of any type in a serializable, cloneable holder.
 */
package com.torvitec.video.common.network.body

import java.io.Serializable

class StickerBody(@JvmField val content: Any?) : Serializable, Cloneable {

    public override fun clone(): Any {
        return super.clone()
    }
}
