package flow

import com.torvitec.video.activity.ModuleItemsMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** A home group's module results, each turned into the group's cards by [mapper]. */
class FlowCombiner(source: Flow<Any?>, mapper: ModuleItemsMapper) : Flow<Any?> by source.map({ mapper.map(it) })
