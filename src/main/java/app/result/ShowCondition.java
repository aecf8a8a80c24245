/*
 * Singleton Condition that ActionRunner kind 20 and its default branch pass to onRewardResult;
 * isSatisfied returns b_2.u's answer for it.
 */
package app.result;

public final class ShowCondition implements Condition
{
    public static final ShowCondition INSTANCE;

    static {
        INSTANCE = new ShowCondition();
    }

    public ShowCondition() {
    }

    @Override
    public final boolean isSatisfied() {
        return com.google.firebase.b_2.u(this);
    }
}
