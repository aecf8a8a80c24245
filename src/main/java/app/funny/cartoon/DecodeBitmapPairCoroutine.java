/*
 * A coroutine body that prepares a pair of images for the cartoon screen. The first comes from the
 * decoded image held in a CombineState, and the second from the foreground path of a
 * BodySegResult. Both go through the view model with a CenterInside transform. Either half of the
 * Pair is null when its input is missing. The body never suspends and returns the Pair directly.
 */
package app.funny.cartoon;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.graphics.Bitmap;

import com.torvitec.video.common.network.dto.BodySegResult;
import com.torvitec.video.module.face.viewmodel.CombineState;
import com.torvitec.video.module.face.viewmodel.DecodeImg;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.bumptech.glide.load.resource.bitmap.CenterInside;

public final class DecodeBitmapPairCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CombineState state;
    public final FunnyCartoonViewModel viewModel;
    public final BodySegResult bodySegResult;

    public DecodeBitmapPairCoroutine(CombineState combineState, FunnyCartoonViewModel funnyCartoonViewModel, BodySegResult bodySegResult, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.state = combineState;
        this.viewModel = funnyCartoonViewModel;
        this.bodySegResult = bodySegResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DecodeImg decodeImg = this.state.getImg();
        // A state with no decoded image, or an image without a bitmap, leaves the first half null.
        Bitmap bitmap = decodeImg != null ? decodeImg.getBitmap() : null;
        Bitmap sourceBitmap = bitmap != null ? this.viewModel.transformBitmap(bitmap, new CenterInside()) : null;
        // bodySegResult is dereferenced without a null check, so the constructor must receive a
        // non-null result.
        String str2 = this.bodySegResult.getForeground();
        // The foreground is passed on as a path through transformImagePath, not as a bitmap, and a
        // null path skips the view model call entirely.
        return new Pair(sourceBitmap, str2 != null ? this.viewModel.transformImagePath(str2, new CenterInside()) : null);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((DecodeBitmapPairCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        // All three inputs are carried into the new instance, so each run works on the same state
        // and result.
        return new DecodeBitmapPairCoroutine(this.state, this.viewModel, this.bodySegResult, coroutineContinuation);
    }
}
