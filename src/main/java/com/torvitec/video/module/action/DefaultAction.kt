/*
 * Placeholder action with empty ids, categories and file name, title 0, Picture results and a
 * result step that does nothing.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity

/**
 * 默认事件
 */
class DefaultAction : BaseAction()  {
    val key = "default"

    /**
     * Accepts any state and opens no result screen.
     */
    override fun startResult(activity: FragmentActivity, state: BaseState) {
    }

    override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Picture
    }

    override fun getSaveFileName(): String  {
        return ""
    }

    override fun getMainTitle(): Int  {
        return 0
    }

    override fun getActionId(): String  {
        return key
    }

    override fun getCategory(): String  {
        return ""
    }

    override fun getSubCategory(): String  {
        return ""
    }

    override fun isMultiSelect(): Boolean  {
        return false
    }

    override fun getAlbumType(): AlbumType  {
        return AlbumType.Picture
    }
}
