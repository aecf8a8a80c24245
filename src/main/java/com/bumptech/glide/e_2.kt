package com.bumptech.glide

import app.subscribe.data.SubscribeHelper
import app.util2.KeyValueStore
import com.tencent.mmkv.MMKV

/** The app's own helpers filed under this name: the shared instances and the key-value stores. */
object e_2 {
    /** The subscription helper. */
    @JvmStatic
    fun o(): SubscribeHelper = SubscribeHelper.lazyInstance

    /** The key-value store named name. */
    @JvmStatic
    fun u(name: String): KeyValueStore = KeyValueStore().apply { mmkv = MMKV.mmkvWithID(name) }
}
