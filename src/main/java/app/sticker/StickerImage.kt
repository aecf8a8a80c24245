package app.sticker

/** The picture under the stickers: [value] is a file path or a Bitmap. */
class StickerImage(val value: Any?)
