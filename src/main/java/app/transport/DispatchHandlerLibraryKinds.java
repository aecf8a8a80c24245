// Kinds of DispatchHandler that nothing in the app builds (copies of ExoPlayer bundle creators, Firebase registrars, CameraX surface provider, Play services task listeners and the datatransport event store), kept out of the build.

package app.transport;

import app.camera.SurfaceReleaser;

import app.continuation.StateCollectContinuation;

import app.events.EventListener;
import app.events.ResultHandler;

import app.factory.BuilderFactory;

import app.util.ConnectionHolder;
import app.util.ListUtils;
import app.util.Observer;
import app.util.VersionInfo;

import app.video.ResultData;

import app.playbilling.SubscriptionResponse;

import app.components.DeferredValue;
import app.components.ModuleRegistrar;
import app.components.Provider;

import app.emoji.EmojiViewModel;

import app.player.AnimalFaceViewModel;
import app.player.BundleCreator;
import app.player.BundleParser;
import app.player.BundleResult;
import app.player.ClockInfo;
import app.player.ContentInfo;
import app.player.HandlerHolder;
import app.player.MediaItem;
import app.player.MetaInfo;
import app.player.PlaybackError;
import app.player.PlayerHandle;
import app.player.SeekConfig;
import app.player.SessionState;
import app.player.SmallCollection;
import app.player.TimingBuilder;

import toast.ToastUtils;

import app.priority.PriorityMapper;

import app.eventstore.EventStoreAdapter;

import app.executor.ExecutorHolder;

import app.errors.TimeoutError;

import app.callbacks.EventCallback;

import app.session.SessionCallback;
import app.session.SessionEvent;

import app.datatransport.EventBuilder;

import androidx.camera.core.g0_2;
import androidx.camera.core.u0_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Base64;
import android.view.Surface;

import app.device.ViewModelLazy;
import app.helper.HelperUtils;

import com.torvitec.video.module.album.fragment.CropActivity;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Each instance answers many callback interfaces at once. The kind passed to the constructor
 * decides which branch create, provide, apply and invoke take, while onComplete, onError, onEvent,
 * b, collectComponents, onFailure and get behave the same whatever the kind.
 */
public final class DispatchHandler implements OnCompleteListener, g0_2, ModuleRegistrar, StateCollectContinuation, BundleCreator, OnFailureListener, EventCallback, Provider, SessionCallback, EventListener, ResultHandler, Observer {
    /**
     * Fixed for the life of the instance. Values with their own branches are 11, 26, 27 and 28 in
     * create; 4 to 9, 12 and 17 to 19 in provide; 14 in apply; and 23 and 24 in invoke. Any other
     * value takes that method's default branch.
     */
    public final int kind;

    public DispatchHandler(int i) {
        this.kind = i;
    }

    /**
     * Joins the response's code and message into one logged line, so code 0 with message "ok" logs
     * "subscribe acknowledged: 0, ok". It needs no instance and reads no kind.
     */
    public static void logSubscription(SubscriptionResponse subscriptionResponse) {
        HelperUtils.logError("subscribe acknowledged: " + subscriptionResponse.code + ", " + subscriptionResponse.message);
    }

