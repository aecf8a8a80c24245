package events

/**
 * The photo in cell index of the picker passed the face check (or was allowed), so it is selected.
 */
class FaceSuccessEvent(val index: Int)
