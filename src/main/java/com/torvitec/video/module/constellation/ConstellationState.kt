/*
 * Result state holding an optional pair; two states are equal exactly when their pairs are equal.
 */
package com.torvitec.video.module.constellation

import com.torvitec.video.module.action.BaseState

class ConstellationState(val pair: Pair<*, *>? = null) : BaseState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ConstellationState) {
            return this.pair == other.pair
        }
        return false
    }

    override fun hashCode(): Int {
        // A null pair hashes to 0; equal pairs give equal hashes, matching equals.
        return pair.hashCode() * 31
    }

    override fun toString(): String {
        return "ConstellationState(pair=$pair, tipsRes=0)"
    }
}
