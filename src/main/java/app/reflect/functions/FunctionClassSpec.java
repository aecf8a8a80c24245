/*
 * Pairs a package class ID with a name prefix for one function-type family. numberedName appends
 * an index to the prefix, so prefix "Function" with index 3 gives Function3.
 */
package app.reflect.functions;

import names.ClassId;
import names.Name;
import util.StringUtils;

public abstract class FunctionClassSpec {
    public final ClassId classId;
    public final String prefix;

    public FunctionClassSpec(ClassId classId, String prefix) {
        this.classId = classId;
        this.prefix = prefix;
    }

    public final Name numberedName(int index) {
        return Name.identifier(this.prefix + index);
    }

    @Override
    public final String toString() {
        return StringUtils.appendWithMarker(new StringBuilder().append(this.classId).append('.'), this.prefix, 'N');
    }
}
