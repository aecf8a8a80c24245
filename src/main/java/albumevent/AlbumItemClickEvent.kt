package albumevent

/**
 * An album was picked in the album list: open its photos.
 */
class AlbumItemClickEvent(val albumName: String, val albumId: Long)
