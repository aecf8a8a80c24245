/*
 * Returns one value for the save-success activity, picked by initialLine: the passed action, the
 * result file's path, or a pair of views from the binding.
 */
package ai.draw.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.ai.draw.AiDrawTemplateView
import com.torvitec.video.module.ai.draw.AiSaveSuccessActivity
import com.torvitec.video.utils.AppCompatRobotoTextView
import java.io.File

class SaveSuccessActionProvider(private val activity: AiSaveSuccessActivity,private val initialLine : Int) : Function0<Any> {
    override fun invoke(): Any  = with<AiSaveSuccessActivity,Any>(activity) {
        // Codes 2 to 5 and the fallback each list two views in the same order, so index 0 or 1
        // means the same slot across these lists; any unlisted code, negatives included, yields
        // the item containers.
        when(initialLine){
            0->intent.getSerializableExtra("extra_action") as BaseAction
            // Casting to the non-null File type makes a missing extra throw instead of producing
            // null.
            1->(intent.getSerializableExtra("extra_result") as File).absolutePath
            2->arrayListOf<ExoVideoView>(binding.video1,binding.video2)
            3->arrayListOf<AppCompatImageView>(binding.image1,binding.image2)
            4->arrayListOf<AiDrawTemplateView>(binding.template1,binding.template2)
            5->arrayListOf<AppCompatRobotoTextView>(binding.text1,binding.text2)
            else->arrayListOf<ConstraintLayout>(binding.item1,binding.item2)
        }
    }
}
