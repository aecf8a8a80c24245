package app.sticker

/**
 * What the sticker drawer posts on the event bus for StickerEventHandler: [type] picks the
 * handling (1/10 redraw for arg 1 or 2, 4 redraw, 6 borders, 11 select, 12 delete, 13 watermark
 * tap), [arg] is the touch action and [data] the payload. An event built with only an [id]
 * carries that id as its payload.
 */
class StickerEvent(val type: Int, val arg: Int = 0, data: Any? = null, val id: Int = 0) {
    val data: Any? = data ?: id
}
