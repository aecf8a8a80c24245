/*
 * A BaseState keyed by its fixed resultKey, carrying a mutable result string that starts empty.
 */
package com.torvitec.video.module.ai.draw

import com.torvitec.video.module.action.BaseState

public open class AIDrawResultState(public val resultKey: String) : BaseState() {
    final override fun getKey(): String =
        resultKey

    public var result: String = ""
}
