/*
 * Coroutine body that trims the activity's source video to the clip layout's selected range and
 * re-encodes it with FFmpeg. invokeSuspend reads the start and end positions and formats them
 * through formatMillis. It then prepares the output file and hands an argument array to
 * FFmpegCommand.runCmd, with a callback adapter bound to the activity's handler. The body never
 * returns COROUTINE_SUSPENDED; it returns Unit as soon as runCmd returns.
 */
package app.gif.ui;

import kotlin.ResultKt;

import android.os.Handler;

import com.torvitec.video.module.action.ClipVideoAction;
import com.torvitec.video.module.gif.ClipVideoActivity;
import com.coder.ffmpeg.jni.FFmpegCommand;

import app.action.FfmpegCallbackAdapter;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.funny.cartoon.FfmpegCallback;
import app.file.FileUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClipVideoExportContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ClipVideoActivity activity;

    public ClipVideoExportContinuation(ClipVideoActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object completion) {
        // Each call builds a fresh instance through create and runs it with Unit as the incoming
        // result; create ignores its value argument.
        return ((ClipVideoExportContinuation) create(p1, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClipVideoExportContinuation(activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the coroutine was resumed with a failure, before any file work starts.
        ResultKt.throwOnFailure(p1);

        int defaultFlags = ClipVideoActivity.DEFAULT_FLAGS;
        ClipVideoActivity activity = this.activity;
        String startTime = ClipVideoActivity.formatMillis(activity, activity.getClipLayout().getStartDuration());
        String endTime = ClipVideoActivity.formatMillis(activity, activity.getClipLayout().getEndDuration());
        ClipVideoAction clipAction = activity.getClipAction();
        String inputPath = activity.getClipAction().getVideoPath();

        Handler handler = (Handler) activity.placeholder.getValue();
        FfmpegCallback callback = new FfmpegCallback(activity);
        File outputFile = clipAction.outputFile;
        // Called before runCmd, so whatever prepareFile sets up is in place when FFmpeg opens
        // outputFile.
        FileUtils.prepareFile(outputFile);

        // Each argument is passed separately so paths containing spaces stay intact
        String[] command = new String[]{"ffmpeg", "-y", "-ss", startTime, "-to", endTime, "-i", inputPath,
                "-c:v", "libx264", "-c:a", "aac", "-strict", "experimental", "-b:a", "98k", String.valueOf(outputFile)};
        // In the argument array, -y lets FFmpeg overwrite an existing outputFile without asking,
        // and -ss and -to bound the cut. Video is re-encoded with libx264 and audio with AAC at
        // 98k, and String.valueOf on a File yields its path.
        FFmpegCommand.runCmd(command, new FfmpegCallbackAdapter(0, handler, callback));

        return Unit.INSTANCE;
    }
}
