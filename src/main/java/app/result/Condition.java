/*
 * One boolean check; ActionRunner passes its singletons to onRewardResult.
 */
package app.result;

public interface Condition
{
    boolean isSatisfied();
}
