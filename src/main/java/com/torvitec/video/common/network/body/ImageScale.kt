/*
 * Defines five aspect-ratio singletons. Each has a backend code, a label, a width-to-height value
 * and a sort position. 9:16 has code 4 but sorts fifth, while 16:9 has code 5 but sorts fourth.
 * The values for 4:3 and 16:9 are cut to four decimals.
 */
package com.torvitec.video.common.network.body

import java.io.Serializable

/**
 * @param code  对于后台图片用的参数
 */
sealed class ImageScale(val code: Int, val ratio: String, val ratioValue: Float, val sortOrder: Int) : Serializable, Cloneable {

    class Scale11 private constructor() : ImageScale(1, "1:1", 1f, 1) {
        companion object {
            val instance = Scale11()
        }
    }

    class Scale34 private constructor() : ImageScale(2, "3:4", 0.75f, 2) {
        companion object {
            val instance = Scale34()
        }
    }

    class Scale43 private constructor() : ImageScale(3, "4:3", 1.3333f, 3) {
        companion object {
            val instance = Scale43()
        }
    }

    class Scale916 private constructor() : ImageScale(4, "9:16", 0.5625f, 5) {
        companion object {
            val instance = Scale916()
        }
    }

    class Scale169 private constructor() : ImageScale(5, "16:9", 1.7777f, 4) {
        companion object {
            val instance = Scale169()
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Equality checks only the class, code and ratio, so a clone equals its singleton even though
     * it is not the same instance. hashCode combines the same two fields, so equal objects hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || javaClass == other?.javaClass && code == (other as ImageScale).code
                && ratio == other.ratio
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + ratio.hashCode()
        return result
    }
}
