/*
 * Immutable holder for an ad's URL and its disabled, closable and muted flags.
 */
package com.torvitec.video.ad;

import java.io.Serializable;

import validation.ValidationUtils;

public final class FrontADWrapper implements Serializable, Cloneable {
    public final String url;
    public final boolean disabled;
    public final boolean closable;
    public final boolean muted;

    public FrontADWrapper(boolean isAOneADType, String url, boolean disabled, boolean canBeClosed, boolean needNoSound) {
        this.url = url;
        this.disabled = disabled;
        this.closable = canBeClosed;
        this.muted = needNoSound;
    }

    /**
     * True only when the ad is not disabled and ValidationUtils accepts the URL; for example, a
     * valid URL with disabled set still gives false.
     */
    public final boolean isAvailable() {
        return !disabled && ValidationUtils.Companion.isValid(this.url);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
