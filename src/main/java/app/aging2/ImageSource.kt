package app.aging2

import android.graphics.Picture

/**
 * One picture frame of a sequence the blend renderer draws: its index (id) among count frames,
 * and its recorded drawing (picture), which the producer records before the render reads it.
 */
class ImageSource(@JvmField val id: Int, @JvmField val count: Int) {
    @JvmField val picture = Picture()
}
