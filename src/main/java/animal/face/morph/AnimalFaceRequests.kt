package animal.face.morph

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.torvitec.video.module.action.AnimalFaceAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Asks for the morph video of an effect: after delayMillis, the cached result of the action's subId
 * is emitted, or else the bitmap is cropped and detected again for it (DecodeAnimalFaceLambda).
 */
fun AnimalFaceViewModel.requestVideoAsync(delayMillis: Long, action: AnimalFaceAction, bitmap: Bitmap?): Job =
    viewModelScope.launch { DecodeAnimalFaceLambda(delayMillis, this@requestVideoAsync, action, bitmap).invoke() }

/** Loads the animal-face effect list (module config "100001") once, while the list is still empty. */
fun AnimalFaceViewModel.loadConfigIfNeeded() {
    if ((mutableState.value as List<*>).isEmpty()) {
        viewModelScope.launch { LoadAnimalFaceConfigLambda(this@loadConfigIfNeeded).invoke() }
    }
}

/** Publishes the selected effect's index on the counter flow. */
fun AnimalFaceViewModel.emitFaceId(faceId: Int) {
    viewModelScope.launch { EmitFaceIdLambda(this@emitFaceId, faceId).invoke() }
}
