/*
 * Coroutine body that mirrors a video horizontally by running an ffmpeg command that reads
 * inputFile and writes outputFile. invoke builds a fresh copy through create, bound to the given
 * continuation, and runs invokeSuspend on it at once. invokeSuspend builds the argument list and
 * passes it to FFmpegCommand.runCmd. An adapter relays progress through the handler to a
 * FlipVideoCallback that holds the progress dialog, the output file, the view model and the
 * activity. The body never suspends: it returns Unit as soon as runCmd returns.
 */
package app.album.task;

import kotlin.ResultKt;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.action.FfmpegCallbackAdapter;
import app.dialog.TipProgressDialog;

import com.coder.ffmpeg.jni.FFmpegCommand;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlipVideoJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final File inputFile;
	public final File outputFile;
	public final Handler handler;
	public final TipProgressDialog callback;
	public final FragmentActivity binding;

	public FlipVideoJob(VideoRecordViewModel videoRecordViewModel, File file, File file2, Handler handler, TipProgressDialog callback, FragmentActivity binding, Continuation continuation) {
		super(2, continuation);
		outer = videoRecordViewModel;
		inputFile = file;
		outputFile = file2;
		this.handler = handler;
		this.callback = callback;
		this.binding = binding;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resume value is rethrown here, before any command is built.
		ResultKt.throwOnFailure(value);
		File file = outputFile;
		FlipVideoCallback listener = new FlipVideoCallback(callback, file, outer, binding);
		String originalVideoPath = VideoRecordViewModel.Companion.getOriginalVideoPath();
		ArrayList list = new ArrayList();
		list.add("ffmpeg");

		// -y lets ffmpeg overwrite an existing output file without asking, hflip mirrors each
		// frame left to right, and the ultrafast preset trades file size for encoding speed.
		list.add("-y");
		list.add("-i");
		list.add(inputFile.getAbsolutePath());
		list.add("-filter_complex");
		list.add("hflip");
		list.add("-preset");
		list.add("ultrafast");
		list.add(file.getAbsolutePath());
		// The list becomes the String array that runCmd expects; the adapter gets kind 3 together
		// with the handler and the listener built above.
		FFmpegCommand.runCmd((String[])list.toArray(new String[0]), new FfmpegCallbackAdapter(3, handler, listener));
		return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		CoroutineScope scope = (CoroutineScope)p1;

		return ((FlipVideoJob)create(scope, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object object, Continuation continuation) {
		// Every captured field is copied, so each invoke runs on its own instance tied to the new
		// continuation.
		return new FlipVideoJob(outer, inputFile, outputFile, handler, callback, binding, continuation);
	}

	public final VideoRecordViewModel outer;
}
