/*
 * Holds one AI style result: nullable load, upload, parse, network and translate errors, a mutable
 * prompt, and a scale starting at Scale11; a null key becomes an empty string.
 */
package com.torvitec.video.module.ai.figure

import app.cartoon3.ActionException
import com.torvitec.video.common.network.body.ImageScale
import com.torvitec.video.module.ai.draw.AIDrawResultState

class AIStyleResultState(
    key: String? = null,
    val loadError: Throwable? = null,
    val uploadError: Throwable? = null,
    val parseError: Throwable? = null,
    val networkError: Throwable? = null,
    val translateError: Throwable? = null,
    prompt: String? = null,
) : AIDrawResultState(key ?: "") {
    var scale: ImageScale = ImageScale.Scale11.instance
    var prompt: String? = prompt
}
