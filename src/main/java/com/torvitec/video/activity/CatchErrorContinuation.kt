package com.torvitec.video.activity

import kotlinx.coroutines.flow.FlowCollector
import model.ActionGroup
import app.result2.Failure

// Finishes the action group and emits the error as a failure result
internal suspend fun FlowCollector<Failure>.catchError(
    thr: Throwable, viewModel: HomeViewModel, actions: ActionGroup
) {
    // The group is finished before emitting, so it is finished even if the collector throws.
    actions.finish()
    thr.message
    emit(Failure(thr))
}
