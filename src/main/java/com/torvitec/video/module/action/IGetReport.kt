package com.torvitec.video.module.action

import androidx.lifecycle.ViewModelStoreOwner

/**
 * An action that makes the processor of its effect for a screen (the face scan asks for it).
 */
interface IGetReport<A : BaseAction, O : ViewModelStoreOwner, R> {
    fun create(owner: ViewModelStoreOwner): R
}
