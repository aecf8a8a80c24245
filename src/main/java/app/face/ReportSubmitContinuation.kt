/*
 * Emits the idle result into requestChannel; uploadFaces runs this before collecting.
 */
package app.face

import app.result2.ActionResults

internal suspend fun FaceViewModel.reportSubmit() {
    requestChannel.emit(ActionResults.idle)
}
