/*
 * Hosts two kinds of drawable content on one canvas: base images (presenter.stickers,
 * StickerBitmap) and overlay layers (presenter.layers, StickerItem), all kept by a lazily created
 * StickerEventHandler. Source images are queued in a keyed cache through putSourceImage and become
 * base images when refreshStickers runs, while layers are added one at a time with addSticker.
 * onTouchEvent offers each event to layers from the topmost down, then to base images, changes
 * their matrices and handle points, and reports through ViewUtils.post with numeric StickerEvent
 * codes. onDraw paints base images then layers, and captureBitmap repeats that drawing on copies
 * at drawBounds size before cropping.
 */
package com.torvitec.video.module.animal.sticker.view

import model.StickerInfo
import common.InitState
import app.sticker.Constants
import app.sticker.FinishScaleListener
import app.sticker.AnimatorStateListener
import app.sticker.StickerBitmap
import app.sticker.StickerCallback
import app.sticker.StickerEvent
import app.sticker.StickerEventHandler
import app.sticker.StickerImage
import app.sticker.StickerItem
import app.sticker.StickerView
import app.util2.ScaleType
import app.util2.ViewUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.ArrayList
import java.util.Arrays
import java.util.NoSuchElementException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Drawing the images and selection of hit areas
 */
class StickerDrawerView : View {

    /**
     * Created on first access with this view as its argument. The layer and sticker lists, the
     * caches and the view and draw bounds used throughout this class are all read and written
     * through it.
     */
    private val presenter: StickerEventHandler by lazy {
        StickerEventHandler(this)
    }

    @JvmField
    var drawEnabled = true
    val radius = 20F
    var rectF = RectF(0F, 0F, width / 2f, height / 2f)
    val path = Path()
    var iWatermarkClickListener: StickerView? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Returns the new layer's uniqueId, which removeSticker and getStickerIds use, or -1 when the
     * layer cap is already reached. The new layer copies viewBounds, drawBounds and paddingCache
     * at call time, so these should already be set by onSizeChanged and refreshStickers.
     */
    fun addSticker(file: StickerInfo): Int {
        // At most 10 layers are accepted; the eleventh call returns -1 and changes nothing.
        if (presenter.layers.size >= 10) {
            return -1
        }
        // Clears the selection on every existing layer so the layer added below is the only one
        // selected.
        for (layer in presenter.layers) {
            layer.selected = false
        }
        // The constructor gets the current layer count, which is the position this item takes once
        // it is appended at the end of the list.
        var sticker = StickerItem(presenter.layers.size)
        sticker.boundsRect.set(presenter.viewBounds)
        sticker.drawRect.set(presenter.drawBounds)
        sticker.viewRect.set(presenter.paddingCache.value)
        sticker.selected = true
        sticker.source = file
        // alternateRect decides which rectangle limits the layer: drawRect (draw-size space) when
        // true, boundsRect (view space) when false. captureBitmap sets it to true on its copies.
        if (sticker.alternateRect) {
            sticker.viewBounds.set(sticker.drawRect)
        } else {
            sticker.viewBounds.set(sticker.boundsRect)
        }
        // The image is loaded before the layer joins the list, so onDraw never meets it without
        // having tried a load.
        sticker.loadImage(presenter.context)
        presenter.layers.add(sticker)
        return sticker.uniqueId
    }

    /**
     * An id that matches no layer leaves the list as it was, but assignIndices still renumbers the
     * remaining layers on every call.
     */
    fun removeSticker(id: Int) {
        val layer = presenter.layers.find { it.uniqueId == id }
        if (layer != null) {
            // Bitmaps are recycled before the layer leaves the list, because release() only
            // reaches layers still in presenter.layers.
            layer.recycleBitmaps()
            presenter.layers.remove(layer)
        }
        StickerEventHandler.Companion.assignIndices(presenter.layers)
    }

    /**
     * Turns cached source images into base images. With no base image yet it creates one from the
     * lowest cache key; otherwise it rebinds the existing ones by position. Drawing is switched on
     * at the end.
     */
    fun refreshStickers() {
        if (presenter.stickers.isEmpty()) {
            // The padding rectangle is reset to the full view bounds; addSticker later copies this
            // value into each new layer's viewRect.
            presenter.paddingCache.value.set(presenter.viewBounds)
            // firstKey throws NoSuchElementException on an empty cache; the catch turns that into
            // -1 so the block below is skipped and no base image is created.
            val firstKey = try {
                presenter.sizeCache.value.firstKey()
            } catch (e: NoSuchElementException) {
                -1
            }
            if (firstKey >= 0) {
                val source = presenter.sizeCache.value.get(firstKey)
                if (source != null) {
                    // The base image goes to index 0, the bottom of the draw order and the last
                    // one tried by the touch loop.
                    presenter.stickers.add(
                        0,
                        StickerBitmap().apply {
                            boundsRect.set(presenter.viewBounds)
                            drawRect.set(presenter.drawBounds)
                            viewRect.set(presenter.viewBounds)
                            callback = StickerCallback()
                            // CENTER_INSIDE selects the snap-back branch in onTouchEvent's
                            // ACTION_UP that fits the whole image inside clipRect; non-rotatable
                            // means a tap runs the flip hit test instead of the animator.
                            scaleType = ScaleType.CENTER_INSIDE
                            isRotatable = false
                            isEnabled = true
                            this.source = source
                            updateClipPath()
                            updateBitmap(presenter.context)
                        }
                    )
                }
            }
        } else {
            // Cache keys are read as positions here: the sticker at index i takes the image stored
            // under key i, and keeps its old source when that key is absent.
            presenter.stickers.forEachIndexed { i, item ->
                val source = presenter.sizeCache.value.get(i)
                if (source != null) {
                    item.source = source
                }
                // Only the first sticker stays enabled, so only it reacts in the second touch
                // loop.
                item.isEnabled = i == 0
                item.updateClipPath()
                item.updateBitmap(presenter.context)
            }
        }
        // Sets drawEnabled and invalidates through the handler's view reference, so the refreshed
        // images are painted.
        presenter.drawerView.enableDrawing()
    }

    fun enableDrawing() {
        drawEnabled = true
        invalidate()
    }

