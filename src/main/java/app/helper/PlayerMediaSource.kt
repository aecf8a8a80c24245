package app.helper

import android.content.Context
import com.google.android.exoplayer2.upstream.RawResourceDataSource

/**
 * What a player is given to play: the context it loads with and the source, a path or URL
 * String or a raw resource id (Int). url is the source as text (a raw id as its
 * rawresource:// URI); the players read context, source and url.
 */
class PlayerMediaSource(@JvmField val context: Context?, @JvmField val source: Any?) {

    @JvmField
    val url: String? = when (source) {
        is String -> source
        is Int -> RawResourceDataSource.buildRawResourceUri(source).toString()
        else -> null
    }

    companion object {
        /** A path, URL or raw resource id, as the caller has it. */
        @JvmStatic
        fun create(context: Context, source: Any?): PlayerMediaSource = PlayerMediaSource(context, source)

        @JvmStatic
        fun fromUri(context: Context, uri: String?): PlayerMediaSource = PlayerMediaSource(context, uri)

        @JvmStatic
        fun fromPath(context: Context, path: String?): PlayerMediaSource = PlayerMediaSource(context, path)

        @JvmStatic
        fun fromRawResource(context: Context, resId: Int): PlayerMediaSource = PlayerMediaSource(context, resId)

        @JvmStatic
        fun fromResourceId(context: Context, resId: Int): PlayerMediaSource = PlayerMediaSource(context, resId)

        @JvmStatic
        fun fromResource(context: Context, resId: Int): PlayerMediaSource = PlayerMediaSource(context, resId)
    }
}
