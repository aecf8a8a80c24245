/*
 * Declares an empty internal class with only a private constructor.
 */
package reflect.typeimpl

internal class DefaultsMarkerHolder private constructor()