    /**
     * Detaches the handler from ViewUtils and drops image memory. Base images only lose their
     * bitmap references, while layers recycle theirs through recycleBitmaps.
     */
    fun release() {
        ViewUtils.unregister(presenter)
        for (item in presenter.stickers) {
            item.bitmap = null
            item.sourceBitmap = null
        }
        for (item in presenter.layers) {
            item.recycleBitmaps()
        }
    }

    /**
     * Offers the event first to layers from the topmost (last in the list, drawn last) down, then
     * to enabled base images the same way. The first item that returns true stops the search and
     * the event is consumed; if none does, the platform View handles it.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var needsUpdate = false
        for (index in presenter.layers.indices.reversed()) {
            val item = presenter.layers.get(index)
            // Layers with isSelectable false never consume the event, but the loop still reaches
            // index 0 and can post the deselect event below.
            needsUpdate = if (item.isSelectable) {
                val actionMasked = ev.actionMasked
                when (actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val point = Point(ev.x.toInt(), ev.y.toInt())
                        // Hit tests run in a fixed order: resize handle polygon, then move handle
                        // polygon, then the layer outline. The first match wins, so a press where
                        // the resize handle overlaps the outline counts as a resize press.
                        val hit = if (Constants.pointInPolygon(item.resizeHandles, point)) {
                            // Each region sets its own flag value on the item through setFlags;
                            // the later actions branch on locked, enabled, selectable and
                            // mirrored.
                            StickerItem.setFlags(item, 27)
                            // Resize and outline presses record the outline's bounding-box center
                            // as pivot and the press point in rotatePoint, the references used by
                            // the ACTION_MOVE math below.
                            val rect = Constants.boundingRect(item.handles)
                            item.center.set(rect.centerX(), rect.centerY())
                            Constants.setTouchPointFromRotate(ev, item.rotatePoint)
                            true
                        } else if (Constants.pointInPolygon(item.moveHandles, point)) {
                            StickerItem.setFlags(item, 29)
                            true
                        } else if (Constants.pointInPolygon(item.handles, point)) {
                            StickerItem.setFlags(item, 30)
                            val rect = Constants.boundingRect(item.handles)
                            item.center.set(rect.centerX(), rect.centerY())
                            Constants.setTouchPointFromRotate(ev, item.rotatePoint)
                            true
                        } else {
                            // A press outside all three regions sets another flag value, deselects
                            // this layer and returns false so the next layer down is tried.
                            StickerItem.setFlags(item, 15)
                            if (item.selected) {
                                item.selected = false
                            }
                            false
                        }
                        // Zeroed on every press so a later two-finger gesture measures its angle
                        // from a fresh base.
                        item.rotation = 0F
                        // Event 11 with this layer's position is posted only when the press hits a
                        // layer that is not yet selected.
                        if (hit && !item.selected) {
                            ViewUtils.post(StickerEvent(11, 0, item.position))
                        }
                        hit
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // Secondary-pointer, move and pointer-up events are handled only while
                        // item.locked is true; otherwise the layer passes the event on.
                        if (!item.locked) {
                            false
                        } else {
                            // Only the transition to exactly two pointers sets up a pinch; a third
                            // pointer is consumed without changing any reference.
                            if (ev.pointerCount == 2) {
                                item.center.set(
                                    (ev.getX(0) + ev.getX(1)) / 2,
                                    (ev.getY(0) + ev.getY(1)) / 2
                                )
                                // fitToView stores the finger span; the two-pointer move divides
                                // the new span by it to get the step scale.
                                item.fitToView = Constants.spanDistance(ev)
                                Constants.setTouchPoint(ev, item.secondPoint.value, 1)
                                val dx = (ev.getX(0) - ev.getX(1)).toDouble()
                                val dy = (ev.getY(0) - ev.getY(1)).toDouble()
                                val rotation = Math.atan2(dy, dx)
                                // The initial angle between the two pointers, in degrees; each
                                // move rotates by the difference from this stored value.
                                item.rotation = Math.toDegrees(rotation).toFloat()
                            }
                            true
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!item.locked) {
                            false
                        } else {
                            // Branch choice depends on item.enabled, item.selectable and
                            // item.mirrored, checked in that order. In the first branch enabled
                            // stays true only while one finger remains inside the move handle, and
                            // ACTION_UP posts event 12 only if it is still true.
                            if (item.enabled) {
                                item.enabled =
                                    ev.pointerCount == 1 && Constants.pointInPolygon(
                                        item.moveHandles,
                                        Point(ev.x.toInt(), ev.y.toInt())
                                    )
                            } else if (item.selectable) {
                                // Drag on the resize handle: scale and rotate around the center
                                val touchPoint = PointF(ev.x, ev.y)
                                // Step scale is the ratio of the touch's distance from center to
                                // the last touch's distance. Example: center (100,100),
                                // rotatePoint (150,100) gives 50; a touch at (160,100) gives 60,
                                // so scale = 1.2.
                                val startX = item.rotatePoint.x - item.center.x
                                val startY = item.rotatePoint.y - item.center.y
                                val startDistance = sqrt(startY * startY + startX * startX)
                                val touchX = touchPoint.x - item.center.x
                                val touchY = touchPoint.y - item.center.y
                                var scale = sqrt(touchY * touchY + touchX * touchX) / startDistance
                                val newScale = Constants.matrixScale(item.imageMatrix) * scale
                                // A step that would take the matrix scale beyond maxScale or below
                                // minScale is replaced by 1, so the rotation below still applies
                                // while the size stays put.
                                if (newScale > item.maxScale || newScale < item.minScale) {
                                    scale = 1.0f
                                }
                                item.imageMatrix.postScale(
                                    scale,
                                    scale,
                                    item.center.x,
                                    item.center.y
                                )
                                // Positions of handles 0 and 2 are saved before the outline is
                                // scaled so their displacement can be applied to the move and
                                // resize buttons.
                                val touch = FloatArray(2)
                                touch[0] = item.handles.get(0).x
                                touch[1] = item.handles.get(0).y
                                val resizePoint = FloatArray(2)
                                resizePoint[0] = item.handles.get(2).x
                                resizePoint[1] = item.handles.get(2).y
                                val movePoint = FloatArray(2)
                                movePoint[0] = item.handles.get(3).x
                                movePoint[1] = item.handles.get(3).y
                                // Scales the outline points about the center by hand, matching the
                                // postScale just applied to imageMatrix, so hit tests follow the
                                // drawn image.
                                for (h in item.handles) {
                                    h.x = (h.x - item.center.x) * scale + item.center.x
                                    h.y = (h.y - item.center.y) * scale + item.center.y
                                }
                                touch[0] = item.handles.get(0).x - touch[0]
                                touch[1] = item.handles.get(0).y - touch[1]
                                resizePoint[0] = item.handles.get(2).x - resizePoint[0]
                                resizePoint[1] = item.handles.get(2).y - resizePoint[1]
                                movePoint[0] = item.handles.get(3).x - movePoint[0]
                                movePoint[1] = item.handles.get(3).y - movePoint[1]
                                // The move buttons follow corner 0 and the resize buttons follow
                                // corner 2 by translation only, so the buttons move with the
                                // corners without growing.
                                StickerItem.translatePoints(
                                    touch[0],
                                    touch[1],
                                    item.moveMatrix,
                                    item.moveHandles
                                )
                                StickerItem.translatePoints(
                                    resizePoint[0],
                                    resizePoint[1],
                                    item.resizeMatrix,
                                    item.resizeHandles
                                )
                                // Angle between the old and new touch directions by the law of
                                // cosines: cos = (a² + b² − c²) / (2ab), with a and b the two
                                // radii and c the distance travelled.
                                val radiusBefore = Constants.distance(item.center, item.rotatePoint)
                                val travel = Constants.distance(item.rotatePoint, touchPoint)
                                val radiusAfter = Constants.distance(item.center, touchPoint)
                                var cos = (Math.pow(radiusAfter, 2.0) + Math.pow(radiusBefore, 2.0) -
                                        Math.pow(travel, 2.0)) / (2.0 * radiusBefore * radiusAfter)
                                // Rounding can push the ratio slightly outside -1..1, and a zero
                                // radius gives 0 / 0. Math.acos then returns NaN, which would
                                // poison every matrix below.
                                if (cos.isNaN() || cos >= 1.0) {
                                    cos = 1.0
                                } else if (cos <= -1.0) {
                                    cos = -1.0
                                }
                                // acos gives only 0 to 180 degrees, so the sign is settled next
                                // from the cross product.
                                var retAngle = Math.toDegrees(Math.acos(cos)).toFloat()
                                val pt1 = PointF(
                                    item.rotatePoint.x - item.center.x,
                                    item.rotatePoint.y - item.center.y
                                )
                                val pt2 = PointF(
                                    touchPoint.x - item.center.x,
                                    touchPoint.y - item.center.y
                                )
                                // Cross product of the two radius vectors chooses the sign.
                                // Example: center (100,100), old touch (150,100), new (100,150):
                                // cos = 0 so 90°, and the cross product 50·50 − 0·0 = 2500 is
                                // positive, so +90 stays.
                                if (pt1.x * pt2.y - pt1.y * pt2.x < 0F) {
                                    retAngle = -retAngle
                                }
                                // The same angle about the same center is applied to the image
                                // matrix, the move button and the resize button so all three stay
                                // aligned.
                                StickerItem.rotatePoints(
                                    retAngle,
                                    item.center,
                                    item.imageMatrix,
                                    item.handles
                                )
                                StickerItem.rotatePoints(
                                    retAngle,
                                    item.center,
                                    item.moveMatrix,
                                    item.moveHandles
                                )
                                StickerItem.rotatePoints(
                                    retAngle,
                                    item.center,
                                    item.resizeMatrix,
                                    item.resizeHandles
                                )
                                // The current touch becomes the new reference, so each move
                                // applies only the change since the previous event.
                                Constants.setTouchPointFromRotate(ev, item.rotatePoint)
                                ViewUtils.post(
                                    StickerEvent(
                                        10,
                                        ev.actionMasked,
                                        item.position
                                    )
                                )
                            } else if (item.mirrored) {
                                if (ev.pointerCount == 1) {
                                    // Single-finger drag: the step is measured from the previous
                                    // touch kept in rotatePoint.
                                    var dx: Float = ev.x - item.rotatePoint.x
                                    var dy: Float = ev.y - item.rotatePoint.y
                                    val rect: RectF = Constants.boundingRect(item.handles)
                                    val bounds: Rect = item.viewBounds
                                    val offset = item.densityDpi
                                    // A step is dropped on an axis when it would leave less than
                                    // densityDpi pixels of the outline inside viewBounds. Example:
                                    // bounds.right 1080, offset 40, rect.left 1030, dx 20 gives
                                    // 1050 > 1040, so dx becomes 0; the axis is zeroed, not
                                    // clamped partway.
                                    val horizontalDelta =
                                        if (dx > 0) rect.left + dx > bounds.right - offset
                                        else rect.right + dx < bounds.left + offset
                                    if (horizontalDelta) {
                                        dx = 0F
                                    }
                                    val verticalDelta =
                                        if (dy > 0) rect.top + dy > bounds.bottom - offset
                                        else rect.bottom + dy < bounds.top + offset
                                    if (verticalDelta) {
                                        dy = 0F
                                    }
                                    // Image, resize buttons and move buttons take the same
                                    // translation so the handles keep their place on the image.
                                    StickerItem.translatePoints(
                                        dx, dy,
                                        item.imageMatrix, item.handles
                                    )
                                    StickerItem.translatePoints(
                                        dx, dy,
                                        item.resizeMatrix, item.resizeHandles
                                    )
                                    StickerItem.translatePoints(
                                        dx, dy,
                                        item.moveMatrix, item.moveHandles
                                    )
                                    // The center comes from the bounding box measured before this
                                    // step's translation.
                                    item.center.set(rect.centerX(), rect.centerY())
                                    Constants.setTouchPointFromRotate(ev, item.rotatePoint)
                                    ViewUtils.post(
                                        StickerEvent(
                                            10,
                                            ev.actionMasked,
                                            item.position
                                        )
                                    )
                                } else if (ev.pointerCount == 2) {
                                    val pivot = FloatArray(9)
                                    Arrays.fill(pivot, 0.0f)
                                    item.imageMatrix.getValues(pivot)
                                    val distance = Constants.spanDistance(ev)
                                    // Step scale is the new finger span divided by the span from
                                    // the previous event, kept in fitToView.
                                    var scale = distance / item.fitToView
                                    // Index 0 of getValues is Matrix.MSCALE_X; the product is
                                    // checked against maxScale and minScale, and a step outside
                                    // them becomes 1.
                                    val newScale = pivot[0] * scale
                                    if (newScale > item.maxScale || newScale < item.minScale) {
                                        scale = 1.0f
                                    }
                                    item.imageMatrix.postScale(
                                        scale,
                                        scale,
                                        item.center.x,
                                        item.center.y
                                    )
                                    // Same corner-following as the resize-handle branch: outline
                                    // scaled about the center, buttons translated by the
                                    // displacement of corners 0 and 2.
                                    val touch = FloatArray(2)
                                    touch[0] = item.handles.get(0).x
                                    touch[1] = item.handles.get(0).y
                                    val resizePoint = FloatArray(2)
                                    resizePoint[0] = item.handles.get(2).x
                                    resizePoint[1] = item.handles.get(2).y
                                    val movePoint = FloatArray(2)
                                    movePoint[0] = item.handles.get(3).x
                                    movePoint[1] = item.handles.get(3).y
                                    for (h in item.handles) {
                                        h.x = (h.x - item.center.x) * scale + item.center.x
                                        h.y = (h.y - item.center.y) * scale + item.center.y
                                    }
                                    touch[0] = item.handles.get(0).x - touch[0]
                                    touch[1] = item.handles.get(0).y - touch[1]
                                    resizePoint[0] = item.handles.get(2).x - resizePoint[0]
                                    resizePoint[1] = item.handles.get(2).y - resizePoint[1]
                                    movePoint[0] = item.handles.get(3).x - movePoint[0]
                                    movePoint[1] = item.handles.get(3).y - movePoint[1]
                                    StickerItem.translatePoints(
                                        touch[0],
                                        touch[1],
                                        item.moveMatrix,
                                        item.moveHandles
                                    )
                                    StickerItem.translatePoints(
                                        resizePoint[0],
                                        resizePoint[1],
                                        item.resizeMatrix,
                                        item.resizeHandles
                                    )
                                    val rotatePoint = item.rotatePoint
                                    val secondPoint = item.secondPoint.value
                                    val dx = ev.getX(0) - ev.getX(1)
                                    // The angle comes from the two touch points of this event, and
                                    // the stored points are refreshed further down.
                                    val angle = Math.toDegrees(
                                        Math.atan2((ev.getY(0) - ev.getY(1)).toDouble(), dx.toDouble())
                                    ).toFloat()
                                    // Ignore jumps caused by the angle wrapping around
                                    var delta = angle - item.rotation
                                    // A step over 45 degrees either way is taken as a wrap across
                                    // ±180 and replaced by a 5-degree step the other way. Example:
                                    // stored 178°, new −179° gives −357, which becomes +5.
                                    if (delta > 45.0f) {
                                        delta = -5.0f
                                    } else if (delta < -45.0f) {
                                        delta = 5.0f
                                    }
                                    StickerItem.rotatePoints(
                                        delta,
                                        item.center,
                                        item.imageMatrix,
                                        item.handles
                                    )
                                    StickerItem.rotatePoints(
                                        delta,
                                        item.center,
                                        item.moveMatrix,
                                        item.moveHandles
                                    )
                                    StickerItem.rotatePoints(
                                        delta,
                                        item.center,
                                        item.resizeMatrix,
                                        item.resizeHandles
                                    )
                                    // Both pointer references, the angle and the span are
                                    // refreshed, so the next move works on the change since this
                                    // event.
                                    Constants.setTouchPointFromRotate(ev, item.rotatePoint)
                                    Constants.setTouchPoint(ev, item.secondPoint.value, 1)
                                    item.rotation = angle
                                    item.fitToView = distance
                                    ViewUtils.post(
                                        StickerEvent(
                                            10,
                                            ev.actionMasked,
                                            item.position
                                        )
                                    )
                                }
                            }
                            true
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // The lift ends the gesture: locked is cleared, so later secondary and
                        // move events are ignored until the next press.
                        if (item.locked) {
                            item.locked = false
                            // A layer that was not selected becomes selected here, and event 11
                            // with value 1 and its position is posted.
                            if (!item.selected) {
                                item.selected = true
                                ViewUtils.post(
                                    StickerEvent(
                                        11,
                                        1,
                                        item.position
                                    )
                                )
                            }
                            // enabled is still true only when the finger stayed inside the move
                            // handle with one pointer throughout, and then event 12 is posted.
                            if (item.enabled) {
                                ViewUtils.post(
                                    StickerEvent(
                                        12,
                                        id = item.position
                                    )
                                )
                            }
                            true
                        } else {
                            false
                        }
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        if (!item.locked) {
                            false
                        } else {
                            // The stored angle is reset; the next two-finger gesture sets it again
                            // in ACTION_POINTER_DOWN.
                            item.rotation = 0F
                            // pointerCount still counts the lifting pointer here. If the lifting
                            // pointer has id 1 the reference is taken from index 0, otherwise from
                            // index 1, so the remaining finger carries on without a jump.
                            if (ev.pointerCount >= 2) {
                                if (ev.getPointerId(ev.actionIndex) == 1) {
                                    val rect = Constants.boundingRect(item.handles)
                                    item.center.set(rect.centerX(), rect.centerY())
                                    Constants.setTouchPoint(ev, item.rotatePoint, 0)
                                } else {
                                    val rect = Constants.boundingRect(item.handles)
                                    item.center.set(rect.centerX(), rect.centerY())
                                    Constants.setTouchPoint(ev, item.rotatePoint, 1)
                                }
                            }
                            true
                        }
                    }
                    else -> false
                }
            } else {
                false
            }

            if (needsUpdate) {
                break
            }
            // Reached only when no layer above consumed the event and index 0 did not either;
            // posts event 11 with id −1 on every action, not only on presses. With no layers
            // nothing is posted.
            if (index == 0) {
                ViewUtils.post(StickerEvent(11, id = -1))
            }
        }
        // A layer consumed the event, so base images do not see it.
        if (needsUpdate) {
            return true
        }

        // Base images are tried from the last to the first; refreshStickers enables only the
        // first, so in practice that one receives the gestures.
        for (index in presenter.stickers.indices.reversed()) {
            val item = presenter.stickers.get(index)
            needsUpdate = if (item.isEnabled) {
                val actionMasked = ev.actionMasked
                val touchPoint = item.touchPoint
                when (actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Cleared on every press; only a press inside the outline sets it, and
                        // every later action checks it.
                        item.isDragging = false
                        val points: Array<Point>? = item.points
                        // Even-odd ray casting against the image outline
                        val inside = if (points != null) {
                            val point = Point(ev.x.toInt(), ev.y.toInt())
                            var count = 0
                            var i = 0
                            // Counts outline edges crossed by a ray to the right of the touch.
                            // Example: square (0,0),(10,0),(10,10),(0,10) and touch (5,5): both
                            // horizontal edges are skipped, the edge at x = 10 is crossed, the one
                            // at x = 0 is not, so count 1 is odd and the touch is inside.
                            while (i < points.size) {
                                val start = points[i]
                                i++
                                val end = points[i % points.size]
                                // Horizontal edges are skipped, which also avoids dividing by
                                // zero; the half-open range (y ≥ min, y < max) counts a shared
                                // vertex once.
                                if (start.y != end.y && point.y >= min(start.y, end.y) &&
                                    point.y < max(start.y, end.y)
                                ) {
                                    val x = (point.y - start.y).toDouble() * (end.x - start.x) /
                                            (end.y - start.y) + start.x
                                    if (x > point.x) {
                                        ++count
                                    }
                                }
                            }
                            // No outline points (null) means the press is never inside, so the
                            // image cannot be dragged.
                            count % 2 == 1
                        } else {
                            false
                        }
                        if (inside) {
                            item.isDragging = true
                            // isLocked starts false; it becomes true once the gesture pinches or
                            // moves past the padding threshold, and a release while it is still
                            // false is handled as a tap.
                            item.isLocked = false
                            // The press position is stored three ways: touchPointValue is the
                            // last move position, touchPoint.value is the reference for the tap
                            // threshold and is refreshed by the pointer-up handler, and pivot is
                            // the last position for incremental panning.
                            Constants.setTouchPointFromRotate(ev, item.touchPointValue)
                            Constants.setTouchPointFromRotate(ev, touchPoint.value)
                            Constants.setTouchPointFromRotate(ev, item.pivot)
                            true
                        } else {
                            false
                        }
                    }
                    // A second finger counts only if the press started inside the image.
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        if (!item.isDragging) {
                            false
                        } else {
                            if (ev.pointerCount == 2) {
                                item.center.set(
                                    (ev.getX(0) + ev.getX(1)) / 2,
                                    (ev.getY(0) + ev.getY(1)) / 2
                                )
                                // Pinch setup: center is the midpoint of the two fingers and scale
                                // stores their span for the ratio in ACTION_MOVE. isLocked is
                                // cleared again here and set by the first two-finger move.
                                item.scale = Constants.spanDistance(ev)
                                item.isLocked = false
                            }
                            true
                        }
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        if (!item.isDragging) {
                            false
                        } else {
                            // All three references move to the remaining finger (index 0 when
                            // pointer id 1 lifts, else index 1) so panning continues from it
                            // without a jump.
                            if (ev.pointerCount >= 2) {
                                if (ev.getPointerId(ev.actionIndex) == 1) {
                                    Constants.setTouchPoint(ev, item.touchPointValue, 0)
                                    Constants.setTouchPoint(ev, touchPoint.value, 0)
                                    item.pivot.set(touchPoint.value)
                                } else {
                                    Constants.setTouchPoint(ev, item.touchPointValue, 1)
                                    Constants.setTouchPoint(ev, touchPoint.value, 1)
                                    item.pivot.set(touchPoint.value)
                                }
                            }
                            true
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (!item.isDragging) {
                            false
                        } else {
                            val action = ev.actionMasked
                            when (ev.pointerCount) {
                                // Pinch zoom around the midpoint stored at pointer-down. Any pinch
                                // move marks the gesture as not a tap.
                                2 -> {
                                    item.isLocked = true
                                    val pivot = FloatArray(9)
                                    Arrays.fill(pivot, 0.0f)
                                    item.matrix.getValues(pivot)
                                    val distance = Constants.spanDistance(ev)
                                    var scale = distance / item.scale
                                    // Upper cap only: 3 for EXACTLY, 5 otherwise. Example:
                                    // MSCALE_X 2.8 and span 200 to 220 gives 2.8 × 1.1 = 3.08 > 3
                                    // under EXACTLY, so the step becomes 1. There is no lower cap
                                    // here; the snap-back on release handles undersize.
                                    if (pivot[0] * scale > (if (item.scaleType == ScaleType.EXACTLY) 3.0f else 5.0f)) {
                                        scale = 1.0f
                                    }
                                    // The span is stored even when the step is rejected, so the
                                    // next ratio is against the current span and a rejected step
                                    // is not applied later.
                                    item.scale = distance
                                    item.matrix.postScale(
                                        scale,
                                        scale,
                                        item.center.x,
                                        item.center.y
                                    )
                                    // Event 1 carries the raw masked action; both pinch and pan
                                    // post it on each move.
                                    ViewUtils.post(StickerEvent(1, action))
                                    true
                                }
                                1 -> {
                                    // The threshold applies to the distance from touchPoint.value,
                                    // which holds the press position, not from the previous move.
                                    // For example, with padding 10 a drag of 11 px locks.
                                    val limit = abs(ev.x - touchPoint.value.x) > item.padding ||
                                            abs(ev.y - touchPoint.value.y) > item.padding
                                    // Once set, isLocked stays true until the next press, even if
                                    // the finger moves back within the threshold.
                                    if (limit) {
                                        item.isLocked = true
                                    }

                                    // Pan step is the distance from pivot, the previous position,
                                    // so postTranslate adds up small steps without drift from
                                    // rounding the press position.
                                    val dx: Float = ev.x - item.pivot.x
                                    val dy: Float = ev.y - item.pivot.y
                                    item.pivot.x = ev.x
                                    item.pivot.y = ev.y
                                    item.matrix.postTranslate(dx, dy)
                                    ViewUtils.post(StickerEvent(1, action))
                                    item.touchPointValue.set(ev.x, ev.y)
                                    true
                                }
                                else -> false
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        if (!item.isDragging) {
                            false
                        } else {
                            // The gesture ends here, so further move or pointer events are ignored
                            // until the next press inside the image.
                            item.isDragging = false
                            val action = ev.actionMasked
                            // A release with isLocked still false is a tap: rotatable images run
                            // the animator, others run the flip hit test and post event 4.
                            if (!item.isLocked) {
                                if (item.isRotatable) {
                                    // tempMatrix keeps the matrix as it is when the animation
                                    // starts; FinishScaleListener and AnimatorStateListener
                                    // receive the item and the action.
                                    item.tempMatrix.set(item.matrix)
                                    item.animator.let {
                                        // Old listeners are removed first so repeated taps do not
                                        // stack callbacks on the shared animator.
                                        it.removeAllListeners()
                                        it.removeAllUpdateListeners()
                                        val progress = InitState(0)
                                        it.addUpdateListener(FinishScaleListener(progress, item, action))
                                        it.addListener(AnimatorStateListener(item, action))
                                        it.startDelay = 0L
                                        it.start()
                                    }
                                } else {
                                    // The tap point is mapped back through the inverse of the
                                    // image matrix into untransformed image space and tested
                                    // against tempRect. Only flipped images can report a hit,
                                    // which posts event 13.
                                    val isClicked = if (item.isFlipped) {
                                        val temp = Matrix()
                                        item.matrix.invert(temp)
                                        val pts = floatArrayOf(ev.x, ev.y)
                                        temp.mapPoints(pts)
                                        item.tempRect.contains(pts[0], pts[1]).apply {
                                            item.tempRect.toString()
                                        }
                                    } else {
                                        false
                                    }
                                    if (isClicked) {
                                        ViewUtils.post(StickerEvent(13, 0))
                                    }
                                    ViewUtils.post(StickerEvent(4, 0))
                                }
                            }
                            // Snap-back runs after every release, tap or not, and animates the
                            // image back when it no longer fills or sits inside clipRect.
                            when (item.scaleType) {
                                ScaleType.EXACTLY -> {
                                    val rectF = RectF(item.clipRect)
                                    // Nothing happens when the current display rectangle already
                                    // meets isWithinBounds for the clip rectangle.
                                    if (!item.isWithinBounds(rectF)) {
                                        // Must be within bounds, otherwise there is whitespace
                                        val rect = item.getDisplayRect()
                                        // When the image is larger than the clip on both axes, a
                                        // translation alone is enough; otherwise the scale is
                                        // reset first.
                                        val shouldCenter = rect.width() > rectF.width() &&
                                                rect.height() > rectF.height()
                                        if (shouldCenter) {
                                            // Align center
                                            val trans = StickerBitmap.computeOffset(rectF, rect)
                                            item.animateTranslate(trans.x, trans.y, action)
                                        } else {
                                            // Scale to fit clip rect
                                            val imageScale = Constants.matrixScale(item.matrix)
                                            // ratio brings the current matrix scale to the scale
                                            // of transformMatrix. Example: current 0.5 and base
                                            // 0.8 gives 1.6, applied about the display center.
                                            val scale = Constants.matrixScale(item.transformMatrix)
                                            val ratio = scale / imageScale
                                            val rect2 = item.getDisplayRect()
                                            val center = PointF(rect2.centerX(), rect2.centerY())
                                            val matrix = Matrix(item.matrix)
                                            matrix.postScale(ratio, ratio, center.x, center.y)
                                            val src = RectF(0F, 0F, item.width.toFloat(), item.height.toFloat())
                                            // The bitmap bounds are mapped through the proposed
                                            // matrix, and computeOffset gives the shift to the
                                            // clip rectangle; animateTo receives that shift, both
                                            // scales and the pivot.
                                            matrix.mapRect(src)
                                            val trans = StickerBitmap.computeOffset(RectF(rectF), src)
                                            item.animateTo(trans.x, trans.y, imageScale, scale, center, action)
                                        }
                                    }
                                }
                                // Here the limit is the scale at which Matrix.ScaleToFit.CENTER
                                // places the whole bitmap inside the clip.
                                ScaleType.CENTER_INSIDE -> {
                                    val rectF = RectF(item.clipRect)
                                    if (!item.isWithinBounds(rectF)) {
                                        val imageScale = Constants.matrixScale(item.matrix)
                                        val src = RectF(0F, 0F, item.width.toFloat(), item.height.toFloat())
                                        val temp = Matrix()
                                        val type = Matrix.ScaleToFit.CENTER
                                        // Fit scale of width × height into the clip. Example: a
                                        // 2000 × 1000 bitmap in a 1000 × 1000 clip gives 0.5.
                                        val scale = temp.run {
                                            setRectToRect(src, rectF, type)
                                            Constants.matrixScale(temp)
                                        }
                                        // Larger than the fit scale means zoomed in; the image is
                                        // only recentered, and only when it exceeds the clip on
                                        // both axes. Otherwise it is left where it is.
                                        if (imageScale > scale) {
                                            // Align center
                                            val rect = item.getDisplayRect()
                                            val shouldCenter = rect.width() > rectF.width() &&
                                                    rect.height() > rectF.height()
                                            if (shouldCenter) {
                                                val trans = StickerBitmap.computeOffset(rectF, rect)
                                                item.animateTranslate(trans.x, trans.y, action)
                                            }
                                        } else {
                                            // Zoomed out at or below the fit scale: it animates up
                                            // to the fit scale about the display center and then
                                            // shifts into the fitted position.
                                            val ratio = scale / imageScale
                                            val rect2 = item.getDisplayRect()
                                            val center = PointF(rect2.centerX(), rect2.centerY())
                                            val matrix = Matrix(item.matrix)
                                            matrix.postScale(ratio, ratio, center.x, center.y)
                                            val src2 = RectF(0F, 0F, item.width.toFloat(), item.height.toFloat())
                                            matrix.mapRect(src2)
                                            val clip = RectF(item.clipRect)
                                            val translatedBounds = RectF(0F, 0F,
                                                item.width.toFloat(), item.height.toFloat())
                                            val dst = RectF(0F, 0F,
                                                item.width.toFloat(), item.height.toFloat())
                                            val fitMatrix = Matrix()
                                            // outRect is where CENTER fit places the bitmap inside
                                            // the clip; the per-axis shift is measured against it.
                                            fitMatrix.setRectToRect(dst, clip, type)
                                            val outRect = RectF()
                                            fitMatrix.mapRect(outRect, translatedBounds)
                                            // Per axis, a scaled rectangle that starts after
                                            // outRect moves back by the gap; one that ends before
                                            // it moves forward; otherwise 0. Example: outRect left
                                            // 0, src2 left 50 gives left = −50.
                                            val left = if (src2.left > outRect.left) {
                                                outRect.left - src2.left
                                            } else {
                                                if (src2.right < outRect.right) {
                                                    outRect.right - src2.right
                                                } else {
                                                    0F
                                                }
                                            }
                                            val top = if (src2.top > outRect.top) {
                                                outRect.top - src2.top
                                            } else {
                                                if (src2.bottom < outRect.bottom) {
                                                    outRect.bottom - src2.bottom
                                                } else {
                                                    0F
                                                }
                                            }
                                            val trans = PointF(left, top)
                                            item.animateTo(trans.x, trans.y, imageScale, scale, center, action)
                                        }
                                    }
                                }
                                else -> Unit
                            }
                            // Any action after a press inside the image is consumed.
                            true
                        }
                    }
                    else -> false
                }
            } else {
                false
            }

            if (needsUpdate) {
                break
            }
        }
        // The event reaches the platform View only when no layer or base image consumed it.
        return if (needsUpdate) true else super.onTouchEvent(ev)
    }

    /**
     * Rebuilds every base image and layer as a copy with alternateRect set and viewRect set to the
     * draw bounds, paints them at drawBounds size instead of view size, crops the result and
     * releases the copies. The views' own objects keep their bitmaps.
     */
    fun captureBitmap(): Bitmap {
        val drawBounds = presenter.drawBounds
        val cropRect = Rect(drawBounds)

        // Create bitmap items
        val bitmapDrawers = ArrayList<StickerBitmap>().apply {
            presenter.stickers.forEach { item ->
                val bitmapDrawer = StickerBitmap()
                with(bitmapDrawer) {
                    alternateRect = true
                    scaleType = item.scaleType
                    // Throws IllegalStateException for any scale type other than EXACTLY or
                    // CENTER_INSIDE, so capture fails on such an image.
                    check(
                        scaleType == ScaleType.EXACTLY ||
                        scaleType == ScaleType.CENTER_INSIDE
                    ) { "must EXACTLY or CENTER_INSIDE" }
                    isRotatable = item.isRotatable
                    setFlipped(item.isFlipped)
                    boundsRect.set(item.boundsRect)
                    drawRect.set(item.drawRect)
                    viewRect.set(cropRect)
                    callback = item.callback
                    source = item.source

                    // The 9-value buffer on the live item is reused or created, zeroed and filled
                    // with the item's matrix, and then shared by the copy, passing the on-screen
                    // transform to it.
                    val matrixValues = item.matrixValues?.apply {
                        Arrays.fill(this, 0f)
                    } ?: FloatArray(9).apply {
                        Arrays.fill(this, 0f)
                    }
                    item.matrixValues = matrixValues
                    item.matrix.getValues(matrixValues)
                    this.matrixValues = item.matrixValues!!
                    updateClipPath()
                    updateBitmap(presenter.context)
                }
                add(bitmapDrawer)
            }
        }

        // Create sticker items
        val stickerDrawers = ArrayList<StickerItem>().apply {
            presenter.layers.forEachIndexed { i, item ->
                val stickerDrawer = StickerItem(i)
                with(stickerDrawer) {
                    alternateRect = true
                    boundsRect.set(item.boundsRect)
                    drawRect.set(item.drawRect)
                    viewRect.set(cropRect)
                    source = item.source

                    val matrixValues = item.matrixValues?.apply {
                        Arrays.fill(this, 0f)
                    } ?: FloatArray(9).apply {
                        Arrays.fill(this, 0f)
                    }
                    item.matrixValues = matrixValues
                    item.imageMatrix.getValues(matrixValues)
                    this.matrixValues = item.matrixValues!!
                    // alternateRect was set to true just above, so viewBounds always takes
                    // drawRect here.
                    val rect = if (alternateRect) drawRect else boundsRect
                    viewBounds.set(rect)
                    loadImage(presenter.context)
                }
                add(stickerDrawer)
            }
        }

        // Draw stickers on main stickers canvas bitmap
        val bitmap = Bitmap.createBitmap(
            presenter.drawBounds.width(),
            presenter.drawBounds.height(),
            Bitmap.Config.ARGB_8888
        )
        // Base images are drawn first and layers afterwards, matching onDraw, so layers end up on
        // top.
        val canvas = Canvas(bitmap)
        bitmapDrawers.forEach {
            it.draw(canvas)
        }

        // Layers whose bitmap is missing, recycled or zero-sized are skipped so drawBitmap is not
        // called on them.
        stickerDrawers.forEach {
            it.bitmap?.let { bmp ->
                if (bmp.isRecycled || bmp.width <= 0 || bmp.height <= 0) {
                    null
                } else bmp
            }?.let { bmp ->
                canvas.drawBitmap(bmp, it.imageMatrix, it.paint)
            }
        }

        // Generate bitmap crop rect
        val result = if (presenter.drawBounds != cropRect) {
            // When the draw bounds differ from the saved crop rectangle, one pixel is trimmed from
            // every edge. Example: crop 0,0,1000,800 gives a bitmap from (1,1) of size 998 × 798.
            Bitmap.createBitmap(bitmap, cropRect.left + 1, cropRect.top + 1,
                cropRect.width() - 2, cropRect.height() - 2)
        } else {
            // Needs at least one base image; with none, index 0 throws IndexOutOfBoundsException.
            val item = bitmapDrawers[0]
            if (!item.isRotatable) {
                // Trim the empty margins around the image, keeping stickers that reach into them
                val f = item.getDisplayRect()
                var width = bitmap.width
                var height = bitmap.height
                val r = Rect(0, 0, width, height)

                var top = 0
                // Top trim. Example: image top 120 and a layer top 80 give top = 80 and height
                // reduced by 80; no layer above gives 120. A layer top below 0 is raised to 0 by
                // max, and a sentinel 0 from the elvis keeps the image edge.
                if (f.top > r.top) {
                    top = f.top.toInt()
                    val stickerTop = stickerDrawers.mapNotNull { sticker ->
                        val bounds = sticker.boundingRect
                        if (!bounds.isEmpty && bounds.top < f.top) bounds.top.toInt() else null
                    }.minOrNull() ?: 0
                    if (stickerTop != 0) {
                        top = max(stickerTop, 0)
                    }
                    height -= top
                }

                if (f.bottom < r.bottom) {
                    // Bottom trim keeps only what layers need. Example: height 1000, image bottom
                    // 900, gap 100; a layer reaching 940 gives overflow 40, so height drops by 60.
                    // An overflow of 150 is capped at the gap and nothing is removed.
                    val gap = (r.bottom - f.bottom).toInt()
                    val overflow = (stickerDrawers.mapNotNull { sticker ->
                        val bounds = sticker.boundingRect
                        if (!bounds.isEmpty && bounds.bottom > f.bottom) (bounds.bottom - f.bottom).toInt() else null
                    }.maxOrNull() ?: 0).coerceAtLeast(0)
                    height -= if (overflow > 0) gap - min(overflow, gap) else gap
                }

                var left = 0
                // Left trim follows the top rule with x in place of y.
                if (f.left > r.left) {
                    left = f.left.toInt()
                    val stickerLeft = stickerDrawers.mapNotNull { sticker ->
                        val bounds = sticker.boundingRect
                        if (!bounds.isEmpty && bounds.left < f.left) bounds.left.toInt() else null
                    }.minOrNull() ?: 0
                    if (stickerLeft != 0) {
                        left = max(stickerLeft, 0)
                    }
                    width -= left
                }

                if (f.right < r.right) {
                    // Right trim follows the bottom rule with x in place of y.
                    val gap = (r.right - f.right).toInt()
                    val overflow = (stickerDrawers.mapNotNull { sticker ->
                        val bounds = sticker.boundingRect
                        if (!bounds.isEmpty && bounds.right > f.right) (bounds.right - f.right).toInt() else null
                    }.maxOrNull() ?: 0).coerceAtLeast(0)
                    width -= if (overflow > 0) gap - min(overflow, gap) else gap
                }

                // A new bitmap is cut only when some edge changed; otherwise the full bitmap is
                // returned as is.
                if (left > 0 || top > 0 || width != bitmap.width || height != bitmap.height) {
                    Bitmap.createBitmap(bitmap, left, top, width, height)
                } else bitmap
            } else bitmap
        }

        // The full-size bitmap is recycled only when a cropped copy replaced it, so the returned
        // bitmap is never recycled here.
        if (result != bitmap) {
            bitmap.recycle()
        }
        // Base-image copies only drop their references, while layer copies recycle theirs through
        // recycleBitmaps.
        bitmapDrawers.forEach {
            // Release the copies' bitmaps
            it.bitmap = null
            it.sourceBitmap = null
        }
        stickerDrawers.forEach { item ->
            // Release the copies' bitmaps
            item.recycleBitmaps()
        }
        return result
    }

