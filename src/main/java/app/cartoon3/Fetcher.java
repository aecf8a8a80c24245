package app.cartoon3;

import flow.CollectBlock;

/**
 * Source of a collectable block for a string key.
 */
public interface Fetcher {
    CollectBlock w(String str);
}
