/*
 * Holds the cartoon screen's state: an insertion-ordered cache map, an event stream with a
 * read-only view, and settings for the template type, the column count and the selected image. The
 * template type starts as "F" and the column count as 6.
 */
package app.cartoon;

import androidx.lifecycle.ViewModel;

import com.torvitec.video.common.network.dto.S3ImageInfo;

import java.util.LinkedHashMap;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

public final class CartoonViewModel extends ViewModel {
    public final LinkedHashMap resultCache;
    public final MutableSharedFlow events;
    public final SharedFlow state;

    public String templateType;

    public int columns;

    public S3ImageInfo selectedImage;

    public CartoonViewModel() {
        this.resultCache = new LinkedHashMap();
        // With no replay and no buffer, emit suspends until every current collector has taken the
        // value. A value emitted while nobody is collecting is dropped.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        // A read-only view of the same stream; it sees exactly what is emitted into events.
        this.state = FlowKt.asSharedFlow(this.events);
        this.templateType = "F";
        this.columns = 6;
    }
}
