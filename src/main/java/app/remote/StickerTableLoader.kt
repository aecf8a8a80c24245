/*
 * Reads the sticker table JSON from assets each time the returned flow is collected. Every
 * top-level key is treated as a category, and Gson turns that key's array into stickers. Each
 * image name is rewritten into an asset URL under its category. All stickers are emitted together
 * as one list, and any read or parse failure emits a single empty list instead.
 */
package app.remote

import app.AppContextHolder
import com.google.gson.Gson
import com.torvitec.video.module.animal.sticker.view.Sticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okio.Buffer
import okio.source
import org.json.JSONObject

/**
 * 从 assets 读取 stickertable.json，按分组转换为 [Sticker] 列表并发出；读取失败时发出空列表。
 */
class StickerTableLoader {
    internal fun load(): Flow<List<Sticker>> = flow {
        val result = try {
            val json = Buffer().apply {
                AppContextHolder.getAppContext().assets.open("sticker/stickertable.json").source().use { writeAll(it) }
            }.readUtf8()
            val jsonObject = JSONObject(json)
            val stickers = ArrayList<Sticker>()
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val jsonArray = jsonObject.getJSONArray(key)
                // The TypeToken subclass keeps the List<Sticker> element type at runtime, so Gson
                // can build typed Sticker objects.
                val listRaw = StickerListType().type

                var propsList: List<Sticker>? =
                    Gson().fromJson<List<Sticker>?>(jsonArray.toString(), listRaw)
                if (propsList?.isEmpty() == true) {
                    propsList = null
                }
                propsList?.forEach { sticker ->
                    val stickerName = "file:///android_asset/sticker/" + key + "/" + sticker.getImage()
                    stickers.add(
                        Sticker(
                            image = stickerName,
                            isVip = sticker.isVip(),
                            category = key
                        )
                    )
                }
            }
            stickers
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
        // Emitting after the try block keeps exceptions thrown by the collector out of the catch.
        emit(result)
    }
}
