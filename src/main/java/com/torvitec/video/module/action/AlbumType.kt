package com.torvitec.video.module.action

import java.io.Serializable

/**
 * What the media picker lists for an action: photos, videos, GIFs, or a freshly shot video.
 */
sealed class AlbumType : Serializable, Cloneable {
    object Picture : AlbumType()
    object Video : AlbumType()
    object Gif : AlbumType()
    object ShootVideo : AlbumType()

    public override fun clone(): Any {
        return super.clone()
    }
}
