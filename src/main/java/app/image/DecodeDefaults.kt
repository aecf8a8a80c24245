package app.image

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** The request options the app decodes its own image files with: no disk cache. */
object DecodeDefaults {
    fun current(): RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
}
