/*
 * Holds a lower and an upper value of one type T; the class is covariant in T.
 */
package approximation

data class ApproximationBounds<out T>(
    @JvmField
    public val lower: T,
    @JvmField
    public val upper: T
)
