/*
 * A background coroutine body that unpacks a model zip into a sibling folder and fills a
 * VideoExporter with the files it finds. The folder is named after the zip without its last
 * extension. It then checks, in order, that the folder exists, is not empty and holds the alpha
 * file, and, when the exporter is enabled, that it holds the lottie data file. The first check
 * that fails writes invalidZipMessage, sets the exporter's closed flag, deletes temp files and
 * ends. On success it records background, audio, frame and lottie files and prepares the blend
 * folder and result video path.
 */
package app.funny.cartoon;

import kotlin.ResultKt;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.coder.ffmpeg.jni.FFmpegCommand;
import com.google.android.gms.common.internal.Preconditions;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import app.file.FileUtils;

import com.blankj.utilcode.util.ZipUtils;


import util.CameraUtils;
import kotlin.collections.ArraysKt;

public final class UnzipModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final File zipFile;
    public final VideoExporter viewModel;

    public UnzipModelCoroutine(File file, VideoExporter videoExporter, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.zipFile = file;
        this.viewModel = videoExporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Extraction and file listing block, so this throws if it runs on the main thread.
        // StartUnzipCoroutine launches it on the IO dispatcher.
        Preconditions.checkNotMainThread();
        FFmpegCommand.setDebug(false);
        File file = this.zipFile;
        // Example: model.v2.zip gives the base name model.v2, and a name with no dot is kept
        // whole.
        String baseName = StringsKt.substringBeforeLast(file.getName(), ".", file.getName());
        File file2 = new File(file.getParent(), baseName);
        // A folder left from an earlier extraction is removed first so stale files cannot pass the
        // checks below.
        FileUtils.deleteRecursively(file2);
        // workDir points at the target folder before extraction, so the checks below test that
        // folder even if unzipping fails.
        this.viewModel.workDir = file2;
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Result.Companion companion = Result.Companion;
            VideoExporter videoExporter = this.viewModel;
            // The extracted files come back as a list, and any exception is captured as a Result
            // failure instead of ending the coroutine.
            obj = ZipUtils.unzipFile(file, videoExporter.workDir);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = ResultKt.createFailure(th);
        }
        // A failure becomes null here, so an exception and an archive with no entries are treated
        // alike.
        List list = (List) (obj instanceof Result.Failure ? null : obj);
        VideoExporter videoExporter2 = this.viewModel;
        // Extraction failed or produced no entries
        if (list == null || ((Collection) list).isEmpty()) {
            // Temp files are cleared, but the body goes on, so the existence checks below still
            // decide whether the exporter is closed.
            VideoExporter.deleteTempFiles(videoExporter2, file);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        File file3 = videoExporter2.workDir;
        boolean exists = (file3 == null ? null : file3).exists();
        AtomicBoolean atomicBoolean = videoExporter2.closed;
        // Each failed check below follows the same steps: it sets a message, sets the closed flag,
        // deletes temp files and returns Unit early. The order of checks decides which message is
        // reported.
        if (!exists) {
            videoExporter2.invalidZipMessage = "unzipFilePath not exists";
            atomicBoolean.set(true);
            VideoExporter.deleteTempFiles(videoExporter2, file);
            return Unit.INSTANCE;
        }
        File file4 = videoExporter2.workDir;
        String[] list2 = (file4 == null ? null : file4).list();
        // File.list gives null on an I/O error and an empty array for an empty folder, and both
        // count as empty.
        if (list2 == null || list2.length == 0) {
            videoExporter2.invalidZipMessage = "unzipListFile is empty";
            atomicBoolean.set(true);
            VideoExporter.deleteTempFiles(videoExporter2, file);
            return Unit.INSTANCE;
        }
        File file5 = new File(videoExporter2.workDir, videoExporter2.alphaFileName);
        // videoOutput is set before the existence check, so it holds the alpha path even when the
        // zip is rejected.
        videoExporter2.videoOutput = file5;
        if (!file5.exists()) {
            videoExporter2.invalidZipMessage = "alpha file not exists";
            atomicBoolean.set(true);
            VideoExporter.deleteTempFiles(videoExporter2, file);
            return Unit.INSTANCE;
        }
        File file6 = videoExporter2.workDir;
        String[] list3 = (file6 == null ? null : file6).list(new FileNameFilter(0, videoExporter2));
        File file7 = null;
        String str;
        // Only the first accepted name becomes the background, and no match leaves backgroundFile
        // null.
        File file8 = (list3 == null || (str = (String) ArraysKt.getOrNull(list3, 0)) == null) ? null : new File(videoExporter2.workDir, str);
        videoExporter2.backgroundFile = file8;
        File file9 = videoExporter2.workDir;
        String[] list4 = (file9 == null ? null : file9).list(new FileNameFilter(1, videoExporter2));
        // The audio filter only confirms that a match exists. The File is then built from
        // musicName, not from the matched name.
        videoExporter2.audioFile = (list4 == null || (String) ArraysKt.getOrNull(list4, 0) == null) ? null : new File(videoExporter2.workDir, videoExporter2.musicName);
        // Clearing first keeps frames from a previous model out, and with no matches the list
        // stays empty.
        videoExporter2.pendingFrames.clear();
        File file10 = videoExporter2.workDir;
        String[] list5 = (file10 == null ? null : file10).list(new FileNameFilter(2, videoExporter2));
        if (list5 != null) {
            ArrayList arrayList = new ArrayList(list5.length);
            // Each accepted name becomes a File under workDir, in the order File.list returns,
            // which is not guaranteed to be sorted.
            for (String str3 : list5) {
                File file11 = videoExporter2.workDir;
                arrayList.add(new File(file11 == null ? null : file11, str3));
            }
            videoExporter2.pendingFrames.addAll(arrayList);
        }
        File file12 = videoExporter2.workDir;
        String[] list6 = (file12 == null ? null : file12).list(new FileNameFilter(4, videoExporter2.lottieName));
        if (list6 != null) {
            String str4 = (String) ArraysKt.getOrNull(list6, 0);
            if (str4 != null) {
                // The first match replaces lottieName, and with no match the configured name is
                // kept.
                videoExporter2.lottieName = str4;
            }
        }
        // The lottie check runs only when the exporter is enabled. Otherwise lottieFile is left as
        // it was.
        if (videoExporter2.isEnabled()) {
            String separator = File.separator;
            videoExporter2.lottieFile = new File(videoExporter2.workDir, CameraUtils.joinThree(videoExporter2.lottieName, separator, "data.json"));
            new File(videoExporter2.workDir, CameraUtils.joinThree(videoExporter2.lottieName, separator, "images"));
            File file13 = videoExporter2.lottieFile;
            if (file13 != null && !file13.exists()) {
                videoExporter2.invalidZipMessage = "lottie data file not exists";
                atomicBoolean.set(true);
                VideoExporter.deleteTempFiles(videoExporter2, file);
                return Unit.INSTANCE;
            }
        }
        File file14 = new File(videoExporter2.workDir, videoExporter2.blendDirName);
        // mkdirs returns false if the blend folder already exists, and that case is fine since the
        // folder is only needed to exist.
        file14.mkdirs();
        videoExporter2.frameDir = file14;
        // The result video sits beside workDir rather than inside it, which puts it in the same
        // folder as the zip.
        File file15 = new File((videoExporter2.workDir != null ? videoExporter2.workDir : file7).getParentFile(), videoExporter2.resultVideoName);
        // A result video left from an earlier run is deleted so it cannot be mistaken for new
        // output.
        file15.delete();
        videoExporter2.resultMp4 = file15;
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((UnzipModelCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        UnzipModelCoroutine unzipModelCoroutine = new UnzipModelCoroutine(this.zipFile, this.viewModel, coroutineContinuation);
        unzipModelCoroutine.scope = obj;
        return unzipModelCoroutine;
    }
}
