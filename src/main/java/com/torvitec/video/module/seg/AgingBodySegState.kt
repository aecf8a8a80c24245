/*
 * Holds the outcome of an aging body-segmentation run: the action that produced it, the result
 * URL, the source and output bitmaps, and a face box. The three nullable fields are transient, so
 * JVM serialization leaves them out. equals and hashCode both cover all five fields.
 */
package com.torvitec.video.module.seg

import android.graphics.Bitmap
import android.graphics.RectF

import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.face.SimpleDetectActivity

class AgingBodySegState(
    val action: AgingBodySegAction,
    val resultUrl: String,
    @Transient val srcBmp: Bitmap?,
    @Transient val dstBmp: Bitmap?,
    @Transient val face: RectF?
) : BaseState() {
    /**
     * The key depends only on the URL, so two states with the same URL share a key even when their
     * bitmaps differ.
     */
    override fun getKey(): String {
        return resultUrl
    }

    /**
     * Dispatches to the action passed in, not to the stored action field, and hands itself over so
     * that action can open the result.
     */
    override fun startResult(activity: SimpleDetectActivity, action: BaseAction) {
        action.openResult(activity, this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgingBodySegState) return false

        if (action != other.action) return false
        if (resultUrl != other.resultUrl) return false
        if (srcBmp != other.srcBmp) return false
        if (dstBmp != other.dstBmp) return false
        if (face != other.face) return false

        return true
    }

    /**
     * This is a 31-multiplier hash that matches equals, and each null field adds 0. With a and r
     * as the action and URL hashes and all three nullable fields null, the result is 31^4·a +
     * 31^3·r.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + resultUrl.hashCode()
        result = 31 * result + (srcBmp?.hashCode() ?: 0)
        result = 31 * result + (dstBmp?.hashCode() ?: 0)
        result = 31 * result + (face?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AgingBodySegState(action=$action, resultUrl=$resultUrl, srcBmp=$srcBmp, dstBmp=$dstBmp, face=$face)"
    }
}