    /**
     * Returns the first base image, the one refreshStickers enables, or null when none exist.
     */
    fun getImgDrawer(): StickerBitmap? {
        return presenter.stickers.getOrNull(0)
    }

    /**
     * Null when there are no layers; otherwise the uniqueIds in draw order, bottom first.
     */
    fun getStickerIds(): IntArray? {
        return if (presenter.layers.isEmpty()) {
            null
        } else {
            IntArray(presenter.layers.size).also { array ->
                array.forEachIndexed { i, _ ->
                    array[i] = presenter.layers.getOrNull(i)?.uniqueId ?: -1
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Bounds are rewritten only when the size really changes, and existing items keep the
     * rectangles they copied earlier.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (presenter.viewBounds.width() != w ||
                presenter.viewBounds.height() != h) {
            presenter.viewBounds.set(0, 0, w, h)
            // Draw bounds take the size returned by Constants.fitSize for the new width, height
            // and 2048; captureBitmap sizes its output from them.
            val sizePair = Constants.fitSize(w, h, 2048)
            val drawWidth = sizePair.width
            val drawHeight = sizePair.height
            presenter.drawBounds.set(0, 0, drawWidth, drawHeight)
        }
    }

    /**
     * With drawing disabled nothing is painted. Base images go first and layers over them in list
     * order, so the last added layer is on top, matching the reverse order of the touch loops.
     */
    override fun onDraw(canvas: Canvas) {
        if (drawEnabled) {
            presenter.stickers.forEach {
                it.draw(canvas)
            }
            // Layers whose bitmap is missing, recycled or zero-sized are skipped instead of passed
            // to drawBitmap.
            presenter.layers.forEach { item ->
                item.bitmap?.let { bmp ->
                    if (bmp.isRecycled || bmp.width <= 0 || bmp.height <= 0) {
                        null
                    } else bmp
                }?.let { bmp ->
                    canvas.drawBitmap(bmp, item.imageMatrix, item.paint)
                }
            }
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
    }

    companion object {

        @JvmField
        val DEFAULT_STYLE = 0

        /**
         * Appends a source image under the key after the current last one, so keys grow from 0;
         * refreshStickers reads the lowest key or looks them up by sticker position.
         */
        @JvmStatic
        fun putSourceImage(view: StickerDrawerView, image: StickerImage) {
            val cache = view.presenter.sizeCache
            var key = -1
            try {
                // lastKey throws NoSuchElementException on an empty cache; the empty catch leaves
                // −1, so the first image gets key 0. Example: keys {0,1,2} give 3.
                key = cache.value.lastKey()
            } catch (e: NoSuchElementException) {
            }
            key++
            cache.value.put(key, image)
        }
    }
}
