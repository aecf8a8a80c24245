package app.billing;

import app.dispatch7.TypedDelegate;

/**
 * Receives one response per call as a delegate object.
 */
public interface ResultCallback {
    void onResponse(TypedDelegate typedDelegate);
}
