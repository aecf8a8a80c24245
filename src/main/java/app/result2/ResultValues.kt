package app.result2

/** The value a success holds when it is a T, else null. */
inline fun <reified T> ActionResults.extract(): T? = (this as? CartoonSuccess)?.state as? T

/** The cause of a failure, else null. */
fun ActionResults.extractError(): Throwable? = (this as? Failure)?.exception
