/*
 * Gson model whose JSON des list fills descriptions; reading it before it is set throws.
 */
package com.torvitec.video.module.ai.draw

import com.google.gson.annotations.SerializedName
import java.io.Serializable

public class AiDrawData : Serializable, Cloneable {
    @SerializedName("des")
    public lateinit var descriptions: List<String>

    public override fun clone(): Any = super.clone()
}
