/*
 * Hands an error code and payload to a callback when run, and is posted to a Handler by
 * FfmpegCallbackAdapter.onError. The cast in each branch must match the object passed in, or run
 * throws ClassCastException.
 */
package app.action;

import app.funny.cartoon.FfmpegCallback;
import com.coder.ffmpeg.call.IFFmpegCallBack;

/**
 * Runs a deferred callback; {@code kind} selects the target type and the call made on it.
 */
public final class CallbackDispatchRunnable implements Runnable {
    /**
     * 0 is FfmpegCallback, 1 and 6 are FFmpegProgressCallback, 2 and 5 are GifConversionCallback,
     * and 3 is IFFmpegCallBack; every other value, including 4, is read as BlendFilterRenderer.
     */
    public final int kind;
    public final Object target;
    public final int code;
    /**
     * A String message for the error kinds, and a TypedHolder for the default frame branch.
     */
    public final Object payload;

    public CallbackDispatchRunnable(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int errorCode = code;
        Object payloadValue = payload;
        Object targetValue = target;
        switch (kind) {
            case 0:
                ((FfmpegCallback) targetValue).onError(errorCode, (String) payloadValue);
                return;
            case 1:
                ((FFmpegProgressCallback) targetValue).onError(errorCode, (String) payloadValue);
                return;
            case 2:
                ((GifConversionCallback) targetValue).onError(errorCode, (String) payloadValue);
                return;
            case 3:
                ((IFFmpegCallBack) targetValue).onError(errorCode, (String) payloadValue);
                return;
            case 5:
                ((GifConversionCallback) targetValue).onError(errorCode, (String) payloadValue);
                return;
            case 6:
                ((FFmpegProgressCallback) targetValue).onError(errorCode, (String) payloadValue);
                return;
            default:
                {
                    // The listener may be null; the frame is then dropped without error.
                    app.frame.FrameListener listener = ((app.alpha.BlendFilterRenderer) targetValue).getListener();
                    if (listener != null) {
                        listener.onFrame(errorCode, (app.core.TypedHolder) payloadValue);
                    }
                    return;
                }
        }
    }
}
