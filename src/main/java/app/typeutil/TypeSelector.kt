/*
 * Packs five unrelated one-argument functions into one class, chosen by kind; the first four are
 * exposed as constants.
 */
package app.typeutil

class TypeSelector(
    @JvmField val kind: Int
) : (Any?) -> Any? {
    /**
     * Kinds 0 and 1 throw through !! when the receiver parameter or return type is absent; any
     * kind above 3 registers Spliterator with the visitor and returns Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as h9.ValueInput).getReceiverParameter()!!.type
        1 -> (p1 as h9.ValueInput).getReturnType()!!
        2 -> p1 is u9.RawType
        3 -> (p1 as V9.TypeNode).getTypeConstructor().getDeclaration()
            .let {
                // The short-name comparison runs first, so the full-name computation happens only
                // when the short name matches.
                it != null && it.name == g9.BuiltInNames.targetClass.shortName() &&
                    L9.DescriptorFqNames.fqNameSafe(it) == g9.BuiltInNames.targetClass
            }
        else -> {
            (p1 as TypeVisitor).addType(
                "java/util/" + "Spliterator",
                EmojiViewModel.defaultSet,
                EmojiViewModel.defaultSet
            )
            Unit
        }
    }

    companion object {
        @JvmField
        val GET_TYPE = TypeSelector(0)

        @JvmField
        val GET_DESCRIPTOR = TypeSelector(1)

        @JvmField
        val IS_INSTANCE = TypeSelector(2)

        @JvmField
        val IS_NULLABLE_CHECK = TypeSelector(3)
    }
}
