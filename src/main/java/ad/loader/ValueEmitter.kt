/*
 * Emits one Int into the collector it is called on.
 */
package ad.loader

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitValue(value: Int) {
    emit(value)
}
