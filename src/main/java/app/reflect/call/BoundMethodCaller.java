/*
 * Invokes a reflected method on the one receiver fixed at construction, passing the caller's
 * arguments through after a check by AdUtils. The parameter list handed to the base class is
 * always empty.
 */
package app.reflect.call;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.collections.EmptyList;

import util.AdUtils;

public final class BoundMethodCaller extends BaseMethodCaller implements MethodCaller {

    public final Object instance;

    public BoundMethodCaller(Method member, Object instance) {
        super(member, EmptyList.INSTANCE);
        this.instance = instance;
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        AdUtils.checkArguments(this, args);
        return this.member.invoke(this.instance, Arrays.copyOf(args, args.length));
    }
}
