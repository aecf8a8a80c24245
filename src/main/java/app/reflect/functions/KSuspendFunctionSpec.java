/*
 * Spec for the KSuspendFunction family, filed under BuiltinPackages.REFLECT and matching names
 * that begin with "KSuspendFunction".
 */
package app.reflect.functions;

import builtins.BuiltinPackages;
import names.ClassId;

public final class KSuspendFunctionSpec extends FunctionClassSpec {
    public static final KSuspendFunctionSpec K_SUSPEND_FUNCTION = new KSuspendFunctionSpec(BuiltinPackages.REFLECT, "KSuspendFunction");

    public KSuspendFunctionSpec(ClassId classId, String prefix) {
        super(classId, prefix);
    }
}
