/*
 * Builds and runs an FFmpeg command that feeds a recorded video and two further inputs through an
 * overlay filter, limits the output to a duration and writes the output file. The progress
 * callback is built from the dialog, output file, view model, action and host activity. The
 * handler wraps that callback in FfmpegCallbackAdapter for runCmd.
 */
package animal.props;

import kotlin.ResultKt;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.action.FFmpegProgressCallback;
import app.action.FfmpegCallbackAdapter;
import app.dialog.TipProgressDialog;

import com.torvitec.video.module.action.AnimalPropsAction;
import com.coder.ffmpeg.jni.FFmpegCommand;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MergePropsVideo extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AnimalPropsViewModel viewModel;

    public final File inputVideo;

    public final String secondInputPath;

    public final String thirdInputPath;

    public final File outputFile;

    public final int duration;

    public final boolean flip;

    public final Handler handler;

    public final TipProgressDialog progressDialog;

    public final AnimalPropsAction action;

    public final FragmentActivity host;

    public MergePropsVideo(
            AnimalPropsViewModel animalPropsViewModel,
            File file,
            String str, String str2,
            File file2, int i10, boolean z10, Handler handler,
            TipProgressDialog tipProgressDialog, AnimalPropsAction animalPropsAction, FragmentActivity k_2,
            Continuation continuation) {

        super(2, continuation);
        viewModel = animalPropsViewModel;
        inputVideo = file;
        secondInputPath = str;
        thirdInputPath = str2;
        outputFile = file2;
        duration = i10;
        flip = z10;
        this.handler = handler;
        progressDialog = tipProgressDialog;
        action = animalPropsAction;
        host = k_2;


    }

    @Override
    public final Object invoke(Object obj,
                               Object obj2) {

        return ((MergePropsVideo) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AnimalPropsAction animalPropsAction2 = action;
        FragmentActivity k_2 = host;
        // create copies every captured argument into a new instance, so each run gets the same
        // inputs but its own continuation.
        return new MergePropsVideo(viewModel, inputVideo, secondInputPath, thirdInputPath, outputFile, duration, flip, handler, progressDialog, animalPropsAction2, k_2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        ResultKt.throwOnFailure(obj);
        FFmpegProgressCallback fFmpegProgressCallback = new FFmpegProgressCallback(progressDialog, outputFile, viewModel, action, host);
        viewModel.getClass();
        // With flip set, the filter becomes "hflip,overlay=0:0", which mirrors horizontally before
        // the overlay is placed at the top-left corner; without it, the filter is only
        // "overlay=0:0".
        String str = flip ? "hflip," : "";
        ArrayList arrayList = new ArrayList();
        arrayList.add("ffmpeg");
        // -y lets FFmpeg overwrite an existing output file without prompting.
        arrayList.add("-y");
        arrayList.add("-i");
        arrayList.add(inputVideo.getAbsolutePath());
        arrayList.add("-i");
        arrayList.add(secondInputPath);
        arrayList.add("-i");
        arrayList.add(thirdInputPath);
        // -t limits the output length to duration seconds; for example, 15 gives the pair "-t",
        // "15".
        arrayList.add("-t");
        arrayList.add(String.valueOf(duration));
        arrayList.add("-filter_complex");
        arrayList.add(str.concat("overlay=0:0"));
        // The ultrafast preset trades compression ratio for encoding speed.
        arrayList.add("-preset");
        arrayList.add("ultrafast");
        arrayList.add(outputFile.getAbsolutePath());
        FFmpegCommand.runCmd((String[]) arrayList.toArray(new String[0]), new FfmpegCallbackAdapter(5, handler, fFmpegProgressCallback));


        // The coroutine result is always Unit and carries nothing about the FFmpeg outcome.
        return Unit.INSTANCE;


    }
}
