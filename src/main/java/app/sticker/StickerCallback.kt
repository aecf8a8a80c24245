package app.sticker

/** Marks a base image as laid out by the drawer; StickerBitmap builds its clip only when one is set. */
class StickerCallback
