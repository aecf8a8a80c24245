package app.result2

/**
 * Nothing running; may carry the state it rests on (a preview, the last result).
 */
class IdleState(val state: Any? = null) : Result() {
    companion object {
        @JvmField
        val INSTANCE = IdleState()
    }
}
