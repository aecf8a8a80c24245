/*
 * Runs aging-video requests for the screen. processAction emits loading, success or failure
 * results into requestChannel, and the requests stream is collected through
 * AgingFlowCollectCoroutine into a state flow that observeResult exposes. process stores the image
 * file and label before detection, and the collectors later read them when building states.
 */
package app.aging

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import app.face.ActionProcessor
import app.face.FaceViewModel
import app.result2.ActionResult
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.IdleState
import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.face.viewmodel.DecodeImg
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import java.io.File

class AgingVideoViewModel : ActionProcessor() {
    var imageFile: File? = null
    var imagePath: String? = null
    /**
     * Shared eagerly in viewModelScope; subscribers see IdleState until the
     * first result arrives.
     */
    private val stateFlow: StateFlow<ActionResult> =
        flow {
            AgingFlowCollectCoroutine(requests, this@AgingVideoViewModel).run(this)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            IdleState.INSTANCE,
        )

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * When d_2.N() returns true, the base processing is used; otherwise the image is checked
     * locally after a 400 ms pause.
     */
    override suspend fun processAction(action: BaseAction, img: DecodeImg) {
        if (com.bumptech.glide.d_2.N()) {
            super.processAction(action, img)
            return
        }
        requestChannel.emit(ActionResults.loading)
        delay(400L)
        // A recycled bitmap or a missing file yields failure code 4 instead of a CombineState
        // success.
        if (!img.bitmap.isRecycled && img.file.exists()) {
            requestChannel.emit(
                CartoonSuccess(
                    CombineState(
                        img,
                        action,
                    ),
                ),
            )
            return
        }
        requestChannel.emit(
            ActionResults.failure(
                4,
                action,
                "empty image!",
            ),
        )
    }

    override fun observeResult(): Flow<ActionResult> {
        return stateFlow
    }

    override suspend fun process(
        action: BaseAction,
        extra: SimpleDetectExtra,
    ) {
        // Any action other than AgingVideoAction throws ClassCastException here.
        val action2 = action as AgingVideoAction
        // These fields must be set before results reach the collectors, which read imageFile and
        // imagePath to build states.
        this.imageFile = extra.file
        this.imagePath = extra.label
        processDetection(action2, extra)
    }
}
