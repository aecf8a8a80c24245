// Branch of ResultCollector for the kinds nothing in the app constructs (kind 3 and above: a storage permission request of another code version). Kept out of the build.

package animal.face.morph

internal object ResultCollectorLibraryKinds {
    fun emit(activity: com.torvitec.video.module.animal.animal_face.AnimalResultActivity, kind: Int, value: Any?) {
        when (kind) {
            else -> activity.requestStoragePermission(value)
        }
    }
}
