/*
 * Computes a common supertype for a list of simple types. Intersection types are first flattened
 * into their members. A nullability fold then decides whether every member is forced to a
 * definitely-not-null form. Input attributes are intersected, and the result comes from one of
 * these: a lone distinct type, a merge of integer-literal types, or an intersection of what
 * survives redundancy filtering. removeRedundantTypes is the shared filter, used twice with
 * different predicates.
 */
package types.commonsuper

import constants.IntegerLiteralTypeConstructor
import errors.ErrorScopeKind
import errors.ErrorUtils
import shared.AttributesBuilder
import types.DefinitelyNotNullType
import types.IntersectionTypeConstructor
import types.SimpleType
import types.TypeAttribute
import types.TypeAttributes
import types.TypeUtils
import utils.CollectionUtils

import java.util.AbstractCollection
import java.util.ArrayList
import java.util.LinkedHashSet

object CommonSupertypeCalculator {
    fun commonSupertype(types: ArrayList<SimpleType>): SimpleType {
        // collect all constituent types
        val allTypes = ArrayList<SimpleType>()
        types.forEach { type ->
            val constructor = type.constructor
            // A nullable intersection spreads its nullability to each member. For example, (A &
            // B)? contributes A? and B?, each taken at its upper bound if flexible.
            if (constructor is IntersectionTypeConstructor) {
                allTypes.addAll(
                    constructor.supertypes.map atMap@{ supertype ->
                        var converted: SimpleType = TypeUtils.upperIfFlexible(supertype)
                        if (type.isMarkedNullable) {
                            converted = converted.makeNullableAsSpecified(true)
                        }
                        return@atMap converted
                    },
                )
            } else {
                allTypes.add(type)
            }
        }

        // find nullability
        var nullability = ResultNullability.START
        // The fold starts from START and combines with every flattened type, not just the original
        // inputs.
        allTypes.iterator().forEach { nullability = nullability.combine(it) }

        // The LinkedHashSet drops equal types and keeps first-seen order. After normalisation,
        // duplicates such as A and A collapse to one entry.
        val mutableTypes =
            allTypes.mapTo(LinkedHashSet<SimpleType>()) makeAllNotNullable@{
                // Types are rewritten only when the fold ends at NOT_NULL. Otherwise each one
                // passes through unchanged.
                if (nullability != ResultNullability.NOT_NULL) {
                    return@makeAllNotNullable it
                }
                val notNullProjected =
                    if (it is CapturedType) {
                        // A captured type is rebuilt from its own fields, with the final
                        // constructor argument set to true, before the not-null conversion.
                        CapturedType(
                            it.captureStatus,
                            it.typeConstructor,
                            it.lowerType,
                            it.attributes,
                            it.isMarkedNullable,
                            true,
                        )
                    } else {
                        it
                    }
                // The conversion tries three forms in order: a definitely-not-null wrapper, then a
                // not-null intersection, then a plain non-nullable copy.
                val definitelyNotNullType = DefinitelyNotNullType.makeDefinitelyNotNull(notNullProjected, false)
                if (definitelyNotNullType != null) {
                    return@makeAllNotNullable definitelyNotNullType
                } else {
                    // convert to definitely not null
                    return@makeAllNotNullable TypeUtils.makeIntersectionTypeNotNull(notNullProjected)
                        ?: notNullProjected.makeNullableAsSpecified(false)
                }
            }

        // intersect the attributes of all input types
        val typeAttributes = types.map { it.attributes }

        // reduce throws on an empty list, so commonSupertype needs at least one input type.
        val intersectedAttributes =
            typeAttributes.reduce { acc, arg2 ->
                if (acc.isEmpty() && arg2.isEmpty()) {
                    return@reduce acc
                }
                val attributes = ArrayList<TypeAttribute>()
                for (id in TypeAttributes.registry.idPerType.values) {
                    val index = id.toInt()
                    val first = acc.attributeMap[index]
                    val second = arg2.attributeMap[index]
                    // An attribute survives only when both sides hold the same non-null value at
                    // that registry index. If acc holds X at an index and arg2 holds X there too,
                    // X is kept. If either side lacks it, it is dropped.
                    val common =
                        if (first == null) {
                            if (second == null || first != second) null else second
                        } else {
                            if (second != first) null else first
                        }
                    CollectionUtils.addIfNotNull(attributes, common)
                }
                AttributesBuilder.create(attributes)
            }

        val res =
            if (mutableTypes.size == 1) {
                mutableTypes.single()
            } else {
                var type: SimpleType? = null
                val filteredTypes = removeRedundantTypes(mutableTypes, TypePredicate(2, 0, this))
                // If filtering removed everything, type stays null and the fallback below is used.
                if (filteredTypes.any()) {
                    type =
                        filteredTypes.reduce<SimpleType?, SimpleType?> { acc, arg2 ->
                            var merged: SimpleType? = null
                            if (acc != null && arg2 != null) {
                                val accConstructor = acc.constructor
                                val argConstructor = arg2.constructor
                                if (accConstructor is IntegerLiteralTypeConstructor &&
                                    argConstructor is IntegerLiteralTypeConstructor
                                ) {
                                    val accConstructor1 = accConstructor.possibleTypes
                                    val argConstructor1 = argConstructor.possibleTypes
                                    val prop = accConstructor1 intersect argConstructor1
                                    merged =
                                        TypeUtils.createSimpleType(
                                            ErrorUtils.createErrorScope(
                                                ErrorScopeKind.INTEGER_LITERAL_TYPE_SCOPE,
                                                true,
                                                "unknown integer literal type",
                                            ),
                                            TypeAttributes.EMPTY,
                                            IntegerLiteralTypeConstructor(prop),
                                            emptyList(),
                                            false,
                                        )
                                } else {
                                    if (accConstructor is IntegerLiteralTypeConstructor) {
                                        if (arg2 in accConstructor.possibleTypes) {
                                            merged = arg2
                                        }
                                    } else if (argConstructor is IntegerLiteralTypeConstructor) {
                                        if (acc in argConstructor.possibleTypes) {
                                            merged = acc
                                        }
                                    }
                                }
                            }
                            merged
                        }
                }

                if (type != null) {
                    type
                } else {
                    // drop types that are equal to another remaining type
                    val checker = TypeCheckers.DEFAULT
                    val filteredSingleTypes =
                        removeRedundantTypes(filteredTypes, TypePredicate(2, 1, checker))

                    // With two or more survivors, the intersection is built from every normalised
                    // type in mutableTypes, not only the survivors. single() throws if none
                    // survive.
                    val singleLeastUpperBound: SimpleType =
                        if (filteredSingleTypes.size >= 2) {
                            IntersectionTypeConstructor(
                                mutableTypes,
                            ).createType()
                        } else {
                            filteredSingleTypes.single()
                        }

                    singleLeastUpperBound
                }
            }

        // The chosen type takes the intersected attributes in place of its own.
        return res.replaceAttributes(intersectedAttributes)
    }

    /**
     * Works on a copy, so the passed collection is not changed. Removal goes through the iterator,
     * which keeps the scan valid while it shrinks the list. Each type is checked against all types
     * still present, including later ones, and identity excludes self-comparison. If A and B are
     * redundant to each other, A is removed first, and B then has no partner left, so B is kept.
     */
    @JvmStatic
    fun removeRedundantTypes(
        types: AbstractCollection<SimpleType>,
        predicate: (SimpleType, SimpleType) -> Boolean,
    ): ArrayList<SimpleType> = ArrayList(types).also { filteredTypes ->
        val it = filteredTypes.iterator()
        for (type in it) {
            if (filteredTypes.any { it !== type && predicate(it, type) }) {
                it.remove()
            }
        }
    }

}
