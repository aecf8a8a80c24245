/*
 * An ad error that keeps a caller-supplied message and always reports code 7.
 */
package app.ads.error;

import app.upload.AdInfo;

public final class AdErrorInvalidParam extends AdInfo {
    public AdErrorInvalidParam(String message) {
        super(message);
    }

    @Override
    public final int getCode() {
        return 7;
    }
}
