// Branches of ActionDispatcher for kinds nothing in the app constructs: copies of ExoPlayer, CameraX, Firebase and Play services internals and unused permission handlers, kept out of the build.
package app.dispatch4;

import analytics.AnalyticsCollector;
import analytics.AnalyticsListener;
import analytics.EventTime;
import analytics.MetricsCompat;
import analytics.MetricsListener;
import analytics.Session;
import analytics.SessionManager;
import audio.AudioInitError;
import audio.AudioWriteError;
import callback.FutureAdapter;
import callbacks.PendingAction;
import cameraimpl.CaptureSettings;
import cameraimpl.ConfigOption;
import cameraimpl.Observation;
import cameraimpl.ObservationConsumer;
import cameraimpl.OptionBundle;
import cameraimpl.SessionBuilderHolder;
import cameraimpl.TagBundle;
import camerautil.CameraExecutors;
import camerautil.CameraLog;
import capture.CaptureHolder;
import codec.DecoderError;
import codec.DecoderInitError;
import collect.ArgumentChecks;
import collect.CapacityMath;
import collect.ListDefaults;
import collect.ListFactory;
import collect.ReadOnlyListIterator;
import common.AppUtils;
import common.FallbackAction;
import common.Permissions;
import common.TaggedPair;
import components.Component;
import components.ComponentFactory;
import concurrent.ListenableResult;
import container.ComponentContainer;
import kotlinx.coroutines.BuildersKt;
import datasource.ContentFormatError;
import datasource.FileSourceError;
import datasource.HttpDataSourceError;
import datasource.InvalidResponseCodeError;
import datasource.NetworkDataSourceError;
import dialogs.PermissionDialog;
import drm.DrmSessionError;
import drm.KeysExpiredError;
import drm.LicenseError;
import dualeffects.DualSurfaceProcessor;
import effects.CompleterCallback;
import effects.GlRenderer;
import effects.SurfaceProcessor;
import effects.TakePictureTask;
import errors.ErrorInfo;
import events.EventPayload;
import events.EventSink;
import eventstore.DatabaseOperation;
import eventstore.EventDatabase;
import eventstore.MetadataEntry;
import eventstore.StoreConfig;
import eventstore.StoredEvent;
import futures.AsyncTransform;
import futures.FailedFuture;
import futures.FutureUtils;
import glutil.GlChecks;
import glutil.InputFormat;
import holders.Holder;
import metrics.DropReason;
import navgraph.NavOptions;
import navgraph.NavigationController;
import navigation.NavigationHelper;
import navigation.TaskListener;
import permissionrequest.PermissionCallback;
import permissions.PermissionChecks;
import pipeline.CapturePipeline;
import player.DrmSchemes;
import player.MalformedContentError;
import player.MediaItem;
import player.MediaTimeline;
import player.PlaybackError;
import player.PlayerImpl;
import player.TrackGroupInfo;
import player.TracksInfo;
import preview.TexturePreview;
import props.ImportUriJob;
import props.SelectItemJob;
import rating.ReviewReset;
import resolve.Completer;
import resolve.Resolver;
import selection.PositionListener;
import source.LoadInfo;
import source.ParsedItem;
import source.PeriodId;
import storage.SaveTask;
import storage.StorageActivity;
import sync.CriticalSection;
import tasks.TaskRunnable;
import tracking.TrackEvent;
import transport.EventBuilder;
import transport.TransportContext;
import transport.TransportEvent;
import types.Priority;
import ui.MainThread;
import ui.Toasts;
import upload.EventUploader;
import util.FlagSet;
import util.IterationFinishedListener;
import util.ListenerEvent;
import util.NetworkMonitor;
import util.StateEvents;
import util.Util;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.PlaybackMetrics;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Trace;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import androidx.camera.core.l0_2;
import androidx.camera.core.s0_2;
import androidx.camera.core.t0;
import androidx.camera.core.u0_2;
import androidx.camera.core.z_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleKt;
import com.torvitec.video.activity.Main2Activity;
import com.torvitec.video.module.action.GifAction;
import com.torvitec.video.module.album.fragment.AlbumFragment;
import com.torvitec.video.module.album.fragment.CameraFragment;
import com.torvitec.video.module.album.fragment.CameraVideoFragment;
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * One object serves many callback interfaces. The kind field picks the branch inside the methods
 * that switch on it, and first and second hold the two values each branch needs. Methods that do
 * not switch on kind always read first and second with the same fixed casts. Every read is an
 * unchecked cast, so a dispatcher built with values of other types fails with ClassCastException
 * only when the callback actually runs, not when it is built.
 */
