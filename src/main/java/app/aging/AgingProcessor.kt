package app.aging

import androidx.lifecycle.viewModelScope
import app.face.ActionProcessor
import app.result2.IdleState
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.SimpleDetectExtra
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * The processor of the photo aging effect (PhotoFaceAgingAction.create): the face work decodes,
 * checks and uploads the picked photo, and each uploaded photo becomes an AgingState, which opens
 * the aging result screen.
 */
class AgingProcessor : ActionProcessor() {
    private val stateFlow = flow(AgingCollectLambda(requests))
        .stateIn(viewModelScope, SharingStarted.Eagerly, IdleState.INSTANCE)

    override fun observeResult(): Flow<*> = stateFlow

    override suspend fun process(action: BaseAction, extra: SimpleDetectExtra): Any? =
        processDetection(action, extra)
}
