/*
 * Crops an input photo around its detected face and builds the animal-face result from the crop.
 * The face box is clamped to the image, grown into a square with a margin, clipped from the bitmap
 * and padded to a square if needed. The face is then detected again so the returned face matches
 * the cropped pixels. No step suspends, so the whole job runs in a single invokeSuspend call.
 */
package animal.face.morph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.torvitec.video.module.action.AnimalFaceAction;
import com.torvitec.video.module.animal.animal_face.AnimalResult;
import com.torvitec.video.module.animal.animal_face.FaceDetectResult;
import com.torvitec.video.module.animal.animal_face.FaceMorphing;

import app.result2.ActionResults;
import app.result2.CartoonSuccess;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import com.google.mlkit.vision.face.Face;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.Lazy;
import kotlin.ResultKt;

import kotlin.math.MathKt;


import com.blankj.utilcode.util.ImageUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FaceCropTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FaceMorphing morphing;
    public final Bitmap bitmap;
    public final AnimalFaceAction action;

    public FaceCropTask(FaceMorphing faceMorphing, Bitmap bitmap, AnimalFaceAction action, Continuation continuation) {
        super(2, continuation);
        this.morphing = faceMorphing;
        this.bitmap = bitmap;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        // Each invocation runs a fresh copy built by create, so one instance can be invoked more
        // than once.
        return ((FaceCropTask) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FaceCropTask(this.morphing, this.bitmap, this.action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Lazy lazy;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        lazy = FaceMorphing.lazyInstance;
        this.morphing.getClass();
        Bitmap bitmap = this.bitmap;
        AnimalFaceAction animalFaceAction = this.action;
        Face region = FaceMorphing.detectFace(bitmap);
        if (region == null) {
            // No face in the original bitmap gives failure code 6.
            return ActionResults.failure(6, animalFaceAction, null);
        }
        boolean z;
        Bitmap bitmap2;
        Object obj2;
        Result.Companion logger2;
        // rect is the full image; the face box rect2 is clamped into it edge by edge.
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect rect2 = region.getBoundingBox();
        rect2.width();
        rect2.height();
        rect2.toString();
        int i = rect2.left;
        int i2 = rect.left;
        if (i < i2) {
            rect2.left = i2;
        }
        i = rect2.right;
        i2 = rect.right;
        if (i > i2) {
            rect2.right = i2;
        }
        i = rect2.top;
        i2 = rect.top;
        if (i < i2) {
            rect2.top = i2;
        }
        i = rect2.bottom;
        i2 = rect.bottom;
        if (i > i2) {
            rect2.bottom = i2;
        }
        // Worked example: a 200×160 face box in a 1000×800 photo gives side 200, and 200×1.5=300
        // fits under the larger image side 1000, so the square side becomes 300. If even a factor
        // near 1.0 is too large, the side stays the face's larger dimension.
        int size = Math.max(rect2.height(), rect2.width());
        i2 = Math.max(rect.width(), rect.height());
        float f = 1.5f;
        float f2 = (float) size;
        i = MathKt.roundToInt(f2 * 1.5f);
        // Shrink the margin factor until the expanded square fits into the image
        while (i > i2 && f > 1.0f) {
            f -= 0.1f;
            i = MathKt.roundToInt(f2 * f);
        }
        if (i <= i2) {
            size = i;
        }
        // Margins split the extra size evenly: with side 300, the 200-wide box gains 50 on each
        // side and the 160-high box gains 70 above and below.
        i = (size - rect2.width()) / 2;
        i2 = (size - rect2.height()) / 2;
        Rect rect3 = new Rect(rect2);
        rect3.left -= i;
        rect3.right += i;
        rect3.top -= i2;
        rect3.bottom += i2;
        rect3.width();
        rect3.height();
        rect3.toString();
        // Each pass clamps the expanded box to the image. If that leaves it more than 1 pixel
        // shorter or narrower than the face box, that axis falls back to the face box edges and z
        // records that the crop lost its square shape. The loop ends once the image contains the
        // box.
        while (true) {
            i = rect3.left;
            i2 = rect3.top;
            int right = rect3.right;
            int bottom = rect3.bottom;
            if (i - rect.left < 0) {
                i = rect.left;
            }
            if (right - rect.right > 0) {
                right = rect.right;
            }
            if (i2 - rect.top < 0) {
                i2 = rect.top;
            }
            if (bottom - rect.bottom > 0) {
                bottom = rect.bottom;
            }
            rect3.set(i, i2, right, bottom);
            rect3.toString();
            z = false;
            if (rect2.height() - rect3.height() > 1) {
                rect3.top = rect2.top;
                rect3.bottom = rect2.bottom;
                z = true;
            }
            if (rect2.width() - rect3.width() > 1) {
                rect3.left = rect2.left;
                rect3.right = rect2.right;
                z = true;
            }
            if (rect.contains(rect3)) {
                break;
            }
        }
        if (rect3.equals(rect)) {
            bitmap2 = bitmap;
        } else {
            // Width and height are rounded down to even numbers, so 301 becomes 300; the last
            // argument false keeps the source bitmap usable for the fallback result.
            i = rect3.width() / 2;
            i2 = rect3.height() / 2;
            bitmap2 = ImageUtils.clip(bitmap, rect3.left, rect3.top, i * 2, i2 * 2, false);
        }
        if (bitmap2 != null) {
            // Padding happens when the box was reset on an axis or the crop's sides differ by more
            // than 5 pixels; for example, a 300×260 crop is centred on a 300×300 canvas at offset
            // (0, 20).
            if (z || Math.abs(bitmap2.getWidth() - bitmap2.getHeight()) > 5) {
                i = Math.max(bitmap2.getWidth(), bitmap2.getHeight()) / 2;
                i *= 2;
                try {
                    logger2 = Result.Companion;
                    Bitmap createBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
                    obj2 = createBitmap;
                    Canvas canvas = new Canvas(createBitmap);
                    canvas.drawColor(-16777216);
                    canvas.drawBitmap(bitmap2, (((float) i) - ((float) bitmap2.getWidth())) / 2.0f, (((float) i) - ((float) bitmap2.getHeight())) / 2.0f, null);
                } catch (Throwable th2) {
                    Throwable th3 = th2;
                    logger2 = Result.Companion;
                    obj2 = ResultKt.createFailure(th3);
                }
                // If allocating or drawing the padded bitmap throws, the unpadded crop is kept.
                Bitmap paddedBitmap = (Bitmap) (obj2 instanceof Result.Failure ? null : obj2);
                if (paddedBitmap != null) {
                    bitmap2 = paddedBitmap;
                }
            }
        }
        // With no cropped bitmap, the result falls back to the original photo and the first face.
        if (bitmap2 == null) {
            return new CartoonSuccess(new AnimalResult(animalFaceAction, new FaceDetectResult(bitmap, region, ((AnimalPicker) ((Lazy) AnimalPicker.lazyInstance).getValue()).pickAnimal(animalFaceAction, region))));
        }
        Object obj3;
        // Face coordinates from the original photo do not apply to the crop, so the face is
        // detected again; if that fails, the result is code 4.
        Face clippedRegion = FaceMorphing.detectFace(bitmap2);
        if (clippedRegion != null) {
            clippedRegion.toString();
            obj3 = new CartoonSuccess(new AnimalResult(animalFaceAction, new FaceDetectResult(bitmap2, clippedRegion, ((AnimalPicker) ((Lazy) AnimalPicker.lazyInstance).getValue()).pickAnimal(animalFaceAction, clippedRegion))));
        } else {
            obj3 = ActionResults.failure(4, animalFaceAction, "clip face bmp is fail");
        }
        return obj3;
    }
}
