/*
 * Parses the animal entries into the caller's holder list by running LoadAnimalInfoJob inside a
 * flow and collecting that flow once.
 */
package animal.face.morph

import com.torvitec.video.module.animal.animal_face.AnimalInfo
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class AnimalInfoLoader(
    private val holder: ArrayList<AnimalInfo>
) {

    suspend fun run() {
        val flow = flow<ArrayList<AnimalInfo>> { LoadAnimalInfoJob(holder).run(this) }
        flow.collect()
    }
}
