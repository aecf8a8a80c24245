/*
 * Spec for the KFunction family, under BuiltinPackages.REFLECT, matching names that start with
 * "KFunction".
 */
package app.reflect.functions;

import builtins.BuiltinPackages;
import names.ClassId;

public final class KFunctionSpec extends FunctionClassSpec {
    public static final KFunctionSpec K_FUNCTION = new KFunctionSpec(BuiltinPackages.REFLECT, "KFunction");

    public KFunctionSpec(ClassId classId, String prefix) {
        super(classId, prefix);
    }
}
