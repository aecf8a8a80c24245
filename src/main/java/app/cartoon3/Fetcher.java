/*
 * Single-method contract: w turns a string into a Flow.
 */
package app.cartoon3;

import kotlinx.coroutines.flow.Flow;

public interface Fetcher {
    Flow w(String str);
}