    /**
     * Every key is the field number written in base 36, so fields 0 to 9 use the digits "0" to "9"
     * and field 10 onward uses letters: 10 gives "a", 22 gives "m" and 29 gives "t". Kind 11
     * rebuilds a ResultData, 26 a MediaItem, 27 an AnimalFaceViewModel, 28 a SessionState, and
     * every other kind a SeekConfig.
     */
    @Override // app.player.BundleCreator
    public BundleResult create(Bundle bundle) {
        switch (this.kind) {
            case 11: {
                // Missing int fields read as -1 and a missing byte array reads as null. The
                // constructor takes hdrStaticInfo second, ahead of range and transfer, so its
                // argument order differs from the key order.
                int colorSpace = bundle.getInt(Integer.toString(0, 36), -1);
                int colorRange = bundle.getInt(Integer.toString(1, 36), -1);
                int colorTransfer = bundle.getInt(Integer.toString(2, 36), -1);
                byte[] hdrStaticInfo = bundle.getByteArray(Integer.toString(3, 36));
                return new ResultData(colorSpace, hdrStaticInfo, colorRange, colorTransfer);
            }
            case 26:
                // Each field falls back to the value in MediaItem.DEFAULT when its key is absent,
                // so a bundle holding only key "0" yields a copy of the default item with just its
                // id replaced.
                SmallCollection smallCollection = new SmallCollection();
                if (bundle != null) {
                    int sdkInt = VersionInfo.sdkInt;
                    // Sets the loader the bundle uses when it later unparcels the Metadata and
                    // DrmInitData values read at keys "8" and "d".
                    bundle.setClassLoader(ListUtils.class.getClassLoader());
                }
                // getString gives null both for a missing key and for a key stored as null, and
                // either way the default item's id is used.
                String id = bundle.getString(Integer.toString(0, 36));
                MediaItem mediaItem = MediaItem.DEFAULT;
                if (id == null) {
                    id = mediaItem.id;
                }
                smallCollection.id = id;
                String label = bundle.getString(Integer.toString(1, 36));
                if (label == null) {
                    label = mediaItem.label;
                }
                smallCollection.label = label;
                String language = bundle.getString(Integer.toString(2, 36));
                if (language == null) {
                    language = mediaItem.language;
                }
                smallCollection.language = language;
                smallCollection.selectionFlags = bundle.getInt(Integer.toString(3, 36), mediaItem.selectionFlags);
                smallCollection.roleFlags = bundle.getInt(Integer.toString(4, 36), mediaItem.roleFlags);
                smallCollection.averageBitrate = bundle.getInt(Integer.toString(5, 36), mediaItem.averageBitrate);
                smallCollection.peakBitrate = bundle.getInt(Integer.toString(6, 36), mediaItem.peakBitrate);
                String codecs = bundle.getString(Integer.toString(7, 36));
                if (codecs == null) {
                    codecs = mediaItem.codecs;
                }
                smallCollection.codecs = codecs;
                Metadata metadata = (Metadata) bundle.getParcelable(Integer.toString(8, 36));
                if (metadata == null) {
                    metadata = mediaItem.metadata;
                }
                smallCollection.metadata = metadata;
                String containerMimeType = bundle.getString(Integer.toString(9, 36));
                if (containerMimeType == null) {
                    containerMimeType = mediaItem.containerMimeType;
                }
                smallCollection.containerMimeType = containerMimeType;
                String sampleMimeType = bundle.getString(Integer.toString(10, 36));
                if (sampleMimeType == null) {
                    sampleMimeType = mediaItem.sampleMimeType;
                }
                smallCollection.sampleMimeType = sampleMimeType;
                smallCollection.maxInputSize = bundle.getInt(Integer.toString(11, 36), mediaItem.maxInputSize);
                // Initialization data sits under keys "c_0", "c_1" and so on: "c" is 12 in base
                // 36, and the suffix is the index, also in base 36. Reading stops at the first
                // missing index, so keys c_0, c_1 and c_3 give a list of two entries and c_3 is
                // never read.
                ArrayList initializationData = new ArrayList();
                int index = 0;
                while (true) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Integer.toString(12, 36));
                    sb.append("_");
                    sb.append(Integer.toString(index, 36));
                    byte[] data = bundle.getByteArray(sb.toString());
                    // The first missing entry is the only way out of the loop: the remaining
                    // fields are read here and the item is returned.
                    if (data == null) {
                        smallCollection.initializationData = initializationData;
                        // Unlike most fields, drmInitData and projectionData have no default
                        // fallback and stay null when their keys are absent.
                        smallCollection.drmInitData = (DrmInitData) bundle.getParcelable(Integer.toString(13, 36));
                        smallCollection.subsampleOffsetUs = bundle.getLong(Integer.toString(14, 36), mediaItem.subsampleOffsetUs);
                        smallCollection.width = bundle.getInt(Integer.toString(15, 36), mediaItem.width);
                        smallCollection.height = bundle.getInt(Integer.toString(16, 36), mediaItem.height);
                        smallCollection.frameRate = bundle.getFloat(Integer.toString(17, 36), mediaItem.frameRate);
                        smallCollection.rotationDegrees = bundle.getInt(Integer.toString(18, 36), mediaItem.rotationDegrees);
                        smallCollection.pixelWidthHeightRatio = bundle.getFloat(Integer.toString(19, 36), mediaItem.pixelWidthHeightRatio);
                        smallCollection.projectionData = bundle.getByteArray(Integer.toString(20, 36));
                        smallCollection.stereoMode = bundle.getInt(Integer.toString(21, 36), mediaItem.stereoMode);
                        Bundle colorInfoBundle = bundle.getBundle(Integer.toString(22, 36));
                        // The nested colour bundle uses the same keys "0" to "3" and the same -1
                        // defaults as kind 11, so both paths turn equal input into an equal
                        // ResultData. Without the nested bundle, colorInfo is not assigned here.
                        if (colorInfoBundle != null) {
                            int colorSpace = colorInfoBundle.getInt(Integer.toString(0, 36), -1);
                            int colorRange = colorInfoBundle.getInt(Integer.toString(1, 36), -1);
                            int colorTransfer = colorInfoBundle.getInt(Integer.toString(2, 36), -1);
                            byte[] hdrStaticInfo = colorInfoBundle.getByteArray(Integer.toString(3, 36));
                            smallCollection.colorInfo = new ResultData(colorSpace, hdrStaticInfo, colorRange, colorTransfer);
                        }
                        smallCollection.channelCount = bundle.getInt(Integer.toString(23, 36), mediaItem.channelCount);
                        smallCollection.sampleRate = bundle.getInt(Integer.toString(24, 36), mediaItem.sampleRate);
                        smallCollection.pcmEncoding = bundle.getInt(Integer.toString(25, 36), mediaItem.pcmEncoding);
                        smallCollection.encoderDelay = bundle.getInt(Integer.toString(26, 36), mediaItem.encoderDelay);
                        smallCollection.encoderPadding = bundle.getInt(Integer.toString(27, 36), mediaItem.encoderPadding);
                        smallCollection.accessibilityChannel = bundle.getInt(Integer.toString(28, 36), mediaItem.accessibilityChannel);
                        smallCollection.cryptoType = bundle.getInt(Integer.toString(29, 36), mediaItem.cryptoType);
                        return new MediaItem(smallCollection);
                    }
                    initializationData.add(data);
                    index++;
                }
            case 27:
                // A missing version key reads as -1, so both a missing key and any version other
                // than 0 give checkArgument a false argument.
                int version = bundle.getInt(Integer.toString(0, 36), -1);
                ListUtils.checkArgument(version == 0);
                boolean hasValue = bundle.getBoolean(Integer.toString(1, 36), false);
                // Key "1" says whether key "2" holds a value, which keeps an unset value apart
                // from a stored false. The one-argument constructor is used only when key "1" is
                // true.
                if (hasValue) {
                    boolean value = bundle.getBoolean(Integer.toString(2, 36), false);
                    return new AnimalFaceViewModel(value);
                }
                return new AnimalFaceViewModel();
            case 28:
                // The id defaults to an empty string rather than null. Each of the four nested
                // bundles is optional, and an absent one is replaced by the matching DEFAULT
                // constant instead of being parsed.
                String mediaId = bundle.getString(Integer.toString(0, 36), "");
                Bundle clockBundle = bundle.getBundle(Integer.toString(1, 36));
                ClockInfo clockInfo;
                if (clockBundle == null) {
                    clockInfo = ClockInfo.DEFAULT;
                } else {
                    // Absent clock fields read as -9223372036854775807L, which is one above
                    // Long.MIN_VALUE, and as -3.4028235E38f, which is the negative of
                    // Float.MAX_VALUE.
                    clockInfo = new ClockInfo(clockBundle.getLong(Integer.toString(0, 36), -9223372036854775807L), clockBundle.getLong(Integer.toString(1, 36), -9223372036854775807L), clockBundle.getLong(Integer.toString(2, 36), -9223372036854775807L), clockBundle.getFloat(Integer.toString(3, 36), -3.4028235E38f), clockBundle.getFloat(Integer.toString(4, 36), -3.4028235E38f));
                }
                Bundle contentBundle = bundle.getBundle(Integer.toString(2, 36));
                ContentInfo contentInfo;
                if (contentBundle == null) {
                    contentInfo = ContentInfo.DEFAULT;
                } else {
                    contentInfo = (ContentInfo) ContentInfo.CREATOR.create(contentBundle);
                }
                Bundle seekBundle = bundle.getBundle(Integer.toString(3, 36));
                SeekConfig seekConfig;
                if (seekBundle == null) {
                    seekConfig = SeekConfig.DEFAULT;
                } else {
                    seekConfig = (SeekConfig) BundleParser.CREATOR.create(seekBundle);
                }
                Bundle metaBundle = bundle.getBundle(Integer.toString(4, 36));
                MetaInfo metaInfo;
                if (metaBundle == null) {
                    metaInfo = MetaInfo.DEFAULT;
                } else {
                    metaInfo = (MetaInfo) MetaInfo.CREATOR.create(metaBundle);
                }
                // The constructor order is id, seek config, a null that is the same on every call,
                // clock, content and meta. This differs from the key order: clock "1", content
                // "2", seek "3", meta "4".
                SessionState sessionState = new SessionState(mediaId, seekConfig, null, clockInfo, contentInfo, metaInfo);
                return sessionState;
            default:
                // Every kind without its own case ends up here and decodes a SeekConfig.
                TimingBuilder timingBuilder = new TimingBuilder();
                long startPosition = bundle.getLong(Integer.toString(0, 36), 0L);
                // The start defaults to 0 and must not be negative.
                ListUtils.checkArgument(startPosition >= 0);
                timingBuilder.startPositionMs = startPosition;
                long endPosition = bundle.getLong(Integer.toString(1, 36), Long.MIN_VALUE);
                // Long.MIN_VALUE is the default end and the only negative end this check accepts,
                // so an end of -5 fails it while 0 or any positive value passes.
                ListUtils.checkArgument(endPosition == Long.MIN_VALUE || endPosition >= 0);
                timingBuilder.endPositionMs = endPosition;
                timingBuilder.relativeToLiveWindow = bundle.getBoolean(Integer.toString(2, 36), false);
                timingBuilder.relativeToDefaultPosition = bundle.getBoolean(Integer.toString(3, 36), false);
                timingBuilder.startsAtKeyFrame = bundle.getBoolean(Integer.toString(4, 36), false);
                return new SeekConfig(timingBuilder);
        }
    }

    /**
     * Task completion is ignored for every kind, and the same holds for onError and onEvent below.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
    }

    @Override // androidx.camera.core.g0_2
    public void b(u0_2 request) {
        // A new texture and Surface are made for every request, sized from the width and height of
        // request.b. The SurfaceReleaser passed to request.c receives this same surface and
        // texture pair.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        request.c(surface, ExecutorHolder.mainThreadExecutor(), new SurfaceReleaser(0, surface, surfaceTexture));
    }

    @Override
    public List collectComponents(ComponentRegistrar componentRegistrar) {
        // Returns the registrar's own list unchanged, whatever the kind.
        return componentRegistrar.getComponents();
    }

    @Override
    public void onError(Exception exc) {
    }

    @Override
    public void onEvent(SessionEvent sessionEvent) {
    }

    @Override
    public Object provide(ViewModelLazy viewModelLazy) {
        // Kinds 4 to 9 call six different static methods of FirebaseSessionsRegistrar, in the
        // order f, e, d, c, a, b. Kind 12 goes to AbtRegistrar, and kinds 17 to 19 read fields a,
        // c and b of ExecutorsRegistrar. Only kinds 4 to 9 and 12 pass viewModelLazy on; every
        // other kind, 10, 11 and 13 to 16 included, returns EmojiViewModel.INSTANCE.
        switch (this.kind) {
            case 4:
                return FirebaseSessionsRegistrar.f(viewModelLazy);
            case 5:
                return FirebaseSessionsRegistrar.e(viewModelLazy);
            case 6:
                return FirebaseSessionsRegistrar.d(viewModelLazy);
            case 7:
                return FirebaseSessionsRegistrar.c(viewModelLazy);
            case 8:
                return FirebaseSessionsRegistrar.a(viewModelLazy);
            case 9:
                return FirebaseSessionsRegistrar.b(viewModelLazy);
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            default:
                DeferredValue executorValue = ExecutorsRegistrar.a;
                return EmojiViewModel.INSTANCE;
            case 12:
                return AbtRegistrar.a(viewModelLazy);
            case 17:
                // The result of the deferred value's get is cast, so anything that is not a
                // ScheduledExecutorService fails here with a ClassCastException.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 18:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 19:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
        }
    }

    @Override
    public Object apply(Object obj) {
        // obj must be a SQLiteDatabase for kind 14 and a ConnectionHolder for every other kind; a
        // mismatch fails at the cast.
        switch (this.kind) {
            case 14:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // DISTINCT collapses a context that has many events into one row, and the join
                // leaves out contexts with no events at all. The empty argument array matches a
                // query that has no placeholders.
                Cursor rawQuery = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                // The finally block closes the cursor whether every row converts or a row throws
                // part way through.
                try {
                    ArrayList arrayList = new ArrayList();
                    while (rawQuery.moveToNext()) {
                        EventBuilder builder = BuilderFactory.newBuilder();
                        // Columns are read by position in the select list: 1 is the name, 2 the
                        // priority and 3 the extras. Column 0, the id, is part of the DISTINCT
                        // tuple but is never read.
                        builder.setBackendName(rawQuery.getString(1));
                        builder.priority = PriorityMapper.valueOf(rawQuery.getInt(2));
                        String extras = rawQuery.getString(3);
                        byte[] decoded;
                        // A NULL extras column stays null. Any other value is Base64-decoded with
                        // default flags, and text that is not valid Base64 makes decode throw
                        // IllegalArgumentException, which leaves the method through the finally
                        // block.
                        if (extras == null) {
                            decoded = null;
                        } else {
                            decoded = Base64.decode(extras, 0);
                        }
                        builder.extras = decoded;
                        arrayList.add(builder.build());
                    }
                    return arrayList;
                } finally {
                    rawQuery.close();
                }
            default:
                return new EventStoreAdapter((ConnectionHolder) obj);
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // The exception is not inspected: every failure shows the same string resource as a toast.
        int orientation = CropActivity.DEFAULT_ORIENTATION;
        ToastUtils.showToast(2131820835);
    }

    @Override
    public Object get() {
        // Builds a new HandlerHolder on every call; nothing is cached or shared between callers.
        return new HandlerHolder();
    }

    @Override
    public void invoke(Object obj) {
        int i = this.kind;
        // The cast comes before the switch, so a non-PlayerHandle argument fails for every kind.
        // Kind 23 reports a playback error, kind 24 the first rendered frame, and any other kind a
        // processed seek.
        PlayerHandle playerHandle = (PlayerHandle) obj;
        switch (i) {
            case 23:
                // A new TimeoutError and a new PlaybackError are built on each call.
                playerHandle.onPlayerError(new PlaybackError(2, new TimeoutError("Player release timed out.", 0), 1003));
                return;
            case 24:
                playerHandle.onRenderedFirstFrame();
                return;
            default:
                playerHandle.onSeekProcessed();
                return;
        }
    }
}
