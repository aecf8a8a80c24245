/*
 * An ad error that keeps a caller-supplied message and always reports code 9.
 */
package app.ads.error;

import app.upload.AdInfo;

public final class AdErrorAbandoned extends AdInfo {
    public AdErrorAbandoned(String message) {
        super(message);
    }

    @Override
    public final int getCode() {
        return 9;
    }
}
