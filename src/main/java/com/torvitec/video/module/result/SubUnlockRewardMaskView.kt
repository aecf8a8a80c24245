/*
 * A ConstraintLayout mask for the reward unlock state. It binds its children in onFinishInflate,
 * so binding stays null until inflation is done.
 */
package com.torvitec.video.module.result

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.subscribe.binding.SubUnlockRewardBinding as LayoutSubUnlockRewardMaskBinding

class SubUnlockRewardMaskView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs){
    var binding: LayoutSubUnlockRewardMaskBinding? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LayoutSubUnlockRewardMaskBinding.bind(this)
    }
}
