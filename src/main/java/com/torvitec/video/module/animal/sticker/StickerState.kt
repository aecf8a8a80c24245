/*
 * Lists the face-morph cache keys that the sticker page releases when it is destroyed; empty by
 * default.
 */
package com.torvitec.video.module.animal.sticker

import com.torvitec.video.module.action.BaseState

data class StickerState(
    val faceMorphKeyCache: List<Int> = emptyList()
) : BaseState() {

}
