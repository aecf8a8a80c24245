/*
 * Overlays a looping frame animation from the assets onto a video and returns the new mp4's path,
 * or null. The asset frames are copied into a working directory, rescaled with ffmpeg when the
 * video is not 282 by 500, padded by reuse until they cover the video at 18 frames per second,
 * encoded into a PNG-coded .mov, and overlaid on the original with its audio copied. resultHolder
 * tracks which frame directory is current across these steps. The whole body runs in one call
 * without suspending, checking scope activity before each ffmpeg stage.
 */
package app.dorberen;

import android.util.Size;

import app.action.ActionFactory;
import com.blankj.utilcode.util.ResourceUtils;
import app.util2.AppPaths;
import app.util2.TimestampHelper;
import app.util2.ViewUtils;

import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * 星闪滤镜
 */
public final class StarshineFilterGenerator extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Input video; it is deleted once the mask stage runs, whether the overlay succeeds or fails.
     */
    public final File videoFile;

    public StarshineFilterGenerator(File file, Continuation continuation) {
        super(2, continuation);
        this.videoFile = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        StarshineFilterGenerator complyMap = new StarshineFilterGenerator(this.videoFile, completion);
        complyMap.scope = obj;
        return complyMap;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        final CoroutineScope scope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if started with a failed result.
        ResultKt.throwOnFailure(obj);
        CoroutineScopeKt.isActive(scope);
        String videoPath = videoFile.getAbsolutePath();
        Object outerBlock1;
        try {
            Result.Companion companion = Result.Companion;
            // Duration in milliseconds, later turned into the frame count.
            long videoLength = ActionFactory.INSTANCE.getMediaDurationMs(videoPath);
            // 视频宽、高
            Object sizeResult;
            try {
                Integer mediaWidth = FFmpegCommand.getMediaInfo(videoPath, 1);
                // A null width or height from getMediaInfo becomes 0.
                int sizeWidth = mediaWidth != null ? mediaWidth.intValue() : 0;
                Integer mediaHeight = FFmpegCommand.getMediaInfo(videoPath, 2);
                int sizeHeight = mediaHeight != null ? mediaHeight.intValue() : 0;
                sizeResult = new Size(sizeWidth, sizeHeight);
            } catch (Throwable sizeError) {
                Result.Companion companion2 = Result.Companion;
                sizeResult = ResultKt.createFailure(sizeError);
            }
            // A failed size query becomes 0 by 0, which later skips rescaling.
            Size videoSize = (Size) ((sizeResult instanceof Result.Failure ? ((Result.Failure) sizeResult).exception : null) != null ? new Size(0, 0) : sizeResult);
            File starshineDirectory = new File(AppPaths.VIDEO_PATH, "starshine_filter");
            // Clears the working directory left by any earlier run.
            com.blankj.utilcode.util.FileUtils.deleteAllInDir(starshineDirectory);
            // resultHolder.element is the frame directory in use: the copied assets at first, then the
            // scaled copies if rescaling runs.
            Ref.ObjectRef resultHolder = new Ref.ObjectRef();
            File png = new File(starshineDirectory, "starshine");
            File pngDirectory;
            // The frame folder is created if missing, otherwise emptied, so only freshly copied
            // assets are in it.
            if (!png.exists()) {
                pngDirectory = png;
            } else {
                pngDirectory = null;
            }
            if (pngDirectory != null) {
                pngDirectory.mkdir();
            } else {
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(png);
            }
            resultHolder.element = png;
            ResourceUtils.copyFileFromAssets("starshine", png.getAbsolutePath());
            int targetWidth = 282;
            int targetHeight = 500;
            Size size = new Size(targetWidth, targetHeight);
            // Rescaling runs only when both sizes are positive, the size is not exactly 282 by
            // 500, and the frame folder has at least one file.
            if(videoSize.getWidth() > 0 && videoSize.getHeight() > 0) {
                // 视频尺寸不等于目标尺寸
                if (!(videoSize.getWidth() == size.getWidth() && videoSize.getHeight() == size.getHeight())) {
                    if (((File) resultHolder.element).exists()) {
                        File[] frames = ((File) resultHolder.element).listFiles();
                        if (frames != null) {
                            if (frames.length != 0) {
                                int width = videoSize.getWidth();
                                // f is the target aspect ratio 282/500 = 0.564, and width becomes
                                // the larger of the video width and video height times f: for 720
                                // by 1280, 720 / 0.564 = 1276 is under 1280, so width = 1280 *
                                // 0.564 = 721; for 1080 by 1080, 1914 is not under 1080, so width
                                // stays 1080.
                                float f = (float) size.getWidth() / size.getHeight();
                                int currentWidth = (int) (videoSize.getWidth() / f);
                                if(currentWidth < videoSize.getHeight()) {
                                    width = (int)((float) videoSize.getHeight() * f);
                                }
                                int videoWidth = videoSize.getWidth();
                                int videoHeight = videoSize.getHeight();
                                File scaleDirectory = new File(starshineDirectory, "starshine_scale");
                                File file;
                                // The scale folder is created when missing, otherwise emptied of
                                // earlier output.
                                if (!scaleDirectory.exists()) {
                                    file = scaleDirectory;
                                } else {
                                    file = null;
                                }
                                if (file != null) {
                                    file.mkdirs();
                                } else {
                                    com.blankj.utilcode.util.FileUtils.deleteAllInDir(scaleDirectory);
                                }
                                StringBuilder sb = new StringBuilder();
                                File[] ls = ((File) resultHolder.element).listFiles();
                                if (ls != null) {
                                    for (File file3 : ls) {
                                        String fileName = file3.getName();
                                        String alphaFilePath = scaleDirectory.getAbsolutePath() + "/" + fileName;
                                        // The -1 lets ffmpeg keep each frame's aspect ratio when
                                        // scaling to the computed width, and rgba keeps the alpha
                                        // channel; each scaled frame keeps its file name.
                                        sb.append("ffmpeg -y -i " + file3.getAbsolutePath() + " -pix_fmt rgba -vf scale=" + width + ":-1 " + alphaFilePath);
                                        sb.append("\n");
                                    }
                                }
                                // On cancellation this returns null before any ffmpeg run, leaving
                                // the working files and the input video in place.
                                if (!CoroutineScopeKt.isActive(scope)) {
                                    return null;
                                } else {
                                    // Commands are joined with newlines and split back apart; each
                                    // is then split on single spaces into arguments, so paths must
                                    // contain no spaces.
                                    List<String> ffmpegCmdList = (List<String>) StringsKt.split(sb.toString(), new String[]{"\n"}, false, 0);
                                    for (String ffmpegCmd : ffmpegCmdList) {
                                        if(ffmpegCmd.length() > 0) {
                                            List<String> cmdList = (List<String>) StringsKt.split(ffmpegCmd, new String[]{" "}, false, 0);
                                            String[] cmdArray = cmdList.toArray(new String[]{});
                                            FFmpegCommand.runCmd(cmdArray);
                                        }
                                    }
                                    // The unscaled copies are removed and later steps read the
                                    // scaled folder instead.
                                    com.blankj.utilcode.util.FileUtils.deleteAllInDir((File) resultHolder.element);
                                    resultHolder.element = scaleDirectory;
                                }
                            }
                        }
                    }
                }
            }
            File alphaMaskVideo = new File(starshineDirectory, "alpha_png_mask.mov");
            // Removed up front so the exists check after encoding reflects only this run.
            alphaMaskVideo.delete();
            File realVideo = new File(videoPath);
            if (((File) resultHolder.element).exists()) {
                String[] frameAlphaArray = ((File) resultHolder.element).list();
                if (frameAlphaArray != null) {
                    if (frameAlphaArray.length != 0) {
                        float defFrameRate = 18f;
                        float videoDurationS = (float) videoLength / 1000.f;
                        // 18 frames per second times the duration in seconds, truncated: 10000 ms
                        // gives 10 s and 180 frames, and the loop then covers img_0 to img_180,
                        // 181 files.
                        int frameCount = (int) (videoDurationS * defFrameRate);
                        if(frameCount >= 0) {
                            int realFrameMinNum = frameCount;
                            for(int i = 0; i <= realFrameMinNum; i++) {
                                String circleFilePath = ((File) resultHolder.element).getAbsolutePath() + "/img_" + i + ".png";
                                // 图片url无效（不存在）
                                if(!ViewUtils.isValidUrl(circleFilePath)) {
                                    // A frame the check rejects is copied from img_(i % 54): i =
                                    // 60 reuses img_6. For i below 54 the source and target are
                                    // the same file, so the copy throws and the outer catch yields
                                    // null; frames below 54 must therefore pass the check.
                                    int realCount = i % 54;
                                    // 缺失的帧用已有帧循环补齐
                                    String realFilePath = ((File) resultHolder.element).getAbsolutePath() + "/img_" + realCount + ".png";
                                    kotlin.io.FilesKt.copyTo(new File(realFilePath), new File(circleFilePath), false, 8192);
                                }
                            }
                        }
                        // The img_%d pattern reads the numbered frames in order at 18 per second,
                        // matching the rate used for the frame count.
                        int frameRate = (int) defFrameRate;
                        String adaptFrameRateCmd = "-framerate " + frameRate + " ";
                        String inputImgCmd = "-i " + ((File) resultHolder.element).getAbsolutePath() + "/img_%d.png ";
                        // PNG coding keeps the alpha channel in the .mov.
                        String alphaPngCmd = "-vcodec png " + alphaMaskVideo;
                        String cmd = "ffmpeg -y -f image2 " + adaptFrameRateCmd + inputImgCmd + alphaPngCmd;
                        List<String> cmdList = (List<String>) StringsKt.split(cmd, new String[]{" "}, false, 0);
                        String[] cmdArray = cmdList.toArray(new String[]{});
                        // Same cancellation exit as above: null, with files left as they are.
                        if (!CoroutineScopeKt.isActive(scope)) {
                            return null;
                        }
                        FFmpegCommand.runCmd(cmdArray);
                        if (alphaMaskVideo.exists()) {
                            // 将星闪素材叠加到原视频
                            File dstFile = new File(starshineDirectory, "filter_complex_" + TimestampHelper.timestamp() + ".mp4");
                            String startCmd = "ffmpeg -y -i " + alphaMaskVideo.getAbsolutePath() + " -i " + videoPath;
                            // The mask is input 0 and the original video is input 1:
                            // colorchannelmixer aa=1 keeps the mask's alpha at full weight,
                            // overlay places it over the video, and the original's audio is copied
                            // without re-encoding.
                            String matteLayerCmd = "[0]format=rgba,colorchannelmixer=aa=1[fg]";
                            String outputFilterCmd = ";[1][fg]overlay[out] -map [out] -map 1:a -c:a copy -pix_fmt yuv420p";
                            // libx264 at crf 1 encodes close to lossless.
                            String encodeCmd = " -c:v libx264 -crf 1 ";
                            StringBuilder overlayBuilder = new StringBuilder();
                            overlayBuilder.append(startCmd);
                            overlayBuilder.append(" -filter_complex ");
                            overlayBuilder.append(matteLayerCmd);
                            overlayBuilder.append(outputFilterCmd);
                            overlayBuilder.append(encodeCmd);
                            overlayBuilder.append(dstFile.getAbsolutePath());
                            String overlayCmd = overlayBuilder.toString();
                            List<String> cmdList2 = (List<String>) StringsKt.split(overlayCmd, new String[]{" "}, false, 0);
                            String[] cmdArray2 = cmdList2.toArray(new String[]{});
                            if (!CoroutineScopeKt.isActive(scope)) {
                                return null;
                            }
                            FFmpegCommand.runCmd(cmdArray2);
                            // Success removes the frames, the mask and the input video, and
                            // returns the new file's path.
                            if (dstFile.exists()) {
                                com.blankj.utilcode.util.FileUtils.deleteAllInDir((File) resultHolder.element);
                                alphaMaskVideo.delete();
                                realVideo.delete();
                                return dstFile.getAbsolutePath();
                            } else {
                                // When ffmpeg left no output, the same cleanup runs plus removal
                                // of the output path, and the result is null.
                                com.blankj.utilcode.util.FileUtils.deleteAllInDir((File) resultHolder.element);
                                alphaMaskVideo.delete();
                                dstFile.delete();
                                realVideo.delete();
                                return null;
                            }
                        } else {
                            // The mask failed to encode: the frames and the input video are still
                            // removed and null is returned.
                            com.blankj.utilcode.util.FileUtils.deleteAllInDir((File) resultHolder.element);
                            alphaMaskVideo.delete();
                            realVideo.delete();
                            return null;
                        }
                    }
                }
            }
            // Reached when the frame folder is missing or empty; the input video is kept.
            return null;
        } catch(Throwable t) {
            // Any exception, including a failed frame copy, lands here.
            Result.Companion companion3 = Result.Companion;
            outerBlock1 = ResultKt.createFailure(t);
        }
        // Only the catch reaches this point, so the exception is printed and null is returned.
        Throwable throwable = (outerBlock1 instanceof Result.Failure ? ((Result.Failure) outerBlock1).exception : null);
        if(throwable != null) {
            throwable.printStackTrace();
            outerBlock1 = null;
        }
        return (String)outerBlock1;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Builds a fresh instance on the scope and runs it with Unit, returning the path or null
        // directly.
        CoroutineScope scope = (CoroutineScope) o1;
        return ((StarshineFilterGenerator) create(scope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

}
