/*
 * Invokes a reflected method whose receiver arrives as the first call argument instead of being
 * stored, so one caller can target any instance.
 */
package app.reflect.call;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;

import util.AdUtils;

public final class UnboundMethodCaller extends BaseMethodCaller {
    public UnboundMethodCaller(Method method, List list) {
        super(method, list);
    }

    @Override
    public final Object call(Object[] args) throws IllegalAccessException, InvocationTargetException {
        AdUtils.checkArguments(this, args);
        // The first argument is the receiver, the rest are passed to the method.
        Object receiver = args[0];
        Object[] args2;
        // With only the receiver present, the method gets an empty argument array; for example,
        // args of length 3 pass elements 1 and 2.
        if (args.length <= 1) {
            args2 = new Object[0];
        } else {
            ArraysKt.copyOfRangeToIndexCheck(args.length, args.length);
            args2 = Arrays.copyOfRange(args, 1, args.length);
        }
        return this.member.invoke(receiver, Arrays.copyOf(args2, args2.length));
    }
}
