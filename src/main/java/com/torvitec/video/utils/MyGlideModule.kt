/*
 * Glide module whose applyOptions locks the holder reached through the glide argument, hands its
 * factories a new FullScreenCallback, and empties the HashMap behind its cache.
 */
package com.torvitec.video.utils

import android.content.Context
import com.bumptech.glide.b_2
import com.bumptech.glide.j_2
import loader.LoaderFactory
import module.GlideModuleBase
import util.FullScreenCallback

class MyGlideModule : GlideModuleBase() {
    final override fun applyOptions(context: Context, builder: b_2, glide: j_2) {
        val callback = FullScreenCallback(0)
        // Both casts are checked at runtime, and either one throws ClassCastException if the
        // actual type differs.
        glide.a.also { holder ->
            synchronized(holder) {
                (holder.factories.replace(callback) as ArrayList<LoaderFactory>).forEach { r ->
                }
                (holder.cache.map as HashMap<*, *>).clear()
            }
        }
    }
}
