/*
 * An ad error that keeps a caller-supplied message and always reports code 2.
 */
package app.ads.error;

import app.upload.AdInfo;

public final class AdErrorTimeout extends AdInfo {
    public AdErrorTimeout(String message) {
        super(message);
    }

    @Override
    public final int getCode() {
        return 2;
    }
}
