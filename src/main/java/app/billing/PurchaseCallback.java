/*
 * Adds a result callback and a release notification to responses.
 */
package app.billing;

import kotlin.Pair;

public interface PurchaseCallback extends ResultCallback {
    void onResult(Pair typedDelegate);

    void onRelease();
}
