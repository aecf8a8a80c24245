/*
 * Picks an animal entry for a detected face by taking height-to-width ratios of face contour point
 * sets and mapping each ratio through fixed threshold bands to animal keys. pickAnimal builds two
 * candidates, one from contour 1's box and one from the merged points of contours 8 and 10. It
 * then alternates between them on successive calls using the shared flipped flag. Cat and new
 * actions skip the bands and pick at random by key prefix.
 */
package animal.face.morph

import android.graphics.PointF
import com.torvitec.video.module.action.AnimalCatAction
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.action.AnimalNewAction
import com.torvitec.video.module.animal.animal_face.AnimalInfo
import com.google.mlkit.vision.face.Face
import java.util.Random
import kotlin.math.abs

/**
 * Holds the loaded animal list and the alternation state used by pickAnimal; one shared instance
 * is kept in lazyInstance.
 */
class AnimalPicker {

    /**
     * When both candidates exist, false returns animalC and true returns pandaCat; the flag sits
     * on the shared instance, so the alternation spans all callers.
     */
    var flipped = false

    /**
     * Nothing in this class adds to it, yet pickAnimal reads element 0 in its fallback, so it must
     * hold at least one entry by then.
     */
    val animals = ArrayList<AnimalInfo>()
 
    /**
     * Returns the first entry whose key equals name, or null; with duplicate keys, the one added
     * earliest wins.
     */
    fun findAnimalByName(name: String?): AnimalInfo? {
        return animals.firstOrNull { a -> a.key == name }
    }

    /**
     * Finds bounding-box corner points from a list of PointF.
     * Returns [leftmost, topmost, rightmost, bottommost].
     *
     * @param points A list of 2D points.
     * @return List containing 4 points: leftmost, topmost, rightmost, bottommost.
     */
    fun findBoundingCorners(points: List<PointF>): List<PointF> {
        // Starts from the first point, so an empty list throws; the strict comparisons keep the
        // earliest point on ties.
        var left = points[0]
        var right = points[0]
        var top = points[0]
        var bottom = points[0]

        for (p in points) {
            if (p.x < left.x) left = p
            if (p.x > right.x) right = p
            if (p.y < top.y) top = p
            if (p.y > bottom.y) bottom = p
        }

        return listOf(left, top, right, bottom)
    }

