/*
 * Delivers one progress update to a listener when run; FfmpegCallbackAdapter.onProgress posts it
 * with the same kind number the adapter holds.
 */
package app.action;

import app.funny.cartoon.FfmpegCallback;

import com.coder.ffmpeg.call.IFFmpegCallBack;

public final class ProgressDispatchRunnable implements Runnable {
    /**
     * 0 is FfmpegCallback, 1 is FFmpegProgressCallback, 2 and 4 are GifConversionCallback, 3 is
     * the plain interface, and 5 or any other value is FFmpegProgressCallback.
     */
    public final int kind;
    /**
     * Typed as IFFmpegCallBack so that every listener type fits one field; each branch casts it
     * back to the type that kind names.
     */
    public final IFFmpegCallBack callback;
    public final int taskId;
    public final long progress;

    public ProgressDispatchRunnable(IFFmpegCallBack callback, int taskId, long progress, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.taskId = taskId;
        this.progress = progress;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((FfmpegCallback) callback).onProgress(taskId, progress);
                return;
            case 1:
                ((FFmpegProgressCallback) callback).onProgress(taskId, progress);
                return;
            case 2:
                ((GifConversionCallback) callback).onProgress(taskId, progress);
                return;
            case 3:
                callback.onProgress(taskId, progress);
                return;
            case 4:
                ((GifConversionCallback) callback).onProgress(taskId, progress);
                return;
            default:
                ((FFmpegProgressCallback) callback).onProgress(taskId, progress);
                return;
        }
    }
}
