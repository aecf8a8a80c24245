/*
 * Ties a BlendFilterTask to a lifecycle. On ON_DESTROY it posts the task's cancel message when
 * decoding is neither cancelled nor ended, and then unregisters itself.
 */
package com.torvitec.video.module.funny.render

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BlendFilterTaskLifecycleObserver(
    private val task: BlendFilterTask,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (task.createCancelFlag().get().not()) {
                if (task.bothDecodersInitialized().not()) {
                    task.scheduleFrame()
                }
            }
            source.lifecycle.removeObserver(this)
        }
    }
}
