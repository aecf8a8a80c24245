/*
 * Wraps a non-invariant type projection as a type constructor. Its member scope comes from the
 * projected type's own constructor. Its single supertype depends on the projection's variance. It
 * has no parameters and no descriptor, and it is never denotable.
 */
package types

import checker.NewCapturedTypeConstructor
import descriptors.NodeBase
import scopes.MemberScope
import types.commonsuper.TypeParameterDescriptor
import typesystem.ItemModel
import typesystem.TypeProjection
import typesystem.Variance

class CapturedTypeConstructor(
    override val projection: TypeProjection
) : TypeConstructor {

    @JvmField var typeParameter: NewCapturedTypeConstructor? = null

    init {
        // Rejects invariant projections, but only when JVM assertions are enabled; otherwise
        // nothing is checked.
        assert(projection.projectionKind() != Variance.INVARIANT)
    }

    override val memberScope: MemberScope get() = projection.type.typeConstructor.memberScope

    override val declarationDescriptor: NodeBase? get() = null

    /**
     * An out projection such as out String yields [String]; any other kind yields the member
     * scope's default supertype.
     */
    override val supertypes: Collection<ItemModel>
        get() = listOf(if (projection.projectionKind() == Variance.OUT_VARIANCE) projection.type else memberScope.defaultSupertype())

    override val parameters: List<TypeParameterDescriptor>
        get() = emptyList()

    override val isDenotable: Boolean
        get() = false

    override fun toString() = "CapturedTypeConstructor($projection)"
}
