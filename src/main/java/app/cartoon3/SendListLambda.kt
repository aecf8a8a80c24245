package app.cartoon3

import kotlinx.coroutines.flow.FlowCollector
import app.remote.TemplateActionFactory
import app.result2.CartoonSuccess

// Emits the template actions parsed from the given raw string.
internal fun sendList(raw: String): suspend FlowCollector<Any?>.() -> Unit = {
    val actions = TemplateActionFactory.loadTemplateActions(raw)
    emit(CartoonSuccess(actions))
}
