package rate

/**
 * The rate prompt's settings, filled from the remote rate settings by the result page: the
 * config version, the wait after the last launch, the review intervals and the prompt's texts.
 */
object RateConfig {
    @JvmField var version: Any? = null
    @JvmField var launchInterval: Long = 300000L
    @JvmField val reviewIntervals = LongArray(2)
    @JvmField var url: String? = null
    @JvmField var title: String? = null
    @JvmField var message: String? = null
}
