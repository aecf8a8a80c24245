/*
 * Looks up which function-type spec and arity a class name denotes. The constructor groups the
 * given specs by their classId in a LinkedHashMap, keeping registration order within each group.
 * findMatch takes the group for a class ID and tries each spec's prefix in turn. It returns the
 * first spec whose remainder parses as a non-empty run of digits.
 */
package app.reflect.functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import names.ClassId;

public final class FunctionClassRegistry {
    /**
     * Four specs; KFunction and KSuspendFunction share the REFLECT classId and so land in one
     * group.
     */
    public static final FunctionClassRegistry DEFAULT = new FunctionClassRegistry(Arrays.asList(new FunctionClassSpec[]{FunctionSpec.FUNCTION, SuspendFunctionSpec.SUSPEND_FUNCTION, KFunctionSpec.K_FUNCTION, KSuspendFunctionSpec.K_SUSPEND_FUNCTION}));

    public final List classes;
    public final LinkedHashMap classesByPackage;

    public FunctionClassRegistry(List classes) {
        this.classes = classes;

        Iterable specs = (Iterable) classes;

        LinkedHashMap map = new LinkedHashMap<>();

        for (Object element : specs) {
            ClassId key = ((FunctionClassSpec) element).classId;
            Object group = map.get(key);
            if (group == null) {
                group = new ArrayList<>();
                map.put(key, group);
            }

            ((List) group).add(element);
        }

        this.classesByPackage = map;
    }

    public final FunctionClassMatch findMatch(ClassId classId, String shortName) {
        List specs = (List) this.classesByPackage.get(classId);
        if (specs != null) {
            for (Object element : specs) {
                FunctionClassSpec spec = (FunctionClassSpec) element;
                if (shortName.startsWith(spec.prefix)) {
                    String suffix = shortName.substring(spec.prefix.length());

                    // The suffix must be a non-empty run of ASCII digits
                    Integer number = null;
                    // For prefix "Function", "Function12" leaves "12" and yields 1*10+2 = 12.
                    // "Function" leaves an empty suffix and "FunctionX" fails the digit test, so
                    // both fall through.
                    if (suffix.length() != 0) {
                        int result = 0;
                        boolean digitsOnly = true;
                        for (int index = 0; index < suffix.length(); index++) {
                            int digit = suffix.charAt(index) - 48;
                            if (digit < 0 || digit >= 10) {
                                digitsOnly = false;
                                break;
                            }
                            result = result * 10 + digit;
                        }
                        if (digitsOnly) {
                            number = result;
                        }
                    }

                    if (number != null) {
                        return new FunctionClassMatch(spec, number);
                    }
                }
            }
        }
        // Also returned when the class ID has no group, for a package none of the specs
        // registered.
        return null;
    }
}