public final class ActionDispatcher implements TrackInfoFactory, ComponentFactory, Resolver, t0, AsyncTransform,
        PositionListener, CriticalSection, DatabaseOperation, EventSink, PermissionCallback,
        IterationFinishedListener, ListenerEvent, ObservationConsumer, OnCompleteListener, Continuation {

    /**
     * Read by execute2, selectTracks, onPermissionResult, onComplete and onSurfaceRequest to
     * choose a branch. The two constructors shown set it to 3 or 5. Other values reach the default
     * branch, or in onPermissionResult and onComplete no branch at all, in which case the call
     * does nothing.
     */
    private int kind;
    /**
     * Holds the first captured value. Its runtime type depends on kind and on which callback reads
     * it: for example an EventUploader in execute2, a TaggedPair in apply, an EventDatabase in
     * applyToDatabase, or a TrackParameters in selectTracks.
     */
    private Object first;
    /**
     * Holds the second captured value, such as the id list or count map in execute2, the capture
     * settings list in apply, the TransportContext in applyToDatabase, or the per-renderer support
     * array in selectTracks kind 0.
     */
    private Object second;

    /**
     * Kind 10 deletes the given event ids from the store. Any other kind records per-key dropped
     * counts.
     */
    @Override
    public Object execute2() {
        // Only kind 10 is special-cased. Every other kind, including ones never meant for this
        // method, falls into the dropped-count branch and casts second to HashMap.
        switch (kind) {
            case 10:
                {
                    // The uploader's eventStore is cast to EventDatabase. The delete runs against
                    // that store's database, not against the metrics store used by the default
                    // branch.
                    EventDatabase store = (EventDatabase) ((EventUploader) first).eventStore;
                    // iterator() is called once here for the emptiness check and again inside
                    // toIdList, so the Iterable must be able to produce more than one iterator. A
                    // one-shot Iterable would pass the check and then hand toIdList an exhausted
                    // iterator.
                    Iterable ids = (Iterable) second;
                    // The delete statement runs only when at least one id is given. With no ids
                    // nothing is executed.
                    if (ids.iterator().hasNext()) {
                        // The id list is concatenated into the SQL text rather than bound as
                        // arguments, and a new statement is compiled on every call.
                        String sql = "DELETE FROM events WHERE _id in " + EventDatabase.toIdList(ids);
                        store.getDatabase().compileStatement(sql).execute();
                    }
                    // Returns null whether or not anything was deleted, so callers cannot tell
                    // from the result how many rows went away.
                    return null;
                }
            default:
                {
                    // Default branch: second is read as a map from event key to dropped count, and
                    // each entry becomes one recordDropped call on the metrics store.
                    EventUploader uploader = (EventUploader) first;
                    // Each entry's Integer count is widened to long and recorded as dropped under
                    // its key with the INVALID_PAYLOD reason.
                    for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) second).entrySet()) {
                        // The value must be a non-null Integer. A Long value throws
                        // ClassCastException, and a null value throws NullPointerException on
                        // unboxing, leaving the counts recorded so far in the store and the rest
                        // skipped.
                        long count = ((Integer) entry.getValue()).intValue();
                        DropReason reason = DropReason.INVALID_PAYLOD;
                        // Keys must be Strings. The reason is the same for every entry, so counts
                        // from one map are always recorded under a single reason.
                        String key = (String) entry.getKey();
                        ((EventDatabase) uploader.metricsStore).recordDropped(count, reason, key);
                    }
                    return null;
                }
        }
    }


    /**
     * Turns the completion of an earlier step into a picture-taking future. The Void input is
     * ignored, and everything needed comes from the TaggedPair in first and the settings list in
     * second. An empty settings list throws IndexOutOfBoundsException at get(0) before any future
     * is made.
     */
    @Override
    public ListenableResult apply(Object o) {
        // The cast to Void succeeds for null, which is the only value a Void can hold. The
        // variable is not read afterwards.
        Void unused = (Void) o;
        TaggedPair pair = (TaggedPair) first;
        ArrayList settings = (ArrayList) second;
        // Quality and rotation come only from the first capture settings entry. An option that is
        // not set makes retrieve throw IllegalArgumentException, which leaves the defaults of 100
        // and 0.
        OptionBundle qualityBundle = ((CaptureSettings) settings.get(0)).config;
        ConfigOption qualityOption = CaptureSettings.OPTION_QUALITY;
        Object quality = 100;
        try {
            quality = qualityBundle.retrieve(qualityOption);
        } catch (IllegalArgumentException e) {
            // option not set: keep the default
        }
        // requireNonNull means a stored null quality throws NullPointerException instead of
        // falling back to 100. Only a missing option gets the default.
        Integer qualityValue = (Integer) quality;
        Objects.requireNonNull(qualityValue);
        int jpegQuality = qualityValue;
        OptionBundle rotationBundle = ((CaptureSettings) settings.get(0)).config;
        ConfigOption rotationOption = CaptureSettings.OPTION_ROTATION;
        Object rotation = 0;
        try {
            rotation = rotationBundle.retrieve(rotationOption);
        } catch (IllegalArgumentException e) {
            // option not set: keep the default
        }
        // Same rule as quality: a missing rotation gives 0, but a rotation explicitly stored as
        // null throws on requireNonNull.
        Integer rotationValue = (Integer) rotation;
        Objects.requireNonNull(rotationValue);
        int rotationDegrees = rotationValue;
        // The processor holder comes from the pipeline inside the CaptureHolder carried as the
        // pair's second element. Its presence decides the success path below.
        Holder holder = ((CapturePipeline) ((CaptureHolder) pair.second).pipeline).processorHolder;
        // Without a processor holder, no picture is attempted and a failed future carries the
        // error instead.
        if (holder != null) {
            // The holder's value is cast to SurfaceProcessor, and that processor, along with the
            // quality and rotation just read, is handed to a TakePictureTask.
            SurfaceProcessor processor = (SurfaceProcessor) holder.value;
            // The task is adapted into a future and wrapped by FutureUtils.nonCancellable before
            // being returned to the caller.
            return FutureUtils.nonCancellable(
                    FutureAdapter.getFuture(new TakePictureTask(processor, jpegQuality, rotationDegrees)));
        }
        Exception e = new Exception("Failed to take picture: pipeline is not ready.");
        return new FailedFuture(1, e);
    }

    /**
     * Loads one batch of stored events for the given transport context and then attaches each
     * event's metadata. Events of the context's own priority are taken first, and the batch is
     * then topped up from the other priorities in Priority.values() order until loadBatchSize is
     * reached.
     */
    @Override
    public Object applyToDatabase(Object o) {
        SQLiteDatabase database = (SQLiteDatabase) o;
        EventDatabase store = (EventDatabase) first;
        StoreConfig config = store.config;
        int batchSize = config.loadBatchSize;
        TransportContext context = (TransportContext) second;
        // The first load asks for the full batch size at the context's own priority, so that
        // priority always gets first claim on the batch.
        ArrayList list = store.loadEvents(database, context, batchSize);
        // fill the remaining batch with events of the other priorities
        for (Priority priority : Priority.values()) {
            // The context's own priority is skipped because its events were already loaded above.
            if (priority != context.priority) {
                int size = list.size();
                // The remaining room is recomputed from the list size on each pass. Example: with
                // loadBatchSize 50 and 30 events loaded first, the next priority may add up to 20;
                // if it adds 20, remaining is 0 on the following pass and the loop stops.
                int remaining = config.loadBatchSize - size;
                if (remaining <= 0) {
                    break;
                }
                list.addAll(store.loadEvents(database, context.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // Builds the selection for the metadata query from the loaded ids. Example: ids 4 and 7
        // give "event_id IN (4,7)". An empty list gives "event_id IN ()".
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int index = 0; index < list.size(); index++) {
            builder.append(((StoredEvent) list.get(index)).id);
            // The comma is written only between ids, never after the last one, so the closing
            // parenthesis follows the last id directly.
            if (index < list.size() - 1) {
                builder.append(',');
            }
        }
        StringBuilder selection = builder.append(')');
        // Columns are requested as event_id, name, value, and the reads below use indexes 0, 1 and
        // 2 in that order, so the two lists must change together.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // The id is read as a long and boxed to Long as a map key. The later containsKey
                // and get calls box stored.id the same way, which is why both sides must stay
                // long.
                long eventId = cursor.getLong(0);
                Set set = (Set) map.get(eventId);
                // Metadata rows are grouped into one set per event id.
                if (set == null) {
                    set = new HashSet<>();
                    map.put(eventId, set);
                }
                set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed in finally, so it is released even when a read or an insert
            // into the map throws.
            cursor.close();
        }
        // Events with no metadata rows are left as they are. Others are rebuilt with their
        // metadata, and iterator.set replaces them in place, so the order is kept.
        ListIterator iterator = list.listIterator();
        // Walks the loaded events once more, now with every metadata row grouped by event id.
        while (iterator.hasNext()) {
            StoredEvent stored = (StoredEvent) iterator.next();
            if (!map.containsKey(stored.id)) {
                continue;
            }
            // toBuilder starts from a copy of the stored event, so metadata is added on top of the
            // fields it already has.
            EventBuilder eventBuilder = stored.event.toBuilder();
            long id = stored.id;
            for (MetadataEntry entry : (Set<MetadataEntry>) map.get(id)) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            TransportEvent event = eventBuilder.build();
            // The replacement keeps the original id and context and only swaps in the event
            // rebuilt with metadata.
            iterator.set(new StoredEvent(id, stored.context, event));
        }
        // The same list instance is returned, with the batch order of priorities and loads
        // unchanged.
        return list;
    }

    /**
     * The observation argument is not forwarded. The value captured in first is registered with
     * the consumer held in second.
     */
    @Override
    public void register(Observation observation) {
        l0_2 source = (l0_2) first;
        ((ObservationConsumer) second).register(source);
    }

    /**
     * Kind 0 builds video track infos with a pixel cap derived from the viewport. Any other kind
     * builds language track infos.
     */
    @Override
    public ListFactory selectTracks(int rendererIndex, ParsedItem group, int[] supports) {
        // Locals copy both fields, and both branches read them through these copies.
        Object secondValue = second;
        Object firstValue = first;
        // 1 marks a landscape viewport, 0 a portrait one. The kind 0 loop lowers it per item and
        // restores it afterwards.
        int viewportLandscape = 1;
        switch (kind) {
            case 0:
                {
                    // second is read as an int array indexed by renderer, giving the mixed support
                    // value that every VideoTrackInfo in this group shares.
                    int mixedSupport = ((int[]) secondValue)[rendererIndex];
                    TrackParameters parameters = (TrackParameters) firstValue;
                    // Integer.MAX_VALUE in either viewport dimension means no bound, and then no
                    // pixel cap is computed at all.
                    int maxWidth = parameters.maxViewportWidth;
                    int maxHeight;
                    int maxPixels;
                    // smallest pixel count among items that still fill the viewport (within 2%)
                    if (maxWidth != Integer.MAX_VALUE && (maxHeight = parameters.maxViewportHeight) != Integer.MAX_VALUE) {
                        int index = 0;
                        // The cap starts unbounded. If no item comes within 2% of filling the
                        // viewport, it stays at Integer.MAX_VALUE and every item later counts as
                        // within size.
                        maxPixels = Integer.MAX_VALUE;
                        while (index < group.length) {
                            MediaItem item = group.items[index];
                            int width = item.width;
                            // Items whose width or height is zero, negative or -1 take no part in
                            // the cap, but they still get a track info in the second loop.
                            if (width > 0) {
                                int height = item.height;
                                if (height > 0) {
                                    int boundHeight;
                                    int boundWidth;
                                    if (parameters.viewportOrientationMayChange) {
                                        // An item counts as landscape only when it is strictly
                                        // wider than tall, so a square item is treated as
                                        // portrait.
                                        int itemLandscape = width > height ? 1 : 0;
                                        // A viewport whose width does not exceed its height,
                                        // including a square one, is treated as portrait.
                                        if (maxWidth <= maxHeight) {
                                            viewportLandscape = 0;
                                        }
                                        // When orientation may change and the item's orientation
                                        // differs from the viewport's, the bounds are swapped, so
                                        // a portrait item is fitted against a portrait viewport.
                                        if (itemLandscape != viewportLandscape) {
                                            boundHeight = maxWidth;
                                            boundWidth = maxHeight;
                                        } else {
                                            boundWidth = maxWidth;
                                            boundHeight = maxHeight;
                                        }
                                    } else {
                                        boundWidth = maxWidth;
                                        boundHeight = maxHeight;
                                    }
                                    // Cross-multiplying compares the aspect ratios without
                                    // division. The larger side is pinned to its bound, and the
                                    // other side is rounded up with ceilDivide.
                                    int widthScaled = width * boundHeight;
                                    int heightScaled = height * boundWidth;
                                    Point point;
                                    if (widthScaled >= heightScaled) {
                                        int fittedHeight = Util.ceilDivide(heightScaled, width);
                                        point = new Point(boundWidth, fittedHeight);
                                    } else {
                                        int fittedWidth = Util.ceilDivide(widthScaled, height);
                                        point = new Point(fittedWidth, boundHeight);
                                    }
                                    int itemWidth = item.width;
                                    int pixels = itemWidth * height;
                                    // An item qualifies when both its sides reach 98% of the
                                    // fitted size. With a fitted point of 1280x720 the thresholds
                                    // are 1254 and 705, so both a 1920x1080 item (2073600 pixels)
                                    // and a 1280x720 item (921600 pixels) qualify, and the cap
                                    // ends at 921600.
                                    if (itemWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                                        maxPixels = pixels;
                                    }
                                }
                            }
                            index++;
                            // viewportLandscape is cleared to 0 inside an iteration, so it must be
                            // reset to 1 before the next item or a landscape viewport would be
                            // misjudged.
                            viewportLandscape = 1;
                        }
                    } else {
                        maxPixels = Integer.MAX_VALUE;
                    }
                    ReadOnlyListIterator emptyIterator = ListDefaults.EMPTY_ITERATOR;
                    // The array starts at 4 slots and grows through expandedCapacity only when the
                    // next item would not fit. Only the first count slots are handed to fromArray.
                    ArgumentChecks.checkNonnegative(4, "initialCapacity");
                    Object[] infos = new Object[4];
                    int index = 0;
                    int count = 0;
                    // Second pass: one track info per item, in group order, each flagged with
                    // whether it fits under the cap found above.
                    while (index < group.length) {
                        MediaItem item = group.items[index];
                        int width = item.width;
                        int height;
                        int pixelCount;
                        // A pixel count is known only when both dimensions are not -1. Otherwise
                        // it is -1, which the within-size test treats as unknown.
                        if (width != -1 && (height = item.height) != -1) {
                            pixelCount = width * height;
                        } else {
                            pixelCount = -1;
                        }
                        // With no cap, every item is within size. With a cap, an item of unknown
                        // size (-1) is never within size.
                        boolean withinSize = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                        int support = supports[index];
                        // supports must have at least group.length entries, since each item reads
                        // its own support value by index.
                        VideoTrackInfo info = new VideoTrackInfo(rendererIndex, group, index, parameters, support, mixedSupport, withinSize);
                        int newCount = count + 1;
                        // Capacity grows only when count + 1 exceeds the array length. With four
                        // slots, the fifth item triggers the first copy to the size
                        // CapacityMath.expandedCapacity returns.
                        if (infos.length < newCount) {
                            infos = Arrays.copyOf(infos, CapacityMath.expandedCapacity(infos.length, newCount));
                        }
                        infos[count] = info;
                        index++;
                        count = newCount;
                    }
                    // fromArray receives the count, so unused trailing slots in the grown array
                    // are not part of the result.
                    return ListDefaults.fromArray(count, infos);
                }
            default:
                {
                    // Default branch: no pixel cap is computed. Every item gets a
                    // LanguageTrackInfo built from the TrackParameters in first and the language
                    // string in second.
                    ReadOnlyListIterator emptyIterator = ListDefaults.EMPTY_ITERATOR;
                    ArgumentChecks.checkNonnegative(4, "initialCapacity");
                    Object[] infos = new Object[4];
                    int index = 0;
                    int count = 0;
                    while (index < group.length) {
                        int support = supports[index];
                        // The casts are repeated on every iteration, but they read the same two
                        // captured values each time.
                        TrackParameters parameters = (TrackParameters) firstValue;
                        String language = (String) secondValue;
                        LanguageTrackInfo info = new LanguageTrackInfo(rendererIndex, group, index, parameters, support, language);
                        int newCount = count + 1;
                        if (infos.length < newCount) {
                            // Same growth rule as the video branch: copy only when the next item
                            // would not fit.
                            infos = Arrays.copyOf(infos, CapacityMath.expandedCapacity(infos.length, newCount));
                        }
                        infos[count] = info;
                        index++;
                        count = newCount;
                    }
                    return ListDefaults.fromArray(count, infos);
                }
        }
    }

    @Override
    public void d(s0_2 frame) {
        // first must hold the SurfaceProcessor whose renderer is reconfigured, and second is read
        // for the request condition tested below.
        SurfaceProcessor processor = (SurfaceProcessor) first;
        InputFormat format = InputFormat.DEFAULT;
        // YUV input is chosen only when both the request condition and the frame flag hold;
        // otherwise DEFAULT is used.
        if (((u0_2) second).c.a() && ((androidx.camera.core.k_2) frame).d) {
            format = InputFormat.YUV;
        }
        // The processor's renderer carries the input format, the config, and the state that the
        // two checks below inspect.
        GlRenderer renderer = processor.renderer;
        // The renderer must be initialized and called on its GL thread before its input format
        // changes.
        GlChecks.checkInitialized((AtomicBoolean) renderer.initialized, true);
        GlChecks.checkGlThread((Thread) renderer.glThread);
        // Config is reapplied only when the format actually changes.
        if ((InputFormat) renderer.inputFormat != format) {
            renderer.inputFormat = format;
            // The renderer's current config is reapplied so the new input format takes effect, and
            // nothing else in the config changes.
            renderer.applyConfig(renderer.config);
        }
    }

    /**
     * Forwards the payload to the sink in first and then to the sink in second. If the first sink
     * throws, the second one never receives the payload.
     */
    @Override
    public void notifyBoth(EventPayload payload) {
        ((EventSink) first).notifyBoth(payload);
        ((EventSink) second).notifyBoth(payload);
    }

    /**
     * Runs the component's factory inside a trace section named by the string in first, returning
     * the factory's result unchanged.
     */
    @Override
    public Object traceSection(ComponentContainer container) {
        String sectionName = (String) first;
        Component component = (Component) second;
        try {
            Trace.beginSection(sectionName);
            // The factory is called with the same container that was passed in, so the traced call
            // sees exactly the caller's container.
            return component.factory.traceSection(container);
        } finally {
            // endSection runs in finally, so the trace section is closed even when the factory
            // throws.
            Trace.endSection();
        }
    }


    /**
     * Only the granted flag decides the outcome, and the two lists are not read. Kinds 7, 9, 14
     * and 15 each pair a continuation in first with a screen in second, except kind 15, which
     * holds the activity in first and a Uri in second. Any other kind returns without doing
     * anything.
     */
    public void onPermissionResult(boolean granted, ArrayList grantedList, List deniedList) {
        Object secondValue = second;
        Object firstValue = first;
        switch (kind) {
            case 7:
                // Kind 7: on grant the pending action runs. On denial a toast is shown and the
                // activity hosting the AlbumFragment is finished, so a denied request closes the
                // screen.
                if (granted) {
                    ((PendingAction) firstValue).invoke();
                } else {
                    Toasts.show(0, AppUtils.getString(2131820622));
                    ((AlbumFragment) secondValue).requireActivity().finish();
                }
                return;

            case 9:
                if (granted) {
                    ((Function0) firstValue).invoke();
                } else {
                    CameraVideoFragment fragment = (CameraVideoFragment) secondValue;
                    // When this check on the camera permission returns false, a permission dialog
                    // titled from a string resource is shown. When it returns true, a toast is
                    // shown and the camera screen exits.
                    if (!androidx.camera.core.d_2.o(fragment, "android.permission.CAMERA")) {
                        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                        String title = fragment.getString(2131821044);
                        PermissionDialog dialog = new PermissionDialog();
                        dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                        // The dialog is shown through the fragment's child fragment manager, so it
                        // is tied to the fragment rather than to the hosting activity.
                        dialog.showIn(childFragmentManager);
                    } else {
                        Toasts.showRes(2131820626);
                        fragment.exitCamera();
                    }
                }
                return;
            case 14:
                {
                    int mode = AnimalPropsCameraVideoActivity.DEFAULT_MODE;
                    // Kind 14 mirrors kind 9 for the activity, using PermissionChecks.check and
                    // the activity's support fragment manager in place of the fragment's.
                    if (granted) {
                        ((Function0) firstValue).invoke();
                    } else {
                        AnimalPropsCameraVideoActivity activity = (AnimalPropsCameraVideoActivity) secondValue;
                        if (!PermissionChecks.check(activity, "android.permission.CAMERA")) {
                            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            String title = activity.getString(2131821044);
                            PermissionDialog dialog = new PermissionDialog();
                            dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                            dialog.showIn(fragmentManager);
                        } else {
                            Toasts.showRes(2131820626);
                            activity.exitCamera();
                        }
                    }
                    return;
                }
            case 15:
                {
                    int mode = AnimalPropsCameraVideoActivity.DEFAULT_MODE;
                    // Kind 15 reads the activity from first and the Uri to import from second, the
                    // reverse of the other permission kinds.
                    AnimalPropsCameraVideoActivity activity = (AnimalPropsCameraVideoActivity) firstValue;
                    if (granted) {
                        // finish() does not return early, so the import job is still launched
                        // after it.
                        if (activity.getViewModel().items.size() == 0) {
                            activity.finish();
                        }
                        // The import job runs on the activity lifecycle's coroutine scope, so it
                        // is tied to that lifecycle rather than to this dispatcher.
                        BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportUriJob((Uri) secondValue, activity, null));
                    } else {
                        // Only the combination of a true media check and a false storage check
                        // gives just a toast. Every other combination, including both checks true,
                        // shows the dialog with its own title string.
                        if (PermissionChecks.check(activity, Permissions.mediaPermission())
                                && !PermissionChecks.check(activity, Permissions.storagePermission())) {
                            Toasts.showRes(2131820626);
                        } else {
                            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            String title = AppUtils.getString(2131821043);
                            PermissionDialog dialog = new PermissionDialog();
                            dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                            dialog.showIn(fragmentManager);
                        }
                        // The camera is restarted after either the toast or the dialog.
                        activity.restartCamera();
                    }
                    return;
                }
        }
    }

    /**
     * Event 0 updates the timeline, event 11 reports a position discontinuity, and any other event
     * goes to onEvent. The metric reports below follow.
     */
    @Override
    public void updateMetrics(Object listener, FlagSet events) {
        // first holds the collector whose stored EventTimes are looked up, and second holds the
        // player whose track, state and error fields are read below.
        AnalyticsCollector collector = (AnalyticsCollector) first;
        PlayerImpl player = (PlayerImpl) second;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        SparseArray eventTimes = collector.eventTimes;
        // EventTimes for all flagged events are copied first. getClass() acts as a null check, so
        // a flagged event without a stored time throws before any metrics change.
        SparseArray times = new SparseArray<>(events.flags.size());
        for (int index = 0; index < events.flags.size(); index++) {
            int event = events.keyAt(index);
            EventTime eventTime = (EventTime) eventTimes.get(event);
            eventTime.getClass();
            times.append(event, eventTime);
        }
        MetricsListener metrics = (MetricsListener) analyticsListener;
        // With no flagged events nothing at all happens, including the network and playback state
        // reports further down.
        if (events.flags.size() != 0) {
            for (int index = 0; index < events.flags.size(); index++) {
                // Events are handled in keyAt order, so a timeline change (event 0) always reaches
                // the session manager before other events of the same batch.
                int event = events.keyAt(index);
                EventTime eventTime = (EventTime) times.get(event);
                eventTime.getClass();
                if (event == 0) {
                    SessionManager manager = metrics.sessions;
                    // The timeline swap and session pruning run under the manager's lock. A
                    // session is dropped when it cannot move to the new timeline or has already
                    // finished; only active ones report onSessionFinished, and the current id is
                    // cleared if it was theirs.
                    synchronized (manager) {
                        // The listener null check runs under the lock before the timeline is
                        // swapped, so a manager without a listener throws with its timeline
                        // untouched.
                        manager.listener.getClass();
                        // The previous timeline is kept so each session can map its position from
                        // the old timeline to the new one.
                        MediaTimeline previous = manager.timeline;
                        manager.timeline = eventTime.timeline;
                        Iterator iterator = manager.sessionMap.values().iterator();
                        while (iterator.hasNext()) {
                            Session session = (Session) iterator.next();
                            if (session.updateTimeline(previous, manager.timeline) && !session.isFinishedAt(eventTime)) {
                                continue;
                            }
                            iterator.remove();
                            if (session.active) {
                                if (session.id.equals(manager.currentSessionId)) {
                                    manager.currentSessionId = null;
                                }
                                manager.listener.onSessionFinished(eventTime, session.id);
                            }
                        }
                        // Sessions are updated after pruning, so they see the new timeline.
                        manager.updateSessions(eventTime);
                    }
                } else if (event == 11) {
                    // The discontinuity reason comes from the metrics listener's own field, not
                    // from the event time.
                    metrics.sessions.onPositionDiscontinuity(eventTime, metrics.discontinuityReason);
                } else {
                    metrics.sessions.onEvent(eventTime);
                }
            }
            // One timestamp is taken for all reports in this call, so every event sent below
            // carries the same time since creation.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The timeline change is also sent to the metrics listener, but only while a metrics
            // builder exists.
            if (events.flags.get(0)) {
                EventTime eventTime = (EventTime) times.get(0);
                eventTime.getClass();
                if (metrics.metricsBuilder != null) {
                    metrics.onTimelineChanged(eventTime.timeline, eventTime.periodId);
                }
            }
            // Track changes (event 2) set a DRM type only while a metrics builder exists. The
            // player's thread is verified before its playback info is read.
            if (events.flags.get(2) && metrics.metricsBuilder != null) {
                player.verifyThread();
                ReadOnlyListIterator groups = player.playbackInfo.trackSelectorResult.tracks.groups.listIterator(0);
                DrmInitData data;
                // This finds the first selected format in any track group that carries DRM init
                // data. If there is none, data stays null and no DRM type is set.
                search: while (true) {
                    if (!groups.hasNext()) {
                        data = null;
                        break;
                    }
                    TrackGroupInfo groupInfo = (TrackGroupInfo) groups.next();
                    for (int index = 0; index < groupInfo.length; index++) {
                        if (groupInfo.selected[index]) {
                            // Only selected entries are inspected, so DRM init data on tracks that
                            // are not selected never decides the type.
                            data = groupInfo.group.items[index].drmInitData;
                            if (data != null) {
                                break search;
                            }
                        }
                    }
                }
                if (data != null) {
                    PlaybackMetrics.Builder metricsBuilder = metrics.metricsBuilder;
                    int sdkInt = Util.SDK_INT;
                    PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) metricsBuilder;
                    int index = 0;
                    // The scheme entries are scanned in order and the first known UUID decides the
                    // type. Unknown UUIDs are skipped, and running past the end gives type 1.
                    while (true) {
                        int drmType;
                        if (index < data.v) {
                            UUID uuid = data.d[index].e;
                            if (uuid.equals(DrmSchemes.WIDEVINE_UUID)) {
                                drmType = 3;
                            } else if (uuid.equals(DrmSchemes.PLAYREADY_UUID)) {
                                drmType = 2;
                            } else {
                                if (!uuid.equals(DrmSchemes.CLEARKEY_UUID)) {
                                    index++;
                                    continue;
                                }
                                drmType = 6;
                            }
                        } else {
                            drmType = 1;
                        }
                        MetricsCompat.setDrmType(builder, drmType);
                        break;
                    }
                }
            }
            // Event 1011 raises the underrun count by exactly one per call, however many underruns
            // that batch stands for.
            if (events.flags.get(1011)) {
                metrics.underrunCount++;
            }
            PlaybackError error = metrics.pendingError;
            if (error != null) {
                // 1 when the last load type was 4, else 0. Only the content-format branch below
                // reads it.
                int manifestError = metrics.lastLoadType == 4 ? 1 : 0;
                int errorCode = error.errorCode;
                ErrorInfo info;
                // map the playback error to a metrics error code and sub-code
                if (errorCode == 1001) {
                    info = new ErrorInfo(20, 0);
                } else {
                    int rendererError;
                    int formatSupport;
                    if (error instanceof PlaybackError) {
                        if (error.type == 1) {
                            rendererError = 1;
                        } else {
                            rendererError = 0;
                        }
                        formatSupport = error.formatSupport;
                    } else {
                        rendererError = 0;
                        formatSupport = 0;
                    }
                    // From here on the cause must be non-null. A playback error without a cause
                    // throws NullPointerException and is never reported.
                    Throwable cause = error.getCause();
                    cause.getClass();
                    // IOException causes take the source, network and DRM paths. Every other cause
                    // takes the renderer and decoder path in the else branch.
                    if (cause instanceof IOException) {
                        if (cause instanceof InvalidResponseCodeError) {
                            InvalidResponseCodeError responseError = (InvalidResponseCodeError) cause;
                            // The sub-code is the HTTP response code itself. Example: a 404
                            // response is reported as code 5 with sub-code 404.
                            info = new ErrorInfo(5, responseError.responseCode);
                        } else if (!(cause instanceof ContentFormatError) && !(cause instanceof MalformedContentError)) {
                            boolean httpError = cause instanceof HttpDataSourceError;
                            if (!httpError && !(cause instanceof NetworkDataSourceError)) {
                                // Code 1002 is checked only after HTTP and network source errors
                                // have been ruled out, so a network error with code 1002 still
                                // takes the network path.
                                if (errorCode == 1002) {
                                    info = new ErrorInfo(21, 0);
                                } else if (cause instanceof DrmSessionError) {
                                    Throwable drmCause = cause.getCause();
                                    // A DRM session error without a nested cause throws here
                                    // before any code is chosen.
                                    drmCause.getClass();
                                    int sdkInt = Util.SDK_INT;
                                    if (sdkInt >= 21 && drmCause instanceof MediaDrm.MediaDrmStateException) {
                                        // The parsed diagnostic code becomes the sub-code, and its
                                        // mapped category picks the main code. Example: a mapped
                                        // category of 6004 gives main code 25 with the parsed code
                                        // as sub-code.
                                        int parsedCode = Util.parseErrorCode(((MediaDrm.MediaDrmStateException) drmCause).getDiagnosticInfo());
                                        int mappedCode;
                                        switch (Util.mapDrmErrorCode(parsedCode)) {
                                            case 6002:
                                                mappedCode = 24;
                                                break;
                                            case 6003:
                                                mappedCode = 28;
                                                break;
                                            case 6004:
                                                mappedCode = 25;
                                                break;
                                            case 6005:
                                                mappedCode = 26;
                                                break;
                                            default:
                                                mappedCode = 27;
                                                break;
                                        }
                                        info = new ErrorInfo(mappedCode, parsedCode);
                                    } else if (sdkInt >= 23 && drmCause instanceof MediaDrmResetException) {
                                        info = new ErrorInfo(27, 0);
                                    } else if (sdkInt >= 18 && drmCause instanceof NotProvisionedException) {
                                        info = new ErrorInfo(24, 0);
                                    } else if (sdkInt >= 18 && drmCause instanceof DeniedByServerException) {
                                        info = new ErrorInfo(29, 0);
                                    } else if (drmCause instanceof LicenseError) {
                                        info = new ErrorInfo(23, 0);
                                    } else if (drmCause instanceof KeysExpiredError) {
                                        info = new ErrorInfo(28, 0);
                                    } else {
                                        info = new ErrorInfo(30, 0);
                                    }
                                } else if (cause instanceof FileSourceError && cause.getCause() instanceof FileNotFoundException) {
                                    Throwable fileCause = cause.getCause();
                                    fileCause.getClass();
                                    Throwable errnoCause = fileCause.getCause();
                                    // EACCES in the nested ErrnoException gives 32. Any other
                                    // errno, or no ErrnoException at all, gives 31.
                                    if (Util.SDK_INT >= 21 && errnoCause instanceof ErrnoException
                                            && ((ErrnoException) errnoCause).errno == OsConstants.EACCES) {
                                        info = new ErrorInfo(32, 0);
                                    } else {
                                        info = new ErrorInfo(31, 0);
                                    }
                                } else {
                                    info = new ErrorInfo(9, 0);
                                }
                            } else if (NetworkMonitor.getInstance(metrics.context).getNetworkType() == 1) {
                                info = new ErrorInfo(3, 0);
                            } else {
                                Throwable networkCause = cause.getCause();
                                // The nested cause of the source error decides the code. Unknown
                                // host gives 6, socket timeout gives 7, an HTTP error of type 1
                                // gives 4, and anything else gives 8.
                                if (networkCause instanceof UnknownHostException) {
                                    info = new ErrorInfo(6, 0);
                                } else if (networkCause instanceof SocketTimeoutException) {
                                    info = new ErrorInfo(7, 0);
                                } else if (httpError && ((HttpDataSourceError) cause).type == 1) {
                                    info = new ErrorInfo(4, 0);
                                } else {
                                    info = new ErrorInfo(8, 0);
                                }
                            }
                        } else {
                            // Content-format and malformed-content causes split on whether the
                            // last load type was 4.
                            info = new ErrorInfo(manifestError != 0 ? 10 : 11, 0);
                        }
                    } else {
                        // The default of 24 is what case 6002 below keeps, because that case only
                        // breaks.
                        int cryptoMappedCode = 24;
                        // Renderer errors are classified by format support before the cause is
                        // examined. formatSupport is taken from the error only for a PlaybackError
                        // and is 0 otherwise.
                        if (rendererError != 0 && (formatSupport == 0 || formatSupport == 1)) {
                            info = new ErrorInfo(35, 0);
                        } else if (rendererError != 0 && formatSupport == 3) {
                            info = new ErrorInfo(15, 0);
                        } else if (rendererError != 0 && formatSupport == 2) {
                            info = new ErrorInfo(23, 0);
                        } else if (cause instanceof DecoderInitError) {
                            int parsedCode = Util.parseErrorCode(((DecoderInitError) cause).diagnosticInfo);
                            info = new ErrorInfo(13, parsedCode);
                        } else if (cause instanceof DecoderError) {
                            int parsedCode = Util.parseErrorCode(((DecoderError) cause).diagnosticInfo);
                            info = new ErrorInfo(14, parsedCode);
                        } else if (cause instanceof OutOfMemoryError) {
                            info = new ErrorInfo(14, 0);
                        } else if (cause instanceof AudioInitError) {
                            AudioInitError initError = (AudioInitError) cause;
                            info = new ErrorInfo(17, initError.errorCode);
                        } else if (cause instanceof AudioWriteError) {
                            AudioWriteError writeError = (AudioWriteError) cause;
                            info = new ErrorInfo(18, writeError.errorCode);
                        } else if (Util.SDK_INT >= 16 && cause instanceof MediaCodec.CryptoException) {
                            // The raw crypto error code is kept as the sub-code, and only its
                            // mapped category changes the main code.
                            int cryptoErrorCode = ((MediaCodec.CryptoException) cause).getErrorCode();
                            switch (Util.mapDrmErrorCode(cryptoErrorCode)) {
                                case 6002:
                                    break;
                                case 6003:
                                    cryptoMappedCode = 28;
                                    break;
                                case 6004:
                                    cryptoMappedCode = 25;
                                    break;
                                case 6005:
                                    cryptoMappedCode = 26;
                                    break;
                                default:
                                    cryptoMappedCode = 27;
                                    break;
                            }
                            info = new ErrorInfo(cryptoMappedCode, cryptoErrorCode);
                        } else {
                            info = new ErrorInfo(22, 0);
                        }
                    }
                }
                // The pending error is reported at most once. Clearing it here and setting
                // pendingReport keeps the next call from reporting it again.
                metrics.playbackSession.reportPlaybackErrorEvent(MetricsCompat.newErrorEvent()
                        .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs)
                        .setErrorCode(info.code).setSubErrorCode(info.subCode).setException(error).build());
                metrics.pendingReport = true;
                metrics.pendingError = null;
            }
            if (events.flags.get(2)) {
                player.verifyThread();
                TracksInfo tracks = player.playbackInfo.trackSelectorResult.tracks;
                // Track types 2, 1 and 3 are read as video, audio and text, and reportTrackChange
                // receives 1, 0 and 2 for the same three below.
                boolean hasVideo = tracks.hasSelectedType(2);
                boolean hasAudio = tracks.hasSelectedType(1);
                boolean hasText = tracks.hasSelectedType(3);
                // Formats are cleared only when at least one of video, audio or text is still
                // selected. A type that is no longer selected is reset to null and reported with a
                // null format.
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo && !Util.areEqual(metrics.videoFormat, null)) {
                        metrics.videoFormat = null;
                        metrics.reportTrackChange(1, elapsedRealtime, null);
                    }
                    if (!hasAudio && !Util.areEqual(metrics.audioFormat, null)) {
                        metrics.audioFormat = null;
                        metrics.reportTrackChange(0, elapsedRealtime, null);
                    }
                    if (!hasText && !Util.areEqual(metrics.textFormat, null)) {
                        metrics.textFormat = null;
                        metrics.reportTrackChange(2, elapsedRealtime, null);
                    }
                }
            }
            // A pending value is applied only when isPendingValid accepts it. Otherwise it stays
            // pending for a later call.
            if (metrics.isPendingValid(metrics.pendingVideo)) {
                MediaItem format = (MediaItem) metrics.pendingVideo.first;
                // A pending video format with unknown height (-1) is left pending for a later
                // call. Audio and text are applied whatever their fields.
                if (format.height != -1) {
                    if (!Util.areEqual(metrics.videoFormat, format)) {
                        metrics.videoFormat = format;
                        metrics.reportTrackChange(1, elapsedRealtime, format);
                    }
                    // The pending video is cleared even when it equals the current format, in
                    // which case no change is reported.
                    metrics.pendingVideo = null;
                }
            }
            if (metrics.isPendingValid(metrics.pendingAudio)) {
                MediaItem format = (MediaItem) metrics.pendingAudio.first;
                if (!Util.areEqual(metrics.audioFormat, format)) {
                    metrics.audioFormat = format;
                    metrics.reportTrackChange(0, elapsedRealtime, format);
                }
                // Audio, unlike video, is applied and cleared without any check on its fields.
                metrics.pendingAudio = null;
            }
            if (metrics.isPendingValid(metrics.pendingText)) {
                MediaItem format = (MediaItem) metrics.pendingText.first;
                if (!Util.areEqual(metrics.textFormat, format)) {
                    metrics.textFormat = format;
                    metrics.reportTrackChange(2, elapsedRealtime, format);
                }
                metrics.pendingText = null;
            }
            // Monitor network types are mapped to metric types, and unlisted types map to 1.
            int networkType;
            // Example: monitor type 1 maps to 9 and type 7 maps to 3. Types 6 and 8, which are not
            // listed, map to 1 like any other unlisted type.
            switch (NetworkMonitor.getInstance(metrics.context).getNetworkType()) {
                case 0:
                    networkType = 0;
                    break;
                case 1:
                    networkType = 9;
                    break;
                case 2:
                    networkType = 2;
                    break;
                case 3:
                    networkType = 4;
                    break;
                case 4:
                    networkType = 5;
                    break;
                case 5:
                    networkType = 6;
                    break;
                case 7:
                    networkType = 3;
                    break;
                case 9:
                    networkType = 8;
                    break;
                case 10:
                    networkType = 7;
                    break;
                default:
                    networkType = 1;
                    break;
            }
            // A network event is sent only when the mapped type differs from the last one
            // reported.
            if (networkType != metrics.networkType) {
                // The new type is stored before reporting, so the next call compares against it.
                metrics.networkType = networkType;
                metrics.playbackSession.reportNetworkEvent(MetricsCompat.newNetworkEvent().setNetworkType(networkType)
                        .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs).build());
            }
            // The seeking flag survives only while the player state is 2.
            if (player.getPlaybackState() != 2) {
                metrics.seeking = false;
            }
            player.verifyThread();
            // errored is cleared as soon as the player has no error, but it is set only when event
            // 10 is in this batch.
            if (player.playbackInfo.error == null) {
                metrics.errored = false;
            } else if (events.flags.get(10)) {
                metrics.errored = true;
            }
            // The player state is read after the seeking and errored flags are updated, and all
            // three feed the state choice below.
            int playerState = player.getPlaybackState();
            // The priority is seeking, then errored, then the player states. A state not listed
            // below, or idle with no prior state, keeps the previous value.
            int state;
            if (metrics.seeking) {
                state = 5;
            } else if (metrics.errored) {
                state = 13;
            } else if (playerState == 4) {
                state = 11;
            } else if (playerState == 2) {
                int current = metrics.playbackState;
                // Buffering right after the start (0) or after an earlier buffering (2) keeps
                // state 2. Buffering at other times is split by play-when-ready and suppression.
                if (current != 0 && current != 2) {
                    if (!player.getPlayWhenReady()) {
                        state = 7;
                    } else {
                        player.verifyThread();
                        if (player.playbackInfo.suppressionReason != 0) {
                            state = 10;
                        } else {
                            state = 6;
                        }
                    }
                } else {
                    state = 2;
                }
            } else if (playerState == 3) {
                // Ready with play-when-ready false gives 4. With play-when-ready true, a
                // suppression reason gives 9 and otherwise 3.
                if (!player.getPlayWhenReady()) {
                    state = 4;
                } else {
                    player.verifyThread();
                    if (player.playbackInfo.suppressionReason != 0) {
                        state = 9;
                    } else {
                        state = 3;
                    }
                }
            } else if (playerState == 1 && metrics.playbackState != 0) {
                state = 12;
            } else {
                state = metrics.playbackState;
            }
            // A state event is reported only on a change, so repeated calls with the same state
            // send nothing.
            if (metrics.playbackState != state) {
                metrics.playbackState = state;
                // pendingReport is set together with the state change, the same flag the error
                // report sets.
                metrics.pendingReport = true;
                metrics.playbackSession.reportPlaybackStateEvent(StateEvents.newBuilder().setState(metrics.playbackState)
                        .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs).build());
            }
            // Finishing all sessions comes last, so the reports above still belong to the sessions
            // that are open.
            if (events.flags.get(1028)) {
                SessionManager manager = metrics.sessions;
                EventTime eventTime = (EventTime) times.get(1028);
                eventTime.getClass();
                manager.finishAll(eventTime);
            }
        }
    }

    @Override
    public void invoke(Object o) {
        // Handles a load event: the format loaded for one period is recorded as pending for its
        // track type, to be applied by updateMetrics.
        MetricsListener metrics = (MetricsListener) (AnalyticsListener) o;
        EventTime eventTime = (EventTime) first;
        PeriodId periodId = eventTime.periodId;
        // Load events without a period id are ignored, because no session id can be resolved for
        // them.
        if (periodId != null) {
            Object shared = TaggedPair.SHARED;
            LoadInfo loadInfo = (LoadInfo) second;
            MediaItem format = loadInfo.format;
            // Both null checks run after the period check, so a load without a format throws here
            // and nothing becomes pending.
            format.getClass();
            periodId.getClass();
            MediaTimeline timeline = eventTime.timeline;
            // The session id is resolved from the event's timeline and period id, which is why a
            // missing period id ends the call above.
            String sessionId = metrics.sessions.getSessionId(timeline, periodId);
            // The format sits in the pair's first slot, which is where updateMetrics reads it back
            // as pendingX.first.
            TaggedPair pending = new TaggedPair(14, format, sessionId);
            int trackType = loadInfo.trackType;
            // Track types 0 and 2 both go to pendingVideo, 1 goes to audio, 3 goes to text, and
            // any other type is ignored. The pending value is applied later by updateMetrics.
            if (trackType != 0) {
                if (trackType == 1) {
                    metrics.pendingAudio = pending;
                    return;
                }
                if (trackType != 2) {
                    if (trackType != 3) {
                        return;
                    }
                    metrics.pendingText = pending;
                    return;
                }
            }
            metrics.pendingVideo = pending;
            return;
        }
    }


    /**
     * Only kind 26 acts. It passes the Intent held in second to the object in first. The task
     * argument is not read, and every other kind does nothing.
     */
    public void onComplete(Task task) {
        switch (kind) {
            case 26:
                ((com.google.firebase.messaging.g) first).a((Intent) second);
                return;
        }
    }

    @Override
    public Object then(Task task) {
        // The object in first, the string in second and the task are passed together to a static
        // call before the task is returned.
        com.google.firebase.messaging.s_2.a((com.google.firebase.messaging.s_2) first, (String) second, task);
        // The same task is returned, so the chain continues with the original result.
        return task;
    }

    /**
     * kind picks the surface or initialization work, and the string returned describes the
     * request.
     */
    @Override
    public Object onSurfaceRequest(Completer completer) {
        Object secondValue = second;
        Object firstValue = first;
        // Every branch starts or stores the asynchronous work and returns a descriptive string at
        // once. The completer is finished later by the task, callback or holder it is handed to.
        switch (kind) {
            case 3:
                {
                    SurfaceProcessor processor = (SurfaceProcessor) firstValue;
                    Map map = Collections.EMPTY_MAP;
                    z_2 request = (z_2) secondValue;
                    // The work is handed to the processor's own execute method together with a
                    // FallbackAction, rather than run on the calling thread.
                    processor.execute(new TaskRunnable(processor, request, completer), new FallbackAction(3));
                    // The returned string is a tag for the completer. Completion happens in the
                    // executed task.
                    return "Init GlRenderer";
                }
            case 5:
                {
                    // Same steps as case 3, with the dual processor in place of the single one.
                    DualSurfaceProcessor processor = (DualSurfaceProcessor) firstValue;
                    Map map = Collections.EMPTY_MAP;
                    z_2 request = (z_2) secondValue;
                    processor.execute(new TaskRunnable(processor, request, completer), new FallbackAction(3));
                    return "Init GlRenderer";
                }
            case 19:
                {
                    TexturePreview preview = (TexturePreview) firstValue;
                    // The log line is written before the surface is provided, so it appears even
                    // if providing fails.
                    CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
                    u0_2 request = preview.surfaceRequest;
                    // The completer callback is handed a direct executor from CameraExecutors.
                    androidx.camera.core.impl.utils.executor.a_2 executor = CameraExecutors.directExecutor();
                    CompleterCallback callback = new CompleterCallback(3, completer);
                    Surface surface = (Surface) secondValue;
                    request.c(surface, executor, callback);
                    // The tag includes the string forms of both the request and the surface, so
                    // each call yields its own description.
                    return "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]";
                }
            case 20:
                {
                    androidx.camera.core.v cameraX = (androidx.camera.core.v) firstValue;
                    // The timestamp is taken on the calling thread before the task is queued, so
                    // the task receives the time of the request rather than the time it starts
                    // running.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Context context = (Context) secondValue;
                    Executor executor = cameraX.d;
                    executor.execute(new androidx.camera.core.t_2(cameraX, context, executor, 1, completer, elapsedRealtime));
                    return "CameraX initInternal";
                }
            case 22:
                {
                    u0_2 request = (u0_2) firstValue;
                    ((AtomicReference) secondValue).set(completer);
                    // The request's hash code is embedded in the tag, so tags for different
                    // requests differ.
                    return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
                }
            case 23:
                {
                    androidx.camera.core.v cameraX = (androidx.camera.core.v) secondValue;
                    androidx.camera.lifecycle.c_2.a((androidx.camera.lifecycle.c_2) firstValue, cameraX, completer);
                    return "ProcessCameraProvider-initializeCameraX";
                }
            default:
                {
                    // The completer's hash is stored under the stream update tag key and formatted
                    // into the returned string. Example: a hash of 255 gives the key followed by
                    // [0xff].
                    Integer hash = completer.hashCode();
                    SessionBuilderHolder holder = (SessionBuilderHolder) secondValue;
                    ((TagBundle) holder.builder.tagBundle).tags.put("androidx.camera.video.VideoCapture.streamUpdate", hash);
                    // The cancelled flag is shared between the cancellation listener and the
                    // callback. The listener is attached before the callback is added to the
                    // builder.
                    AtomicBoolean cancelled = new AtomicBoolean(false);
                    androidx.camera.video.D_2 callback = new androidx.camera.video.D_2(cancelled, completer, holder);
                    // The cancellation listener is registered on a direct executor with the shared
                    // flag, the holder and the callback, so a cancellation can reach the same
                    // callback that is added to the builder next.
                    completer.addCancellationListener(new TaskRunnable(cancelled, holder, callback, 18), CameraExecutors.directExecutor());
                    // The callback is added to the session builder only after the cancellation
                    // listener is in place, matching the order described above.
                    holder.builder.addCallback(callback);
                    return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate",
                            Integer.valueOf(completer.hashCode()));
                }
        }
    }

    /**
     * kind 3 matches the SurfaceProcessor case in onSurfaceRequest.
     */
    public ActionDispatcher(SurfaceProcessor processor, z_2 request) {
        // The processor goes to first and the request to second, the pair that case 3 casts back
        // when a surface is requested.
        this.kind = 3;
        Map map = Collections.EMPTY_MAP;
        this.first = processor;
        this.second = request;
    }

    /**
     * kind 5 matches the DualSurfaceProcessor case in onSurfaceRequest.
     */
    public ActionDispatcher(DualSurfaceProcessor processor, z_2 request) {
        // Same layout as the single processor constructor, but kind 5 makes onSurfaceRequest cast
        // first to DualSurfaceProcessor.
        this.kind = 5;
        Map map = Collections.EMPTY_MAP;
        this.first = processor;
        this.second = request;
    }


    @Override
    public void onPositionChanged(int position) {
        // first must hold the activity, and second holds the list handed to the selection job.
        AnimalPropsCameraVideoActivity activity = (AnimalPropsCameraVideoActivity) first;
        // Each position change launches a new SelectItemJob on the activity lifecycle's coroutine
        // scope with the new position and the captured list. Earlier jobs are not cancelled here.
        BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectItemJob(activity, position, (List) second, null));
    }
}
