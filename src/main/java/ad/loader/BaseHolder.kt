package ad.loader

/** Holds the listeners that one shared SDK callback notifies. */
open class BaseHolder(val kind: Int) {
    @JvmField
    val listeners = LinkedHashSet<AdEventListener>()
}
