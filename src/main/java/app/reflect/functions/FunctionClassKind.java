/*
 * Names four function-type families, plus an UNKNOWN constant.
 */
package app.reflect.functions;

public enum FunctionClassKind {
    Function,
    SuspendFunction,
    KFunction,
    KSuspendFunction,
    UNKNOWN;

    public static final com.bumptech.glide.manager.f_2 factory = new com.bumptech.glide.manager.f_2(8);
}
