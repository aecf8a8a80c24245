/*
 * Selects a prop without touching the camera view. The asset name is read from the given props,
 * but the image path is written into activity.propsLazy, so both lists must hold the same prop at
 * i.
 */
package animal.props

import android.net.Uri
import app.subscribe.binding.CameraBinding3
import com.torvitec.video.module.animal.props.AnimalProps
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity

class SelectPropJob(private val activity : AnimalPropsCameraVideoActivity, private val i: Int, private val props: List<AnimalProps>){
	suspend fun run() {
		activity.selectedPosition = i
		val propsResUri = props[i].assetName()
		val saveFile = activity.loadPropImage(propsResUri)
		(activity.binding as CameraBinding3).imageView.setImageURI(Uri.fromFile(saveFile))
		activity.propsLazy.value[i].imagePath = saveFile.absolutePath
	}
}
