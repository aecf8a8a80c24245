/*
 * Wraps a BaseListAdapter as a lifecycle observer that passes every event to the adapter's
 * onStateChanged, so the adapter reacts to its owner's lifecycle.
 */
package com.torvitec.video.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class BaseAdapterLifecycleObserver(
    private val adapter: BaseListAdapter<*, *>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        adapter.onStateChanged(source, event)
    }

    // Two observers are equal when they forward to the same adapter's onLifeStateChanged
    override fun equals(other: Any?): Boolean {
        if (other is LifecycleEventObserver && other is BaseAdapterLifecycleObserver) {
            // Bound references to the same function are equal only when their receivers are equal,
            // so observers match by adapter.
            return adapter::onStateChanged == other.adapter::onStateChanged
        }
        return false
    }

    /**
     * Hashes the same bound reference that equals compares, so equal observers share a hash.
     */
    override fun hashCode(): Int = adapter::onStateChanged.hashCode()
}
