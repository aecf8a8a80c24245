package errors

/** The text a failed request reports: the exception's message, or its class name when it has none. */
object ErrorMapper {
    @JvmStatic
    fun describe(error: Throwable): String = error.message ?: error.javaClass.simpleName
}
