/*
 * Marks which tips dialog the AI draw page last opened; only ClearTextDialog lets an answer clear
 * the input.
 */
package com.torvitec.video.module.ai.draw

import java.io.Serializable

public sealed class AIDrawTipsType : Cloneable, Serializable {
    public override fun clone(): Any = super.clone()

    public object ClearTextDialog : AIDrawTipsType()
    public object NullDialog : AIDrawTipsType()
}
