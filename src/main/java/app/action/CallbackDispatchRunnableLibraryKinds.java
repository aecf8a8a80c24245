// Branches of CallbackDispatchRunnable for kinds nothing in the app constructs: copies of CameraX camera2, listener-set and frame-extractor internals (and a template-page step no caller builds), kept out of the build.
package app.action;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.util2.KeyValueStore;
import app.util2.ViewUtils;

import com.torvitec.exoplayer.player.ExoVideoTextureView;
import com.torvitec.video.activity.IndexHolder;
import com.torvitec.video.activity.TemplateDetailsActivity;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.utils.AppCompatRtlImageView;
import com.torvitec.video.utils.OverScrollRecyclerView;
import com.tencent.mmkv.MMKV;
import androidx.recyclerview.widget.RecyclerView;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.Unit;
import app.subscribe.binding.ItemTemplateBinding;
import kotlin.Lazy;
            /**
             * Kind 4 walks the listener set as a copy-on-write snapshot, so listeners added or
             * removed meanwhile don't disturb the loop. Each subscriber that is not cancelled is
             * first told the error when the code is not -1, then marked done, then handed to the
             * notifier. For example, a code of -1 skips notifyError and only delivers the
             * notification.
             */
            case 4:
                for (listeners.Subscriber subscriber : (CopyOnWriteArraySet<listeners.Subscriber>) targetValue) {
                    if (!subscriber.cancelled) {
                        if (errorCode != -1) {
                            subscriber.owner.notifyError(errorCode);
                        }
                        subscriber.done = true;
                        ((listeners.Notifier) payloadValue).invoke(subscriber.target);
                    }
                }
                return;
            /**
             * Kinds 7 and 8 pass the code to the frame result listener. The payload is cast to a
             * frame result or a frame info, so a payload of any other type fails with a
             * ClassCastException.
             */
            case 7:
                {
                    frames.FrameResult result = (frames.FrameResult) payloadValue;
                    ((frames.ResultListener) targetValue).onResult(errorCode, result);
                    return;
                }
            case 8:
                {
                    frames.FrameInfo info = (frames.FrameInfo) payloadValue;
                    ((frames.ResultListener) targetValue).onInfo(errorCode, info);
                    return;
                }
            /**
             * Kinds 9 and 10 forward to the camera2 callback cast from the wrapped target, with
             * the session or device payload. The code becomes the sequence id of
             * onCaptureSequenceAborted or the error of onError.
             */
            case 9:
                ((CameraCaptureSession.CaptureCallback) ((androidx.camera.camera2.internal.k_2) targetValue).b)
                        .onCaptureSequenceAborted((CameraCaptureSession) payloadValue, errorCode);
                return;
            case 10:
                ((CameraDevice.StateCallback) ((androidx.camera.camera2.internal.s_2) targetValue).b)
                        .onError((CameraDevice) payloadValue, errorCode);
                return;
            /**
             * Kind 11 uses the code as a row position of the template list. Once that row is laid
             * out, its video view, play icon and container become the activity's current ones, and
             * its action fills the title, subtitle and hint. With no layout manager, or with the
             * row not laid out, nothing changes and the previous action stays current.
             */
            case 11:
                {
                    int defaultPosition = TemplateDetailsActivity.DEFAULT_POSITION;
                    RecyclerView.LayoutManager layoutManager = ((OverScrollRecyclerView) targetValue).getLayoutManager();
                    if (layoutManager != null) {
                        View view = layoutManager.findViewByPosition(errorCode);
                        if (view != null) {
                            ExoVideoTextureView videoView = (ExoVideoTextureView) view.findViewById(2131296541);
                            TemplateDetailsActivity activity = (TemplateDetailsActivity) payloadValue;
                            activity.videoView = videoView;
                            AppCompatImageView iconView = (AppCompatImageView) view.findViewById(2131296714);
                            activity.playIcon = (AppCompatRtlImageView) view.findViewById(2131296716);
                            activity.containerLayout = (ConstraintLayout) view.findViewById(2131296479);
                            // The action is looked up by the same position as the row, so the
                            // actions list and the list rows must keep the same order.
                            BaseAction action = (BaseAction) activity.getActions().get(errorCode);
                            binding.BindingHolder holder = activity.binding;
                            Object found = null;
                            ((ItemTemplateBinding) (holder == null ? null : holder)).titleView.setText(action.getLabel());
                            binding.BindingHolder holder1 = activity.binding;
                            TextView subtitleView = ((ItemTemplateBinding) (holder1 == null ? null : holder1)).subtitleView;
                            String note = action.note;
                            // A null note writes an empty subtitle, so the previous row's text is
                            // not left behind.
                            subtitleView.setText(note == null ? "" : note);
                            String actionId = action.actionId;
                            // An action id shows the hint view with the id as its text; without
                            // one the hint is hidden.
                            if (actionId != null) {
                                View hintView = activity.getHintView();
                                Lazy lazyValue = ViewUtils.lazyValue;
                                hintView.setVisibility(0);
                                binding.BindingHolder holder2 = activity.binding;
                                ((ItemTemplateBinding) (holder2 == null ? null : holder2)).descView.setText(actionId);
                            } else {
                                ViewUtils.hideView(activity.getHintView());
                                Unit unit = Unit.INSTANCE;
                            }
                            activity.showFrame(action.extraData, 1);
                            category.ActionCategory category = action.stateHolder;
                            // Only a type-one action in a category other than Top goes on; a null
                            // category skips this block. Its home module flag is cleared first.
                            // Then the actions are searched for a type-one action that has a
                            // stored module id.
                            if (category != null && category != category.ActionCategory.Top && action.isTypeOne()) {
                                BaseAction.clearHomeModuleFlag(action.getMaterialId(), action.isTypeOne(), errorCode, action.stateHolder);
                                List actions = activity.getActions();
                                // The tab position is read before the search, and it is the index
                                // the posted IndexHolder event carries.
                                int position = activity.tabPosition;
                                // Look for an action of this kind that already has a stored module id.
                                for (Object item : actions) {
                                    Object o2;
                                    Object o3 = o2 = item;
                                    BaseAction candidate = (BaseAction) o2;
                                    KeyValueStore store = com.bumptech.glide.e_2.u("home_moduleId_sp");
                                    String materialId = candidate.getMaterialId();
                                    MMKV mmkv = store.mmkv;
                                    if (mmkv == null) {
                                        mmkv = null;
                                    }
                                    // A stored value of -1 counts as no module id. The first
                                    // type-one action with any other value ends the search and
                                    // becomes found.
                                    long value = mmkv.d(materialId);
                                    if (candidate.isTypeOne() && value != -1L) {
                                        found = o3;
                                        break;
                                    }
                                }
                                // When no action has a module id, the category's name is set to
                                // true in home_moduleId_selected_sp, only if it is not already
                                // set. The IndexHolder event is posted either way.
                                if ((BaseAction) found == null) {
                                    if (!com.bumptech.glide.e_2.u("home_moduleId_selected_sp").getBoolean(category.name(), false)) {
                                        KeyValueStore store2 = com.bumptech.glide.e_2.u("home_moduleId_selected_sp");
                                        String categoryName = category.name();
                                        store2.put(Boolean.TRUE, categoryName);
                                    }
                                    ViewUtils.postEvent(new IndexHolder(position));
                                }
                            }
                            // The row's action becomes the activity's current action only after
                            // the views and the home flags are updated, and only when the row was
                            // found.
                            activity.action = action;
                        }
                    }
                    return;
                }
            /**
             * Kind 12 hands the code and the payload, cast to Serializable, to the holder's sink.
             */
            case 12:
                ((events.PayloadHolder) targetValue).sink.dispatch(errorCode, (Serializable) payloadValue);
                return;

    /**
     * The kind fixes which branch runs and how the target, payload and code are cast and read.
     * Each caller must therefore pass objects of the types that branch expects.
     */
    public CallbackDispatchRunnable(Object target, AutoCloseable closeable, int code, int kind) {
        this.kind = kind;
        this.target = target;
        payload = closeable;
        this.code = code;
    }
