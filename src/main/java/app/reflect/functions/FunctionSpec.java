/*
 * Spec for the plain Function family, registered under BuiltinPackages.BUILT_INS with prefix
 * "Function".
 */
package app.reflect.functions;

import builtins.BuiltinPackages;
import names.ClassId;

public final class FunctionSpec extends FunctionClassSpec {
    public static final FunctionSpec FUNCTION = new FunctionSpec(BuiltinPackages.BUILT_INS, "Function");

    public FunctionSpec(ClassId classId, String prefix) {
        super(classId, prefix);
    }
}
