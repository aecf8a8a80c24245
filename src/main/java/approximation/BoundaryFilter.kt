/*
 * Predicate that accepts a ScreenNode only when its constructor is a TypeConstructor.
 */
package approximation

import nodes.ScreenNode
import types.TypeConstructor

object BoundaryFilter : (ScreenNode) -> Boolean {
    override fun invoke(node: ScreenNode): Boolean {
        return node.constructor is TypeConstructor
    }
}
