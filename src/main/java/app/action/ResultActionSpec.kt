package app.action

/**
 * A marker the aging action carries (PhotoFaceAgingAction); no caller reads members of it.
 */
interface ResultActionSpec
