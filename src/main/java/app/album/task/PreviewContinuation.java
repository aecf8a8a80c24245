/*
 * Holds the suspended state of VideoRecordViewModel.bindCamera, with fields for its saved locals
 * and its result. On resume, invokeSuspend stores the value and sets the top bit of label. It then
 * re-enters bindCamera with null arguments and passes itself, so the call can find its saved
 * state.
 */
package app.album.task;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PreviewContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FragmentActivity binding;
    public VideoRecordViewModel viewModel;
    public VideoRecordViewModel receiver;
    public PreviewView previewView;

    public PreviewContinuation(VideoRecordViewModel outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        label |= Integer.MIN_VALUE;
        return VideoRecordViewModel.bindCamera(outer, null, null, this);
    }

    public final VideoRecordViewModel outer;
}
