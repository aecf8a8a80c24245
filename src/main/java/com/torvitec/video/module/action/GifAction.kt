/*
 * Base for GIF actions: it holds an untyped source, fixes the title to 0, and has a final
 * startResult that always throws.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity

abstract class GifAction : BaseAction()  {
    var source: Any? = null

    final override fun getMainTitle(): Int  {
        return 0
    }

    final override fun startResult(activity: FragmentActivity, state: BaseState) {
        throw IllegalStateException("gif action start result isn't implement!!!")
    }
}
