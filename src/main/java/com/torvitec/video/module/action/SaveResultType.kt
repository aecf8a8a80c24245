/*
 * Three singleton kinds of saved output, picture, GIF or video, which each action reports through
 * getSaveResultType.
 */
package com.torvitec.video.module.action

import java.io.Serializable

/**
 * 保存结果
 *
 * 1. 图片
 * 2. GIF图片
 * 3. 视频
 *
 */
sealed class SaveResultType: Serializable, Cloneable {
    object Picture: SaveResultType()
    object Gif: SaveResultType()
    object Video: SaveResultType()

    public override fun clone(): Any {
        return super.clone()
    }
}
