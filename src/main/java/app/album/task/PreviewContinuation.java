package app.album.task;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentActivity;

import K8.c_2;

public final class PreviewContinuation extends c_2 {
    public Object result;
    public int label;
    public FragmentActivity binding;
    public VideoRecordViewModel viewModel;
    public VideoRecordViewModel receiver;
    public PreviewView previewView;

    public PreviewContinuation(VideoRecordViewModel outer, c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object C(Object value) {
        this.result = value;
        // Keeps the resumed value and sets the top bit of label, then re-enters bindCamera with
        // this object as its saved state.
        label |= Integer.MIN_VALUE;
        return VideoRecordViewModel.bindCamera(outer, null, null, this);
    }

    public final VideoRecordViewModel outer;
}
