package app.dispatch6

import android.os.SystemClock
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.face.Face

/**
 * FaceImageAnalyzer's success listener for one frame: records when the frame's analysis and
 * detection started and ended, keeps the smallest frame latency and detection time, and hands the
 * faces to the analyzer's frame listener.
 */
class FullScreenCallback(
    private val analyzeStartTime: Long,
    private val detectStartTime: Long,
    private val analyzer: FaceImageAnalyzer
) : OnSuccessListener<List<Face>> {
    override fun onSuccess(faces: List<Face>) {
        val now = SystemClock.elapsedRealtime()
        analyzer.frameCount++
        analyzer.lastStartTime = analyzeStartTime
        analyzer.lastEndTime = now
        analyzer.minLatency = minOf(analyzer.minLatency, now - analyzeStartTime)
        analyzer.minDetectTime = minOf(analyzer.minDetectTime, now - detectStartTime)
        analyzer.frameListener?.onFaces(faces)
    }
}
