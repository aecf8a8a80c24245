/*
 * Result subtype that wraps a thrown exception and prints as Error(exception=...).
 */
package app.result2

data class Failure(val exception: Throwable) : Result() {
    override fun toString() = "Error(exception=$exception)"
}
