/*
 * Prepares a blend render from a downloaded video. It probes the video's frame rate, has ffmpeg
 * copy the audio into a temporary m4a, and waits on the shared ffmpeg lock unless cancelled. It
 * then emits every value of the view model's render flow.
 */
package app.dorberen

import android.media.MediaExtractor
import android.media.MediaFormat
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.funny.cartoon.FfmpegCallback
import com.torvitec.video.module.album.video.FakeVideoState
import java.io.File
import java.util.Locale

internal suspend fun FlowCollector<Any?>.runDorbeRenBlendPipeline(
    vm: DorbeRenBlendViewModel,
    fakeVideoState: FakeVideoState
) {
    // This throws if the state has no path; the later !! reads depend on this assignment and the
    // next one.
    vm.backgroundFile = File(fakeVideoState.path!!)
    val defaultFrameRate = 25
    vm.audioFile = File(vm.blendDir, "temp_dl_face_fake.m4a").apply { delete() }
    // The first track whose MIME type starts with video/ supplies the rate if that rate is
    // positive. No video track, no rate key, a zero rate or any probe error gives 25, so audio on
    // track 0 with 30 fps video on track 1 yields 30.
    vm.frameRate = vm.backgroundFile?.let { file ->
        try {
            val probe = MediaExtractor()
            try {
                probe.setDataSource(file.absolutePath)
                val videoTrackIndex = (0 until probe.trackCount).indexOfFirst { i ->
                    probe.getTrackFormat(i).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
                }.takeIf { it != -1 }
                val videoFormat = videoTrackIndex?.let { trackIndex ->
                    probe.selectTrack(trackIndex)
                    probe.getTrackFormat(trackIndex)
                }
                videoFormat?.takeIf { it.containsKey(MediaFormat.KEY_FRAME_RATE) }
                    ?.getInteger(MediaFormat.KEY_FRAME_RATE)
                    ?.takeIf { it > 0 } ?: defaultFrameRate
            } finally {
                probe.release()
            }
        } catch (ignored: Throwable) {
            defaultFrameRate
        }
    } ?: defaultFrameRate
    val backgroundFile = vm.backgroundFile!!
    val audioFile = vm.audioFile!!
    val ffmpegImageCommand = String.format(
        Locale.US,
        "ffmpeg -i %s -vn -codec aac %s",
        backgroundFile.absolutePath,
        audioFile.absolutePath
    )
    vm.runCommand(
        ffmpegImageCommand.split(" ").toTypedArray(),
        FfmpegCallback(
            "VideoDorbeRenBlendViewModel",
            "extract_music",
            vm.ffmpegLock
        )
    )
    // The lock is acquired and released at once, so this only waits until ffmpegLock, which is
    // also passed to the ffmpeg callback, becomes free. A failed acquire is swallowed and skips
    // the release.
    var holdsLock = false
    if (!vm.cancelled.get()) {
        try {
            vm.ffmpegLock.acquire()
            holdsLock = true
        } catch (ignored: Throwable) {
        }
    }
    if (holdsLock) vm.ffmpegLock.release()
    emitAll(DorbeRenBlendViewModel.callSuperRenderFlow(vm, fakeVideoState, null))
}
