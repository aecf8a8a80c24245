/*
 * Wraps the exported video's result URL as a BaseState whose key is that URL; equality and hash
 * depend on resultUrl alone, and a null URL hashes to 0.
 */
package com.torvitec.video.module.animal.props

import com.torvitec.video.module.action.BaseState

class AnimalPropsState @JvmOverloads constructor(
    val resultUrl: String? = null,
) : BaseState() {
    override fun getKey(): String? {
        return resultUrl
    }

    override fun toString(): String {
        return "AnimalPropsState(resultUrl=$resultUrl)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimalPropsState) return false

        if (resultUrl != other.resultUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return resultUrl?.hashCode() ?: 0
    }
}
