/*
 * Hosts a ScanView found by the R.id.image_view id once inflation finishes, and clips everything
 * it draws to the outline that RoundOutlineProvider supplies.
 */
package com.torvitec.video.module.face.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.R
import face.scan.RoundOutlineProvider

class FaceAnimationView
constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var scanView: ScanView? = null
    var animator: ValueAnimator? = null

    init {
        outlineProvider = RoundOutlineProvider()
        clipToOutline = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Stays null until inflation completes, and stays null if the inflated layout has no view
        // with that id.
        scanView = findViewById(R.id.image_view)
    }
}
