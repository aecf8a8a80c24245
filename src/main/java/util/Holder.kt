package util

/** A slot a suspending step writes its result into for its caller. */
class Holder<T> {
    var value: T? = null
}
