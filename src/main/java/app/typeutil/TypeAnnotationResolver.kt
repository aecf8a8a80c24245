/*
 * Gathers every annotated type reachable from a given type and offers static helpers that derive
 * nullability for types and type parameters. collectAnnotatedTypes merges the lazily loaded
 * default qualifiers with the type's own annotations, wraps the result in a TypeHolder and walks
 * it with collectRecursively. computeFlexibility relies on getNullability to decide whether a type
 * parameter's bounds can be used as they are or must be replaced by their enhancements.
 */
package app.typeutil

class TypeAnnotationResolver(
    @JvmField val context: h9.TypeContainer,
    @JvmField val warnOnly: Boolean,
    @JvmField val resolver: app.device.ViewModelLazy,
    @JvmField val settings: p9.QualifierSettings,
    @JvmField val enabled: Boolean
) {
    fun collectAnnotatedTypes(type: Y9.TypeMarker): ArrayList<Any?> {
        // Reading value forces the lazy default qualifiers; type must be an ItemModel, or the cast
        // below throws.
        val value = (resolver.defaultQualifiers as E8.LazyValue).value as p9.DefaultQualifiers
        val qualifiers = (resolver.components as s9.ResolverComponents).qualifierResolver
            .mergeDefaults(value, (type as V9.ItemModel).getAnnotations())
        val holder = TypeHolder(type, qualifiers, null)
        val children = H9.ChildrenProvider(24, this)
        // collectRecursively adds the holder before anything else, so the root is always element 0
        // of the result.
        return ArrayList<Any?>(1).also {
            collectRecursively(holder, it, children)
        }
    }

    companion object {

        @JvmStatic
        fun computeFlexibility(typeParameter: h9.WrappedNode): Flexibility? {
            // Only Java type parameters are handled and any other node yields null; a Java type
            // parameter that is not also a TypeParameterDescriptor fails require with
            // IllegalArgumentException.
            if (typeParameter !is t9.JavaTypeParameter) return null
            require(typeParameter is k9.TypeParameterDescriptor) {
                "ClassicTypeSystemContext couldn't handle: $typeParameter, ${typeParameter::class}"
            }
            val upperBounds = typeParameter.upperBounds
            // nothing can be derived when every bound is an error type
            if (upperBounds.all { W9.TypeChecks.isError(it) }) return null

            // If any bound already has a nullability, the bounds are used as they are. Otherwise
            // each bound's enhancement is taken, and null is returned when no bound has one.
            val list = if (upperBounds.any { getNullability(it) != null }) {
                upperBounds
            } else {
                upperBounds.mapNotNull { V9.EnhancementUtils.enhancementOf(it as V9.ItemModel) }
                    .takeIf { it.isNotEmpty() } ?: return null
            }

            // NULLABLE only when every chosen type is nullable; the second value is true exactly
            // when enhancements were used, since mapNotNull builds a new list rather than
            // returning upperBounds.
            return Flexibility(
                if (list.all { W9.TypeChecks.isNullable(it as Y9.TypeMarker) })
                    StickerCategoryViewHolder.NULLABLE
                else StickerCategoryViewHolder.NOT_NULL,
                list !== upperBounds
            )
        }


        /**
         * Returns NULLABLE when the lower bound, or the type itself if it is not flexible, is
         * marked nullable; returns NOT_NULL when the upper bound is not; returns null for the
         * mixed case. Example: for a flexible String..String? the lower bound is not nullable but
         * the upper is, so the result is null. A non-flexible type for which asSimple gives null
         * makes !! throw.
         */
        @JvmStatic
        fun getNullability(type: Y9.TypeMarker): StickerCategoryViewHolder? {
            val flexible: V9.FlexibleType? = W9.TypeChecks.asFlexible(type)
            var bound = flexible?.let(W9.TypeChecks::lowerBound) ?: W9.TypeChecks.asSimple(type)!!

            if (W9.TypeChecks.isMarkedNullable(bound)) {
                return StickerCategoryViewHolder.NULLABLE
            }

            val flexibleAgain: V9.FlexibleType? = W9.TypeChecks.asFlexible(type)
            bound = flexibleAgain?.let(W9.TypeChecks::upperBound) ?: W9.TypeChecks.asSimple(type)!!

            return if (W9.TypeChecks.isMarkedNullable(bound)) null else StickerCategoryViewHolder.NOT_NULL
        }

        /**
         * Yields a name only when the type's constructor declares a class; any other declaration,
         * or none, gives null.
         */
        @JvmStatic
        fun getClassFqName(type: V9.SimpleType): E9.FqNameUnsafe? {
            val typeContext = V9.TypeContexts.shared
            val constructor = type.getTypeConstructor()
            val declaration = constructor.getDeclaration()
            val classDescriptor = declaration as? h9.ClassDescriptor
            return if (classDescriptor != null) H9.DescriptorUtils.fqNameUnsafe(classDescriptor) else null
        }

        // Adds the node, then depth-first every node returned by children for it.
        @JvmStatic
        fun collectRecursively(node: Any?, annotations: ArrayList<Any?>, children: H9.ChildrenProvider) {
            annotations.add(node)
            // A null result from children ends this branch; the list ends up in pre-order, each
            // parent before its children.
            val iterable = children(node) as Iterable<Any?>? ?: return
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                collectRecursively(next, annotations, children)
            }
        }
    }
}
