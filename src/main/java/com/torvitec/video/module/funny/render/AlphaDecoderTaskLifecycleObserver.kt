/*
 * Reacts to lifecycle events by ignoring all but ON_DESTROY, on which it throws a
 * NullPointerException from inside the callback.
 */
package com.torvitec.video.module.funny.render

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AlphaDecoderTaskLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw NullPointerException()
        }
    }
}
