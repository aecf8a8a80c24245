package com.torvitec.video.module.ai.comb

import com.torvitec.video.module.action.PriteToAction
import java.io.Serializable

/**
 * One style card of the AI combo screen: its style and the image made for it (text is the
 * image URL; null when the request failed).
 */
data class PriteToState(val style: PriteToAction.CombStyle, val text: String?) : Serializable
