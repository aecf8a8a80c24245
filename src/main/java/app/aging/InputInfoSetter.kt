/*
 * Emits the chosen input image into inputInfo, which triggers a new AgingTask for the current mode
 * and action.
 */
package app.aging

import com.torvitec.video.common.network.dto.S3ImageInfo

internal class InputInfoSetter(private val viewModel: AgingViewModel, private val info: S3ImageInfo) {
    suspend fun run() {
        viewModel.inputInfo.emit(info)
    }
}
