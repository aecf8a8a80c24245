/*
 * Stand-in for FFmpegCommand's callback (com.coder.ffmpeg.call.IFFmpegCallBack): the library is
 * Android native code the registry doesn't serve; see jni/FFmpegCommand.
 */
package com.coder.ffmpeg.call;

public interface IFFmpegCallBack {
    void onStart();

    void onProgress(int progress, long pts);

    void onCancel();

    void onComplete();

    void onError(int errorCode, String errorMsg);
}
