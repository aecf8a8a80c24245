package common

/** Progress flag shared by the frames of one animation run. */
class InitState(val initial: Int) {
    var finished = false
}
