package app.billing;

import app.dispatch7.TypedDelegate;

/**
 * Adds a result notification and a release notification to the response callback.
 */
public interface PurchaseCallback extends ResultCallback {
    void onResult(TypedDelegate typedDelegate);

    void onRelease();
}
