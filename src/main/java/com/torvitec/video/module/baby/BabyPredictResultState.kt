/*
 * A result state holding an optional pair of a string and a pair of two non-null values; it is
 * null by default.
 */
package com.torvitec.video.module.baby

import com.torvitec.video.module.action.BaseState
import kotlin.Pair

data class BabyPredictResultState(val pair: Pair<String, Pair<Any, Any>>? = null) : BaseState()
