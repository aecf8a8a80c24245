/*
 * Singleton Condition that ActionRunner kind 9 passes to onRewardResult; isSatisfied returns
 * b_2.u's answer for this instance.
 */
package app.result;

public final class ClosedCondition implements Condition
{
    public static final ClosedCondition INSTANCE;

    static {
        INSTANCE = new ClosedCondition();
    }

    public ClosedCondition() {
    }

    @Override
    public final boolean isSatisfied() {
        return com.google.firebase.b_2.u(this);
    }
}
