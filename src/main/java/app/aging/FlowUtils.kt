package app.aging

import app.cartoon3.EffectRequestHandler
import com.torvitec.video.shared.domain.ReportParams
import kotlinx.coroutines.flow.Flow

/** The request flows of the aging pipelines. */
internal object FlowUtils {
    /** One request of handler (0 face aging, 1 body segmentation) for params: its one result. */
    fun reportFlow(handler: EffectRequestHandler, params: ReportParams): Flow<Any?> =
        handler.load(params, "${handler.mode}_${params.url}")
}
