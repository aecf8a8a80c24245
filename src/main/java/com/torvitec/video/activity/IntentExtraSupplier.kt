/*
 * Reads a SaveVideoSuccessActivity's intent extras: index 0 yields the BaseAction, index 1 the
 * result File's absolute path.
 */
package com.torvitec.video.activity

import com.torvitec.video.module.action.BaseAction
import java.io.File

internal val IntentExtraSupplier =
    arrayOf<SaveVideoSuccessActivity.() -> Any>(
        { intent.getSerializableExtra("extra_action") as BaseAction },
        { (intent.getSerializableExtra("extra_result") as File).absolutePath },
    )
