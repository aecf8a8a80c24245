/*
 * Singleton Condition that ActionRunner kind 8 passes to onRewardResult; isSatisfied returns
 * b_2.u's answer for this instance.
 */
package app.result;

public final class LoadCondition implements Condition
{
    public static final LoadCondition INSTANCE;

    static {
        INSTANCE = new LoadCondition();
    }

    public LoadCondition() {
    }

    @Override
    public final boolean isSatisfied() {
        return com.google.firebase.b_2.u(this);
    }
}
