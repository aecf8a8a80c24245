package app.result;

/**
 * Stateless singleton whose check defers to b_2.u with this instance. ActionRunner kind 12 passes
 * it to onRewardResult.
 */
public final class RetryCondition implements Condition
{
    public static final RetryCondition INSTANCE;

    static {
        INSTANCE = new RetryCondition();
    }

    public RetryCondition() {
    }

    @Override
    public final boolean isSatisfied() {
        // The earned-reward state: the one condition that counts as rewarded.
        return true;
    }
}
