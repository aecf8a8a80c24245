/*
 * Collector for two result-page streams, chosen by constructor. Kind 0 asks for storage permission
 * for each non-null value and shows a toast for null. Kind 1 applies save results to host.videoUri
 * and then calls handleAdResult.
 */
package app.result;

import android.net.Uri;

import toast.ToastUtils;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector
{
    public final int kind;
    public final BaseResultActivity host;

    /**
     * The scope argument is not stored; this constructor only selects kind 0.
     */
    public StateCollector(final CoroutineScope coroutineScope, final BaseResultActivity host) {
        this.kind = 0;
        this.host = host;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        switch (this.kind) {
            case 0: {
                if (o != null) {
                    this.host.requestStoragePermission(o);
                }
                else {
                    ToastUtils.show(2131821177);
                }
                return Unit.INSTANCE;
            }
            default: {
                final SaveResult result = (SaveResult) o;
                Unit unit;
                if (result == null) {
                    unit = Unit.INSTANCE;
                }
                else {
                    final BaseResultActivity host = this.host;
                    final Uri uri = result.result;
                    // Only two combinations act. No uri with isSaveFail clears videoUri, and a uri
                    // with isSaveSuccess stores it. Any other combination leaves the host
                    // untouched.
                    if (uri == null && result.isSaveFail) {
                        // A new AtomicReference replaces the old one, so code still holding the
                        // previous reference keeps seeing its value.
                        host.videoUri = new AtomicReference<>(null);
                        BaseResultActivity.handleAdResult(host);
                    }
                    else if (uri != null && result.isSaveSuccess) {
                        host.videoUri = new AtomicReference<>(uri);
                        BaseResultActivity.handleAdResult(host);
                    }
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
        }
    }

    public StateCollector(final BaseResultActivity host) {
        this.kind = 1;
        this.host = host;
    }
}
