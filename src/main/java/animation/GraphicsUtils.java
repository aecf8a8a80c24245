/*
 * Shape and canvas helpers for animation drawing: trimming a path to a window of its length,
 * measuring how much a matrix scales, saving canvas layers across platform levels, reading screen
 * density and closing streams without checked exceptions. Path trimming and scale measuring borrow
 * per-thread scratch objects from the static ThreadLocalFactory fields. They therefore allocate
 * nothing per call, but must not be re-entered on one thread while a scratch object is in use.
 */
package animation;

import util.ThreadLocalFactory;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Build;

import java.io.Closeable;

public abstract class GraphicsUtils {
    /**
     * Per-thread scratch holders: applyTrimPath takes a PathMeasure and two Paths from the first
     * three, and getMatrixScale takes a float array of at least four entries from
     * pointsThreadLocal.
     */
    public static final ThreadLocalFactory measureThreadLocal = new ThreadLocalFactory(5);
    public static final ThreadLocalFactory path1ThreadLocal = new ThreadLocalFactory(6);
    public static final ThreadLocalFactory path2ThreadLocal = new ThreadLocalFactory(7);
    public static final float HALF_SQRT2 = (float) (Math.sqrt(2.0d) / 2.0d);
    public static final ThreadLocalFactory pointsThreadLocal = new ThreadLocalFactory(8);

    /**
     * Keeps the part of path between fractions f1 and f2 of its length, shifted by offset f3 (also
     * a fraction of the length), wrapping past either end. With length 100, f1 0.2, f2 0.7 and f3
     * 0.5, the bounds 20 and 70 shift to 70 and 120, so the result joins 70..100 with 0..20.
     */
    public static void applyTrimPath(Path path, float f1, float f2, float f3) {
        PathMeasure pathMeasure = (PathMeasure) measureThreadLocal.get();
        Path path2 = (Path) path1ThreadLocal.get();
        Path path3 = (Path) path2ThreadLocal.get();
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // A start of 1 with an end of 0 leaves the path unchanged.
        if (f1 == 1.0f && f2 == 0.0f) {
            return;
        }
        // Paths shorter than one unit, and windows whose span is within 0.01 of the whole length,
        // are also left as they are.
        if (length < 1.0f || Math.abs((f2 - f1) - 1.0f) < 0.01d) {
            return;
        }
        float f4 = f1 * length;
        float f5 = f2 * length;
        float f6 = f3 * length;
        float min = Math.min(f4, f5) + f6;
        float max = Math.max(f4, f5) + f6;
        // When both bounds run past the end, both wrap into range, so 120 and 150 on length 100
        // become 20 and 50. floorMod returns an int, so any fractions are dropped here and in the
        // two checks below.
        if (min >= length && max >= length) {
            min = MiscUtils.floorMod(min, length);
            max = MiscUtils.floorMod(max, length);
        }
        if (min < 0.0f) {
            min = MiscUtils.floorMod(min, length);
        }
        if (max < 0.0f) {
            max = MiscUtils.floorMod(max, length);
        }
        // Equal bounds mean an empty window, so the path is cleared.
        if (min == max) {
            path.reset();
            return;
        }
        // A start after the end means the window crosses the origin; moving the start below zero
        // lets the second branch below add the wrapped piece.
        if (min >= max) {
            min -= length;
        }
        path2.reset();
        pathMeasure.getSegment(min, max, path2, true);
        // getSegment stops at the ends of the path, so any overhang past the length or below zero
        // is taken from the other end and appended to path2.
        if (max > length) {
            path3.reset();
            pathMeasure.getSegment(0.0f, max % length, path3, true);
            path2.addPath(path3);
        } else if (min < 0.0f) {
            path3.reset();
            pathMeasure.getSegment(min + length, length, path3, true);
            path2.addPath(path3);
        }
        path.set(path2);
    }

    /**
     * Checked exceptions from close are swallowed; runtime exceptions still propagate to the
     * caller.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception unused) {
            }
        }
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Maps a diagonal vector of length 1 and returns its mapped length, so a uniform scale of 2
     * gives 2. A translation cancels out because it moves both points equally.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] fArr = (float[]) pointsThreadLocal.get();
        float halfSqrt2 = HALF_SQRT2;
        fArr[0] = 0.0f;
        fArr[1] = 0.0f;
        fArr[2] = halfSqrt2;
        fArr[3] = halfSqrt2;
        matrix.mapPoints(fArr);
        return (float) Math.hypot(fArr[2] - fArr[0], fArr[3] - fArr[1]);
    }

    public static void saveLayer(Canvas canvas, RectF rectF, Paint paint) {
        saveLayerCompat(canvas, rectF, paint, 31);
    }

    /**
     * The flags reach the canvas only below API 23; newer levels use the overload that takes no
     * flags.
     */
    public static void saveLayerCompat(Canvas canvas, RectF rectF, Paint paint, int flags) {
        if (Build.VERSION.SDK_INT < 23) {
            canvas.saveLayer(rectF, paint, flags);
        } else {
            canvas.saveLayer(rectF, paint);
        }
    }
}
