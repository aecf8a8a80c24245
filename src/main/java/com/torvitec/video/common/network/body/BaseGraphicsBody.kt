/*
 * Gives subclasses Serializable and a shallow Object.clone, without BaseRequestBody's device and
 * time_limit fields.
 */
package com.torvitec.video.common.network.body

import java.io.Serializable

/**
 *  任何图形处理类的基类
 */
abstract class BaseGraphicsBody : Serializable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
