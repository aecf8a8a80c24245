/*
 * Spec for the SuspendFunction family, filed under BuiltinPackages.COROUTINES and matching names
 * that begin with "SuspendFunction".
 */
package app.reflect.functions;

import builtins.BuiltinPackages;
import names.ClassId;

public final class SuspendFunctionSpec extends FunctionClassSpec {
    public static final SuspendFunctionSpec SUSPEND_FUNCTION = new SuspendFunctionSpec(BuiltinPackages.COROUTINES, "SuspendFunction");

    public SuspendFunctionSpec(ClassId classId, String prefix) {
        super(classId, prefix);
    }
}