    fun pickAnimal(
        action: AnimalFaceAction, landmarks: Face
    ): AnimalInfo? {
        // If any of the three contours is missing or empty, the pick ends with null before any
        // action branch runs.
        val pointsC1 = landmarks.getContour(1)?.points
        if (pointsC1.isNullOrEmpty()) return null
        val pointsC3 = landmarks.getContour(8)?.points
        if (pointsC3.isNullOrEmpty()) return null
        val pointsC2 = landmarks.getContour(10)?.points
        if (pointsC2.isNullOrEmpty()) return null

        val eyes = ArrayList<PointF>()
        eyes += pointsC3
        eyes += pointsC2

        val cornersC1 = findBoundingCorners(pointsC1)
        val leftC1 = cornersC1[0]
        val topC1 = cornersC1[1]
        val rightC1 = cornersC1[2]
        val bottomC1 = cornersC1[3]

        // Height over width of contour 1's box. For example, 180 tall by 200 wide gives 0.9, which
        // lands in the 0.89 to 0.91 band and picks one of three keys at random. A zero width gives
        // Infinity or NaN, which fails every band and yields null.
        var iou = abs(topC1.y - bottomC1.y) / abs(leftC1.x - rightC1.x)

        val pandaCat : AnimalInfo? = if (action is AnimalCatAction) {
            // The return leaves pickAnimal at once, so these actions never reach the alternation;
            // random() throws if no key has the prefix.
            return animals.filter { animal -> animal.key.startsWith("animal_n_cat") }.random()
        } else if (action is AnimalNewAction) {
            return animals.filter { animal -> animal.key.startsWith("animal_v46") }.random()
        } else {
            val rd = Random()
            // Bands are tested in ascending order, so each branch covers the range from the
            // previous bound up to its own.
            if (iou < 0.83) {
                if (rd.nextInt(2) == 0) {
                    findAnimalByName("animal_cat_1")
                } else {
                    findAnimalByName("animal_cat_2")
                }
            } else if (iou < 0.86) {
                findAnimalByName("animal_cat_2")
            } else if (iou < 0.87) {
                findAnimalByName("animal_smallpandas")
            } else if (iou < 0.89) {
                findAnimalByName("animal_panda")
            } else if (iou < 0.91) {
                when (rd.nextInt(3)) {
                    0 -> {
                        findAnimalByName("animal_huanxiong")
                    }
                    1 -> {
                        findAnimalByName("animal_cat_3")
                    }
                    else -> {
                        findAnimalByName("animal_cat_4")
                    }
                }
            } else if (iou < 0.95) {
                findAnimalByName("animal_dog_2")
            } else if (iou < 1.05) {
                findAnimalByName("animal_kaola")
            } else if (iou < 1.08) {
                findAnimalByName("animal_beer")
            } else if (iou < 1.09) {
                if (rd.nextInt(2) == 0) {
                    findAnimalByName("animal_monkey")
                } else {
                    findAnimalByName("animal_dog_5")
                }
            } else if (iou < 1.13) {
                findAnimalByName("animal_dog")
            } else if (iou < 1.16) {
                findAnimalByName("animal_tiger")
            } else if (iou < 1.25) {
                findAnimalByName("animal_dog_3")
            } else if (iou < 1.32) {
                findAnimalByName("animal_dog_6")
            } else if (iou < 1.36) {
                findAnimalByName("animal_dog_4")
            } else if (iou < 10f) {
                findAnimalByName("animal_lion")
            } else {
                null
            }
        }

        //left.x, top.y, right.x, bottom.y
        val cornersC4 = findBoundingCorners(eyes)
        val leftC4 = cornersC4[0]
        val topC4 = cornersC4[1]
        val rightC4 = cornersC4[2]
        val bottomC4 = cornersC4[3]

        // Same ratio for the merged points of contours 8 and 10. For example, 45 tall by 100 wide
        // gives 0.45, which falls between 0.43 and 0.46 and selects animal_beer.
        val rawIou = abs(topC4.y - bottomC4.y) / abs(leftC4.x - rightC4.x)
        var iou1 = rawIou

        val rd = Random()
        val animalC = if (iou1 < 0.19) {
            findAnimalByName("animal_panda")
        } else if (iou1 < 0.25) {
            findAnimalByName("animal_kaola")
        } else if (iou1 < 0.31) {
            findAnimalByName("animal_beer")
        } else if (iou1 < 0.34) {
            findAnimalByName("animal_dog")
        } else if (iou1 < 0.38) {
            findAnimalByName("animal_dog_4")
        } else if (iou1 < 0.41) {
            findAnimalByName("animal_lion")
        } else if (iou1 < 0.43) {
            findAnimalByName("animal_dog_2")
        } else if (iou1 < 0.46) {
            findAnimalByName("animal_beer")
        } else if (iou1 < 0.49) {
            val nf = rd.nextInt(2)
            if (nf == 0) {
                findAnimalByName("animal_tiger")
            } else {
                findAnimalByName("animal_cat_2")
            }
        } else if (iou1 < 0.52) {
            findAnimalByName("animal_cat_1")
        } else if (iou1 < 0.66) {
            findAnimalByName("animal_cat_3")
        } else if (iou1 < 10f) {
            findAnimalByName("animal_dog_3")
        } else {
            null
        }

        // On the first call with both found, flipped is false, so animalC is returned and the flag
        // is set; the next such call returns pandaCat.
        return if (pandaCat != null && animalC != null) {
            val animal = if (flipped) pandaCat else animalC
            flipped = !flipped
            animal
        } else {
            // With only one candidate, that one is used. If both are null, the entry whose ratio
            // is closest to the contour-1 ratio wins, scanning from element 0.
            pandaCat ?: animalC ?: run {
                var animal = animals[0]
                var wL: Float? = Float.MAX_VALUE
                for (m in animals) {
                    if (abs(m.ratio - iou) < wL!!) {
                        wL = abs(m.ratio - iou)
                        animal = m
                    }
                }
                animal
            }
        }
    }

    companion object {
        /**
         * A SYNCHRONIZED lazy builds one instance on first access even under concurrent callers.
         */
        @JvmField
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnimalPicker() }

    }
}
