/*
 * Animates detected face landmarks over the displayed image one stroke at a time, then reports to
 * the hosting context when the animation ends. setLandmarks clears the previous run and turns the
 * landmark points into a queue of paths: growing outlines of the jaw, the mouth and each eye, then
 * one face mesh, with null entries that act as blank frames. It also builds a matrix that maps
 * source-image coordinates onto the view as a centered crop. Each onDraw call removes one entry,
 * strokes it in white through that matrix and schedules the next frame 100 ms later. Once the
 * queue is empty, one more frame passes before drawState becomes FinishedDrawState, and the setter
 * then tells the context to exit, to pass or to show a tip. isPaused and finished stop the frame
 * loop, and start resumes it.
 */
package com.torvitec.video.module.face.view

import app.album.task.ActiveState
import app.album.task.ErrorState
import app.album.task.IdleState
import app.util2.ViewUtils
import teldevex.IFaceDrawState
import com.torvitec.video.data.bean.LankmarkDTO
import com.torvitec.video.data.bean.LankmarkDTO.LankmarkPoint
import facescan.FaceDrawState
import facescan.FinishedDrawState
import facescan.StepDrawState
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import java.math.RoundingMode

class FaceImageView(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {

    /**
     * These lists are used in pairs, each pair feeding one growing outline in setLandmarks.
     * contourPoints and centerPoints hold contourLeft9..1 and contourRight9..1. leftEyePoints and
     * leftEyeCornerPoints hold the left and right lip points. rightEyePoints and
     * rightEyeCornerPoints hold the leftEye points, and mouthPoints and mouthCornerPoints hold the
     * rightEye points. Index 0 of each list is the point joined to the shared middle point.
     */
    private lateinit var contourPoints: ArrayList<LankmarkPoint>
    private lateinit var centerPoints: ArrayList<LankmarkPoint>
    private lateinit var leftEyePoints: ArrayList<LankmarkPoint>
    private lateinit var leftEyeCornerPoints: ArrayList<LankmarkPoint>
    private lateinit var rightEyePoints: ArrayList<LankmarkPoint>
    private lateinit var rightEyeCornerPoints: ArrayList<LankmarkPoint>
    private lateinit var mouthPoints: ArrayList<LankmarkPoint>
    private lateinit var mouthCornerPoints: ArrayList<LankmarkPoint>

    /**
     * animating becomes true once any entry has been drawn. frameCounter counts the frames after
     * the queue runs dry, and FinishedDrawState is set on the second such frame.
     */
    private var animating = false
    private var frameCounter: Int = 0

    /**
     * setLandmarks overwrites these with the laid-out size before reading them, and
     * setImageDrawable writes the drawable's intrinsic size here.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    var landmarks: LankmarkDTO? = null
        private set

    /**
     * Holds one entry per animation frame, and onDraw removes entries from the front. A null entry
     * is a frame that shows only the image.
     */
    private val pathQueue = ArrayList<Path?>()
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = ViewUtils.floatDpToPxValue(1.toFloat())
        color = Color.WHITE
        style = Paint.Style.STROKE
    }
    /**
     * Serves as the reused output of Path.transform, so each frame maps its queued path into view
     * coordinates without allocating a new Path.
     */
    private val scratchPath = Path()
    /**
     * Maps source-image pixels to view pixels. setLandmarks rebuilds it only when the view has a
     * non-zero size, and reset leaves it untouched.
     */
    private val imageMatrix = Matrix()

    // Source dimensions
    var sourceSize = Size(0, 0)
        private set

    /**
     * The property initializer writes the backing field directly. So the setter, and with it the
     * host, first runs when reset assigns Initial.
     */
    @Volatile
    internal var drawState: FaceDrawState = StepDrawState.Initial
        /**
         * Every assignment pushes the state to the host as detectMode, even when the value
         * repeats. On FinishedDrawState the host's phase picks what happens next: ErrorState exits
         * at once, ActiveState calls tryPass 250 ms later through the host's faceView, and
         * IdleState shows the tip dialog. Any other phase gets only the detectMode update.
         */
        private set(value) {
            field = value
            detectDrawStateListener.detectMode = value
            if (value is FinishedDrawState) {
                if (detectDrawStateListener.phase is ErrorState) {
                    detectDrawStateListener.tryExit()
                } else if (detectDrawStateListener.phase is ActiveState) {
                    detectDrawStateListener.faceView.postDelayed({
                        detectDrawStateListener.tryPass()
                    }, 250)
                } else if (detectDrawStateListener.phase is IdleState) {
                    detectDrawStateListener.showTipDialog()
                }
            }
        }

    /**
     * The context is cast again on every access. So the view must sit in a context that implements
     * IFaceDrawState, or the first state change throws ClassCastException.
     */
    private val detectDrawStateListener: IFaceDrawState
        get() = context as IFaceDrawState

    @UiThread
    private fun reset() {
        animating = false
        frameCounter = 0
        landmarks = null
        pathQueue.clear()
        finished = false
        drawState = StepDrawState.Initial
    }

    /**
     * While true, onDraw draws only the image and schedules no more frames. reset clears it, so
     * the next setLandmarks call restarts the animation.
     */
    var finished = false

    /**
     * While true, onDraw draws only the image and schedules no further frames; start resumes.
     */
    var isPaused = false

    /**
     * The queue is not touched here, so the animation continues from the next entry instead of
     * starting over.
     */
    fun start() {
        isPaused = false
        postInvalidate()
    }

    /**
     * Every landmark below is read with !!, so a missing one throws NullPointerException after
     * reset has already cleared the previous animation. The steps run in order: reset, build the
     * queue, then size the matrix.
     */
    fun setLandmarks(size: Size, landmarks: LankmarkDTO) {
        // Runs first so the new paths do not append to leftover entries and the state returns to
        // Initial.
        reset()
        this.landmarks = landmarks
        sourceSize = size
        contourPoints = arrayListOf(
            landmarks.contourLeft9!!,
            landmarks.contourLeft8!!,
            landmarks.contourLeft7!!,
            landmarks.contourLeft6!!,
            landmarks.contourLeft5!!,
            landmarks.contourLeft4!!,
            landmarks.contourLeft3!!,
            landmarks.contourLeft2!!,
            landmarks.contourLeft1!!
        )
        centerPoints = arrayListOf(
            landmarks.contourRight9!!,
            landmarks.contourRight8!!,
            landmarks.contourRight7!!,
            landmarks.contourRight6!!,
            landmarks.contourRight5!!,
            landmarks.contourRight4!!,
            landmarks.contourRight3!!,
            landmarks.contourRight2!!,
            landmarks.contourRight1!!
        )
        leftEyePoints = arrayListOf(
            landmarks.mouthLowerLipLeftContour3!!,
            landmarks.mouthLowerLipLeftContour2!!,
            landmarks.mouthLeftCorner!!,
            landmarks.mouthUpperLipLeftContour2!!,
            landmarks.mouthUpperLipLeftContour1!!,
            landmarks.mouthUpperLipTop!!
        )
        leftEyeCornerPoints = arrayListOf(
            landmarks.mouthLowerLipRightContour3!!,
            landmarks.mouthLowerLipRightContour2!!,
            landmarks.mouthRightCorner!!,
            landmarks.mouthUpperLipRightContour2!!,
            landmarks.mouthUpperLipRightContour1!!,
            landmarks.mouthUpperLipTop!!
        )

        rightEyePoints = arrayListOf(
            landmarks.leftEyeLowerLeftQuarter!!,
            landmarks.leftEyeLeftCorner!!,
            landmarks.leftEyeUpperLeftQuarter!!,
            landmarks.leftEyeCenter!!
        )
        rightEyeCornerPoints = arrayListOf(
            landmarks.leftEyeLowerRightQuarter!!,
            landmarks.leftEyeRightCorner!!,
            landmarks.leftEyeUpperRightQuarter!!,
            landmarks.leftEyeCenter!!
        )
        mouthPoints = arrayListOf(
            landmarks.rightEyeLowerLeftQuarter!!,
            landmarks.rightEyeLeftCorner!!,
            landmarks.rightEyeUpperLeftQuarter!!,
            landmarks.rightEyeTop!!
        )
        mouthCornerPoints = arrayListOf(
            landmarks.rightEyeLowerRightQuarter!!,
            landmarks.rightEyeRightCorner!!,
            landmarks.rightEyeUpperRightQuarter!!,
            landmarks.rightEyeTop!!
        )
        // Path i starts at contourPoints[i], walks back to index 0, crosses contourChin and climbs
        // centerPoints up to index i. Each frame therefore adds one point on each side of the jaw
        // line. For example, i = 0 draws contourLeft9, chin, contourRight9, and i = 8 runs from
        // contourLeft1 to contourRight1.
        for (i in contourPoints.indices) {
            Path().apply {
                pathQueue.add(this)
                val leftFace = contourPoints[i]
                moveTo(leftFace.posX, leftFace.posY)
                for (x in i - 1 downTo 0) {
                    val point = contourPoints[x]
                    lineTo(point.posX, point.posY)
                }
                lineTo(landmarks.contourChin!!.posX, landmarks.contourChin!!.posY)
                for (x in 0..i) {
                    val point = centerPoints[x]
                    lineTo(point.posX, point.posY)
                }
            }
        }
        // repeat the last path after a blank frame, then hold two blank frames
        pathQueue.add(pathQueue[pathQueue.size - 1])
        // The insert at size - 1 places the blank in front of the duplicate just appended. After
        // the two trailing blanks the jaw group fills 13 entries.
        pathQueue.add(pathQueue.size - 1, null)
        pathQueue.add(null)
        pathQueue.add(null)

        // The lips follow the same scheme. Six paths start at mouthLowerLipBottom and widen
        // through the left and right lip contours until both sides reach mouthUpperLipTop at i =
        // 5. With the trailer this group takes 10 entries.
        for (i in leftEyePoints.indices) {
            Path().apply {
                pathQueue.add(this)
                val leftFace = leftEyePoints[i]
                moveTo(leftFace.posX, leftFace.posY)
                for (x in i - 1 downTo 0) {
                    val point = leftEyePoints[x]
                    lineTo(point.posX, point.posY)
                }
                lineTo(landmarks.mouthLowerLipBottom!!.posX, landmarks.mouthLowerLipBottom!!.posY)
                for (x in 0..i) {
                    val point = leftEyeCornerPoints[x]
                    lineTo(point.posX, point.posY)
                }
            }
        }
        pathQueue.add(pathQueue[pathQueue.size - 1])
        pathQueue.add(pathQueue.size - 1, null)
        pathQueue.add(null)
        pathQueue.add(null)

        // Four paths outline the leftEye landmarks. They join at leftEyeBottom, widen through the
        // quarters and corners, and both halves end at leftEyeCenter. With the trailer this group
        // takes 8 entries.
        for (i in rightEyePoints.indices) {
            Path().apply {
                pathQueue.add(this)
                val leftFace = rightEyePoints[i]
                moveTo(leftFace.posX, leftFace.posY)
                for (x in i - 1 downTo 0) {
                    val point = rightEyePoints[x]
                    lineTo(point.posX, point.posY)
                }
                lineTo(landmarks.leftEyeBottom!!.posX, landmarks.leftEyeBottom!!.posY)
                for (x in 0..i) {
                    val point = rightEyeCornerPoints[x]
                    lineTo(point.posX, point.posY)
                }
            }
        }
        pathQueue.add(pathQueue[pathQueue.size - 1])
        pathQueue.add(pathQueue.size - 1, null)
        pathQueue.add(null)
        pathQueue.add(null)

        // The rightEye landmarks get the same four-step outline, joined at rightEyeBottom and
        // ending at rightEyeTop. With the trailer this group takes 8 entries.
        for (i in mouthPoints.indices) {
            Path().apply {
                pathQueue.add(this)
                val leftFace = mouthPoints[i]
                moveTo(leftFace.posX, leftFace.posY)
                for (x in i - 1 downTo 0) {
                    val point = mouthPoints[x]
                    lineTo(point.posX, point.posY)
                }
                lineTo(landmarks.rightEyeBottom!!.posX, landmarks.rightEyeBottom!!.posY)
                for (x in 0..i) {
                    val point = mouthCornerPoints[x]
                    lineTo(point.posX, point.posY)
                }
            }
        }
        pathQueue.add(pathQueue[pathQueue.size - 1])
        pathQueue.add(pathQueue.size - 1, null)
        pathQueue.add(null)
        pathQueue.add(null)

        // Builds a single mesh path. It draws a loop from the eyebrows round the contour and back.
        // After the moveTo to noseTip, it draws lines out from the nose tip to the eyebrow
        // middles, contour points, lower lip and chin.
        Path().apply {
            pathQueue.add(this)
            moveTo(landmarks.rightEyebrowLeftCorner!!.posX, landmarks.rightEyebrowLeftCorner!!.posY)
            lineTo(landmarks.leftEyebrowRightCorner!!.posX, landmarks.leftEyebrowRightCorner!!.posY)
            lineTo(landmarks.leftEyebrowUpperMiddle!!.posX, landmarks.leftEyebrowUpperMiddle!!.posY)
            lineTo(landmarks.contourLeft1!!.posX, landmarks.contourLeft1!!.posY)
            lineTo(landmarks.contourLeft4!!.posX, landmarks.contourLeft4!!.posY)
            lineTo(landmarks.contourLeft7!!.posX, landmarks.contourLeft7!!.posY)
            lineTo(landmarks.contourChin!!.posX, landmarks.contourChin!!.posY)
            lineTo(landmarks.contourRight7!!.posX, landmarks.contourRight7!!.posY)
            lineTo(landmarks.contourRight4!!.posX, landmarks.contourRight4!!.posY)
            lineTo(landmarks.contourRight1!!.posX, landmarks.contourRight1!!.posY)
            lineTo(
                landmarks.rightEyebrowUpperMiddle!!.posX,
                landmarks.rightEyebrowUpperMiddle!!.posY
            )
            lineTo(landmarks.rightEyebrowLeftCorner!!.posX, landmarks.rightEyebrowLeftCorner!!.posY)
            lineTo(landmarks.noseTip!!.posX, landmarks.noseTip!!.posY)
            lineTo(landmarks.leftEyebrowRightCorner!!.posX, landmarks.leftEyebrowRightCorner!!.posY)
            // nose
            moveTo(landmarks.noseTip!!.posX, landmarks.noseTip!!.posY)
            lineTo(landmarks.leftEyebrowUpperMiddle!!.posX, landmarks.leftEyebrowUpperMiddle!!.posY)
            lineTo(landmarks.contourLeft4!!.posX, landmarks.contourLeft4!!.posY)
            lineTo(landmarks.noseTip!!.posX, landmarks.noseTip!!.posY)
            lineTo(landmarks.rightEyebrowUpperMiddle!!.posX, landmarks.rightEyebrowUpperMiddle!!.posY)
            lineTo(landmarks.contourRight4!!.posX, landmarks.contourRight4!!.posY)
            lineTo(landmarks.noseTip!!.posX, landmarks.noseTip!!.posY)
            lineTo(landmarks.contourLeft7!!.posX, landmarks.contourLeft7!!.posY)
            lineTo(landmarks.mouthLowerLipTop!!.posX, landmarks.mouthLowerLipTop!!.posY)
            lineTo(landmarks.contourRight7!!.posX, landmarks.contourRight7!!.posY)
            lineTo(landmarks.noseTip!!.posX, landmarks.noseTip!!.posY)
            lineTo(landmarks.mouthLowerLipTop!!.posX, landmarks.mouthLowerLipTop!!.posY)
            lineTo(landmarks.contourChin!!.posX, landmarks.contourChin!!.posY)
        }
        pathQueue.add(pathQueue[pathQueue.size - 1])
        // The mesh ends as mesh, blank, mesh with no trailing blanks. The queue then holds 42
        // entries (13 + 10 + 8 + 8 + 3), about 4.2 s at one entry per 100 ms.
        pathQueue.add(pathQueue.size - 1, null)

        // The matrix must fill the laid-out size, not the drawable size. Before the first layout
        // this size is 0, so the method keeps the queue, asks for a redraw and leaves imageMatrix
        // as it was (identity if it was never set).
        viewWidth = width
        viewHeight = height

        if (viewWidth == 0 || viewHeight == 0) {
            postInvalidate()
            return
        }

        val imageW = size.width
        val imageH = size.height
        var dx =
            0f
        var dy =
            0f
        val scale: Float
        // Compares aspect ratios without dividing. The test is true when the view is taller for
        // its width than the image, so the height is fitted and the overflowing width is centered
        // with a negative dx. Example: view 1080x1920 and image 480x640 give 921600 > 691200,
        // scale 3.0 and dx = 0.5 * (1080 - 1440) = -180.
        if (viewHeight * imageW > viewWidth * imageH) {
            // The scale is cut to four decimals, rounding down, so 1920 / 1080 = 1.77777...
            // becomes 1.7777. The fitted side can therefore come out a fraction of a pixel short.
            scale =
                viewHeight.toFloat().div(imageH).toBigDecimal().setScale(4, RoundingMode.DOWN)
                    .toFloat()
            dx =
                0.5f.times(viewWidth.toFloat() - imageW.times(scale).toFloat())
        } else {
            // Otherwise the width is fitted and the extra height is split evenly above and below.
            // Example: view 1080x1080 and image 480x640 give scale 2.25 and dy = 0.5 * (1080 -
            // 1440) = -180.
            scale =
                viewWidth.toFloat().div(imageW).toBigDecimal().setScale(4, RoundingMode.DOWN)
                    .toFloat()
            dy =
                0.5f.times(viewHeight.toFloat() - imageH.times(scale).toFloat())
        }
        // Scaling comes first and translation second, so dx and dy are in view pixels, not source
        // pixels.
        imageMatrix.run {
            reset()
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
        postInvalidate()
    }

    /**
     * super.onDraw always draws the image. The rest of the method draws at most one queued entry
     * per call and keeps the loop alive by scheduling the next frame.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returning here also stops the rescheduling, so nothing more happens until the flag is
        // cleared and a redraw is requested.
        if (finished || isPaused) {
            return
        }
        // Both end branches behave alike. On the first empty frame, frameCounter goes from 0 to 1
        // and another frame is scheduled. On the next frame the counters reset and
        // FinishedDrawState is assigned once, about 200 ms after the last entry was drawn.
        if (landmarks == null) {
            if (animating) {
                if (frameCounter == 1) {
                    frameCounter = 0
                    animating = false
                    drawState = FinishedDrawState
                    return
                }
                frameCounter++
                postInvalidateDelayed(100)
            }
            return
        }
        // If nothing has been drawn since the last reset, animating is false and the empty queue
        // just stays idle.
        if (pathQueue.isEmpty()) {
            if (animating) {
                if (frameCounter == 1) {
                    frameCounter = 0
                    animating = false
                    drawState = FinishedDrawState
                    return
                }
                frameCounter++
                postInvalidateDelayed(100)
            }
            return
        }
        // Entries are removed even when null. A null skips the stroke but still counts as a frame:
        // it sets Step and schedules the next frame.
        val path = pathQueue.removeAt(0)
        path?.run {
            transform(imageMatrix, scratchPath)
            canvas.drawPath(scratchPath, strokePaint)
        }
        // Assigned on every frame, so the host's detectMode is refreshed every 100 ms while the
        // animation runs.
        drawState = StepDrawState.Step
        animating = true
        postInvalidateDelayed(100)
    }

    /**
     * A null drawable leaves viewWidth and viewHeight unchanged.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        drawable?.run {
            viewWidth = intrinsicWidth
            viewHeight = intrinsicHeight
        }
    }

    companion object {
        internal const val INITIAL_STATE = 0
    }
}
