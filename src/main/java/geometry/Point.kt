package geometry

/**
 * A key point of the face morph in image pixels; equal coordinates make equal points, so a
 * triangle's corner finds its key point by value.
 */
data class Point(val x: Double, val y: Double)
