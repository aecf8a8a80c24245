package app.sticker

/** Told when the watermark on the base image is tapped. */
interface StickerView {
    fun onWatermarkClickListener()
}
