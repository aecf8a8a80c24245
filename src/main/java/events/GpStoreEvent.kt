package events

/** The Play Store purchase sheet: [show] is true when it opens, false when it closed again. */
class GpStoreEvent(val show: Boolean)
