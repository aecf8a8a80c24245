package app.camera2

import com.torvitec.video.module.animal.props.AnimalProps
import app.AppContextHolder
import kotlinx.coroutines.flow.FlowCollector
import okio.Buffer
import okio.source
import org.json.JSONObject
import app.remote.AnimalPropsListType
import com.google.gson.Gson

/**
 * Emits true for mode 0; otherwise loads the animal prop table from assets and
 * emits it, or an empty list if reading or parsing fails.
 */
internal suspend fun loadAnimalPropsJob(collector: FlowCollector<Any?>, tick: Int) {
    // Tick 0 emits true without reading anything. Any other tick reads the asset.
    when (tick) {
        0 -> collector.emit(true)
        else -> {
            val list = runCatching {
                val props = ArrayList<AnimalProps>()
                // The whole asset is buffered in memory and read as one UTF-8 string.
                val json = Buffer().run {
                    AppContextHolder.getContext()
                        .assets
                        .open("props/propstable.json")
                        .source()
                        .use { writeAll(it) }
                    readUtf8()
                }
                JSONObject(json).run {
                    // Each top-level key is a category holding an array. All categories are
                    // flattened into one list in key order.
                    for (key in keys()) {
                        val categoryArray = getJSONArray(key).toString()
                        val animalProps: List<AnimalProps>? =
                            Gson().fromJson<List<AnimalProps>>(
                                categoryArray,
                                AnimalPropsListType().type
                            ).takeIf { it.isNotEmpty() }
                        if (animalProps != null) {
                            for (it in animalProps) {
                                // Each prop is copied with only its id, image and preview image.
                                props.add(AnimalProps(it.propsId, it.image, it.imagePreview))
                            }
                        }
                    }
                }
                props
            }.getOrElse {
                it.printStackTrace()
                emptyList()
            }
            collector.emit(list)
        }
    }
}
