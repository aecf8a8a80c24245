package model

/** A sticker to place: [image] is its asset URI or file path. */
class StickerInfo {
    var image: String? = null
}
