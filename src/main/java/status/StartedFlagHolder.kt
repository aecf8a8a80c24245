package status

/** Whether its lifecycle owner is started: true between ON_START and ON_STOP. */
class StartedFlagHolder {
    var started = false
}
