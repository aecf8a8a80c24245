/*
 * Reports the action's effect, then emits an idle-wrapped BabyPredictState in the active model
 * state as the loading signal.
 */
package app.baby.predict

import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.baby.BabyPredictState
import app.album.task.ActiveState
import app.result2.IdleState

suspend fun BabyPredictLoadingCoroutine(action: BabyPredictAction, handler: BabyPredictHandler) {
    action.reportEffect()
    val generating = ActiveState.INSTANCE
    handler.channel.emit(IdleState(BabyPredictState(generating)))
}
