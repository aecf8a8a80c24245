/*
 * Gson model for one sign pairing's entry: two sign names, a score and a description.
 */
package com.torvitec.video.module.constellation

import com.google.gson.annotations.SerializedName
import app.constellation.ZodiacLookup
import java.io.Serializable

class CSLData : Cloneable, Serializable {

    @SerializedName("csl_1")
    lateinit var sign1: String

    @SerializedName("csl_2")
    lateinit var sign2: String

    @SerializedName("csl_score")
    var score = 0f

    @SerializedName("csl_desc")
    lateinit var description: String

    public override fun clone(): Any {
        return super.clone()
    }

    fun matchesSigns(data: Pair<CSLResult, CSLResult>): Boolean {
        // Order matters: first must match sign1 and second must match sign2, so a swapped pair
        // finds no match.
        return data.first.cslType == ZodiacLookup.findByName(sign1) && data.second.cslType == ZodiacLookup.findByName(sign2)
    }

}
