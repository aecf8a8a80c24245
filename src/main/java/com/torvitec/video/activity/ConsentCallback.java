/*
 * Deferred action run through invoke: it builds a ConsentDataInitializer from the captured start
 * time and two flags, hands it to k with the tag "t000_launch_consent", and always returns Unit.
 */
package com.torvitec.video.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentCallback implements Function0 {
    public final long startTime;
    public final boolean consentGiven;
    public final boolean personalized;

    public ConsentCallback(long startTime, boolean consentGiven, boolean personalized) {
        this.startTime = startTime;
        this.consentGiven = consentGiven;
        this.personalized = personalized;
    }

    @Override
    public final Object invoke() {
        // personalized fills the initializer's limitAdTracking argument.
        ConsentDataInitializer consentDataInitializer = new ConsentDataInitializer(startTime, consentGiven, personalized);
        String consentTag = "t000_launch_consent";
        androidx.camera.core.impl.utils.executor.i_2.k(consentTag, consentDataInitializer);
        return Unit.INSTANCE;
    }
}
