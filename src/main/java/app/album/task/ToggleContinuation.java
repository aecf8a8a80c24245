/*
 * Holds the suspended state of VideoRecordViewModel.loadCameraList, with fields for its saved
 * locals and its result. On resume, invokeSuspend stores the value, sets the top bit of label and
 * re-enters loadCameraList with null and false, passing itself as the continuation.
 */
package app.album.task;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ToggleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FragmentActivity binding;
    public VideoRecordViewModel viewModel;
    public VideoRecordViewModel receiver;
    public boolean flag;

    public ToggleContinuation(VideoRecordViewModel outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= Integer.MIN_VALUE;
        return outer.loadCameraList(null, false, this);
    }

    public final VideoRecordViewModel outer;
}
