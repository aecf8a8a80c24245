package callback

/**
 * The alpha-video card's player listener, picked by kind (the home cards make kind 28); the
 * card's VideoAlphaView only holds it.
 */
class AlphaConfig(val kind: Int)
