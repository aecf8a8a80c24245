package app.cartoon;

import androidx.lifecycle.ViewModel;

import com.torvitec.video.common.network.dto.S3ImageInfo;

import java.util.LinkedHashMap;

import flow.ActionChannel;
import flow.ActionFlow2;
import flow.FlowUtils;

public final class CartoonViewModel extends ViewModel {
    public final LinkedHashMap resultCache;
    public final ActionChannel events;
    public final ActionFlow2 state;

    public String templateType;

    public int columns;

    public S3ImageInfo selectedImage;

    /**
     * Starts with template type "F", 6 columns, no selected image and an empty result cache. state
     * is built over the events channel created just before it.
     */
    public CartoonViewModel() {
        this.resultCache = new LinkedHashMap();
        this.events = FlowUtils.createChannel(0, 7);
        this.state = new ActionFlow2(this.events);
        this.templateType = "F";
        this.columns = 6;
    }
}
