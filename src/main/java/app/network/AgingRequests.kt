package app.network

import app.cartoon3.EffectRequestHandler
import app.result2.CartoonSuccess
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.shared.domain.ReportParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The aged image's URL for params (a PhotoFaceAgingAction and the uploaded image's URL), from the
 * face aging request of [EffectRequestHandler] mode 0. A failed request has been reported there and
 * emits nothing.
 */
internal fun EffectRequestHandler.requestAging(params: ReportParams): Flow<String> =
    load(params, "${params.url}_${(params.action as PhotoFaceAgingAction).ageValue}")
        .mapNotNull { (it as? CartoonSuccess)?.state as? String }
