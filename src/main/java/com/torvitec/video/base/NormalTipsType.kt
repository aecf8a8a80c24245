/*
 * A sealed set of tip kinds that is passed to a dialog as a Serializable value. Six cases are
 * singleton objects. SimpleDetectTipDialog carries a tipCode and AIFigureTipsType carries a text.
 * clone returns a shallow copy made by Object.clone.
 */
package com.torvitec.video.base

import java.io.Serializable

//一般的Type类型    二个参数tvPositive tvNegative

sealed class NormalTipsType : Serializable, Cloneable {

    //其他的Tips
    object OtherTipsDialog : NormalTipsType()

    object AnimalPropsType : NormalTipsType()

    object ExoPlayerErrorType : NormalTipsType()

    object GlideErrorType : NormalTipsType()

    class SimpleDetectTipDialog(val tipCode: Int) : NormalTipsType()

    object StickerDialog : NormalTipsType()

    //相机拍摄录像的Tips
    object CameraVideoType : NormalTipsType()

    class AIFigureTipsType(val text: String) : NormalTipsType()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
