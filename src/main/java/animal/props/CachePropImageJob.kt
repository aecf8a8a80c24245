/*
 * Produces a cached PNG of a prop asset, sized for the current camera quality. When there is no
 * camera, it finishes the activity and cancels. It reads only the asset's bounds, asks Glide for a
 * scaled or original-size bitmap, and saves it under rootPath/animal_props, returning an existing
 * file of that name if one is there.
 */
package animal.props

import android.graphics.Bitmap
import android.util.Size
import androidx.camera.video.Quality
import app.AppContextHolder
import com.blankj.utilcode.util.ImageUtils
import app.util2.AppPaths
import app.util2.BitmapUtils
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.CancellationException
import media.picture.PropVideoProfile

class CachePropImageJob(private val propFileName: String, private val activity: AnimalPropsCameraVideoActivity) {
	suspend fun run(): File {

		if (activity.videoRecordViewModel().cameraList.size == 0) {
			activity.finish()
			throw CancellationException()
		}
		val cameraSize = (activity.videoRecordViewModel().cameraList[activity.videoRecordViewModel().cameraIndex] as PropVideoProfile).qualities[0]

		// Only the first quality of the current profile counts. FHD, HD and SD map to portrait
		// sizes, and any other quality throws.
		val size = if (cameraSize == Quality.FHD) {
			Size(1080, 1920)
		} else if (cameraSize == Quality.HD) {
			Size(720, 1280)
		} else if (cameraSize == Quality.SD) {
			Size(480, 720)
		} else {
			throw UnsupportedOperationException()
		}

		val assetsFilePath = "file:///android_asset/props/$propFileName"
		val options = BitmapUtils.decodeBounds(AppContextHolder.appContext(), assetsFilePath)

		// A 1200x800 asset under HD is wider than 720, so it is scaled to fit 720x1280. A smaller
		// asset keeps its size, because Int.MIN_VALUE is Glide's original-size request.
		val request = if (options.outWidth > size.width || options.outHeight > size.height) Glide.with(
			AppContextHolder.appContext())
			.asBitmap()
			.load(assetsFilePath)
			.submit(size.width, size.height) else Glide.with(AppContextHolder.appContext())
			.asBitmap()
			.load(assetsFilePath)
			.submit(Int.MIN_VALUE, Int.MIN_VALUE)

		// get() blocks the calling thread until Glide delivers the bitmap.
		val bitmap = request.get()
		val propFile = File("${AppPaths.rootPath}/animal_props", propFileName)
		propFile.absolutePath
		if (propFile.exists()) {
			return propFile
		}
                if (ImageUtils.save(bitmap, propFile, Bitmap.CompressFormat.PNG, false)) {
			propFile.absolutePath
			return propFile
                } else {
			return File(assetsFilePath)
		}
	}
}
