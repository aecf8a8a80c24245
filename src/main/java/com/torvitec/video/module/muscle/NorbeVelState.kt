package com.torvitec.video.module.muscle

import com.torvitec.video.module.action.BaseState

/**
 * AI 修身结果状态。
 *
 * @property path 结果图片地址。
 */
class NorbeVelState(val path: String? = "") : BaseState() {
    /**
     * The result path doubles as the state key, so a null path gives a null key.
     */
    override fun getKey(): String? =
        path
}
