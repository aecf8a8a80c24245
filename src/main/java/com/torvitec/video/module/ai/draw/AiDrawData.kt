package com.torvitec.video.module.ai.draw

import json.JsonKey
import java.io.Serializable

public class AiDrawData : Serializable, Cloneable {
    /**
     * Maps the JSON field "des". Reading it before it is assigned throws.
     */
    @JsonKey("des")
    public lateinit var descriptions: List<String>

    /**
     * Object.clone is shallow, so a copy shares the same list.
     */
    public override fun clone(): Any = super.clone()
}
