/*
 * Declares an empty class whose private constructor blocks outside instantiation.
 */
package app.markers

class MarkerHolder private constructor()
