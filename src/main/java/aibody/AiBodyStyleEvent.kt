package aibody

/**
 * The picker's AI body style switch: on selects the second body style.
 */
class AiBodyStyleEvent(val isOn: Boolean)
