/*
 * Immutable state that holds the model's error state, optional translated text and its action;
 * only the action has no default.
 */
package com.torvitec.video.module.ai.draw

import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import app.album.task.ErrorState

data class TranslateState(
    val modelState: ErrorState = ErrorState.INSTANCE,
    val translateString: String? = null,
    val action: BaseAction,
) : BaseState()
