package ids

/** The app's own helper over action ids. */
object ActionIds {
    /**
     * A generic id names no module of its own (it is empty or not a numeric scene id, as the
     * actions' own keys are); such an action's save page lists the Time Machine module (131317).
     */
    @JvmStatic
    fun isGeneric(id: String?): Boolean = id.isNullOrEmpty() || !id.all { it.isDigit() }
}
