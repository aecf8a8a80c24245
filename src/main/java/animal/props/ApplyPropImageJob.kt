/*
 * Selects the prop at index i. It updates the camera view and the selected position, shows the
 * prop's cached image, and writes that file's path back into the prop. i must be a valid index
 * into propsLazy.
 */
package animal.props

import android.net.Uri
import app.subscribe.binding.CameraBinding3
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity

class ApplyPropImageJob(private val activity: AnimalPropsCameraVideoActivity, private val i: Int){
	suspend fun run() {
		activity.cameraView().k0(i)
        activity.selectedPosition = i
		val propsResUri = activity.propsLazy.value[i].assetName()
		val saveFile = activity.loadPropImage(propsResUri)
		(activity.binding as CameraBinding3).imageView.setImageURI(Uri.fromFile(saveFile))
		activity.propsLazy.value[i].imagePath = saveFile.absolutePath
	}
}
