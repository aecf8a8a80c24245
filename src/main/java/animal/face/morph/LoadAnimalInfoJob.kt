/*
 * Rebuilds the holder list from the animal_face_info string-array resource, parsing each entry as
 * JSON, and then emits that same list instance once.
 */
package animal.face.morph

import com.torvitec.video.R
import com.torvitec.video.module.animal.animal_face.AnimalInfo
import app.AppContextHolder
import kotlinx.coroutines.flow.FlowCollector

class LoadAnimalInfoJob(
    private val holder: ArrayList<AnimalInfo>
) {
    suspend fun run(collector: FlowCollector<ArrayList<AnimalInfo>>) {
        val array =
            AppContextHolder.getAppContext().getResources().getStringArray(R.array.animal_face_info)
        // Clearing first stops repeated runs from appending duplicate entries.
        holder.clear()
        for (string in array) {
            holder.add(AnimalInfo.fromJson(string))
        }
        collector.emit(holder)
    }
}
