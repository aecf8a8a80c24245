package com.torvitec.video.activity;

import callbacks.ResultCallback;

/**
 * onResult has no effect; every result is ignored.
 */
public final class NoOpCallback implements ResultCallback {
    @Override
    public final void onResult() {
    }
}
