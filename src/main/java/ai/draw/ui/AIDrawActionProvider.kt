/*
 * Supplies a value for the activity picked by initParam: 0 reads the AIDrawAction passed in the
 * intent, any other value calls create on actionLazy's action.
 */
package ai.draw.ui

import com.torvitec.video.module.action.AIDrawAction
import com.torvitec.video.module.ai.draw.AIDrawActivity

class AIDrawActionProvider(private val activity : AIDrawActivity,private val initParam : Int) : Function0<Any>{

    override fun invoke(): Any =with<AIDrawActivity,Any>(activity){
        when(initParam){
            0->intent.getSerializableExtra("extra_action") as AIDrawAction
            else->(actionLazy.value as AIDrawAction).create(this)
        }
    }
}
