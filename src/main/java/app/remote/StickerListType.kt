package app.remote

import com.torvitec.video.module.animal.sticker.view.Sticker
import com.google.gson.reflect.TypeToken

/**
 * 贴纸列表 token
 */
class StickerListType : TypeToken<List<Sticker>>()
