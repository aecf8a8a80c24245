/*
 * Declares the onFinish contract and shares constants: four ConfigFactory instances built with 26
 * to 29 and a DispatchCallback of kind 0.
 */
package app.transition;

import app.config.ConfigFactory;

public interface Dispatcher {
    ConfigFactory FIRST_FACTORY = new ConfigFactory(26);
    ConfigFactory SECOND_FACTORY = new ConfigFactory(27);
    ConfigFactory THIRD_FACTORY = new ConfigFactory(28);
    ConfigFactory FOURTH_FACTORY = new ConfigFactory(29);
    DispatchCallback DEFAULT_INSTANCE = new DispatchCallback(0);

    void onFinish(AppOpenCallback ads_callback, CartoonSegContinuation cartoon_seg_continuation, boolean z);
}
