/*
 * Performs one activity action chosen by step. Step 0 shows an AgingTask dialog that receives the
 * activity's front-ad config under "extra_result". Step 1 returns the view pager's first child as
 * a RecyclerView. Any other step reads the "extra_result" extra back from the activity's intent.
 */
package com.torvitec.video.activity

import ad.FrontADWrapper
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

class FrontAdProvider(
    val activity: FrontAdActivity,
    val step: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (step) {
            0 -> {
                val fm = activity.supportFragmentManager
                val adConfig = activity.frontAdConfig.value as FrontADWrapper
                val dialog = AgingTask()

                val args = Bundle()
                args.putSerializable("extra_result", adConfig)
                dialog.arguments = args

                dialog.show(fm)
                return Unit
            }
            1 -> {
                val child = activity.viewPager.getChildAt(0)
                return child as RecyclerView
            }
            else -> {
                val result = activity.intent.getSerializableExtra("extra_result")
                return result as FrontADWrapper
            }
        }
    }
}
