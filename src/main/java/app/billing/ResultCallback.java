/*
 * Single callback that receives one response as a Kotlin Pair.
 */
package app.billing;

import kotlin.Pair;

public interface ResultCallback {
    void onResponse(Pair typedDelegate);
}
