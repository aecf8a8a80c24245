// Branches of Dispatcher for kinds nothing in the app constructs: copies of CameraX, Glide, Firebase, Play services, WorkManager and other library internals, kept out of the build.
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.w_2;
import androidx.camera.core.P_2;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkDatabase;
import app.alpha.BlendFilterRenderer;
import app.alpha.FrameInfo;
import app.alpha.PlaybackListener;
import app.alpha.PlayerState;
import app.bootstrap.ServiceHolder;
import teldevex.TeldeVexManager;
import app.cache.RenderScriptBlur;
import app.camera.CoreQuirks;
import app.channel.ChannelUtils;
import app.common.AppFlags;
import toast.ToastUtils;
import app.connection.IdleConnectionPool;
import app.core.TypedHolder;
import app.data.CameraHost;
import app.dispatch7.BottomOverScrollEffect;
import app.dispatch7.TaggedDispatcher;
import app.dispatch7.TypedDelegate;
import app.display.DisplayTarget;
import app.encode.DigestUpdater;
import app.encode.EncodeOptions;
import app.encode.FileEncoder;
import app.encode.SourceType;
import app.future.FutureListener;
import app.inject.InstanceProvider;
import app.json.JsonConfig;
import app.json.JsonEncoderContext;
import app.lang.Token;
import app.loader.LoadListener;
import app.media.IndexSet;
import app.media.MediaLog;
import app.model.LongPreference;
import app.observer.ChangeListener;
import app.player2.PlayerCallback;
import app.player2.PlayerException;
import app.playback.TrackListener;
import app.reflect.NamedProperty;
import app.startup.StartupCallback;
import app.taskrunner.TaskRunner;
import app.transition.AppInstallChecks;
import app.ui.dispatch.AudioRenderer;
import app.ui.dispatch.EventTask;
import app.upload.AdInfo;
import app.util2.ViewUtils;
import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.R;
import com.torvitec.video.activity.TeldeVexInfo;
import com.torvitec.video.activity.SaveVideoSuccessActivity;
import com.torvitec.video.module.result.SubUnlockVideoMaskView;
import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.zzfow;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class Dispatcher implements TrackListener, LoadListener, FutureListener, PlayerCallback, zzfow, RemoteCall, Continuation, PlaybackListener, InstanceProvider, FileEncoder, DigestUpdater, StartupCallback, v4.CacheStrategy {

    /**
     * The constructors set type and target. Each method below casts target to the one type it
     * needs, so a method works only on an instance whose target holds that type.
     */
    public final int type;
    public Object target;

    /**
     * Picks target by type: 8 gets an empty IndexSet, 18 a HashSet, 23 an 8-byte buffer for
     * update, 26 a connection pool on the shared TaskRunner, and 29 a LinkedHashSet for
     * unregister; 27 and every type without a case look up a quirk, and 28 leaves target null.
     */
    public Dispatcher(int i) {
        this.type = i;
        switch (i) {
            case 8:
                this.target = new IndexSet(0);
                return;
            case 16:
                this.target = new HashMap();
                new HashMap();
                return;
            case 18:
                this.target = new HashSet();
                return;
            case 23:
                this.target = ByteBuffer.allocate(8);
                return;
            case 26:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                this.target = new IdleConnectionPool(TaskRunner.instance);
                return;
            case 27:
                this.target = (ExtraCroppingQuirk) ServiceHolder.instance.get(ExtraCroppingQuirk.class);
                return;
            case 28:
                return;
            case 29:
                this.target = new LinkedHashSet();
                return;
            default:
                this.target = (LargeJpegImageQuirk) CoreQuirks.instance.get(LargeJpegImageQuirk.class);
                return;
        }
    }


    /**
     * Fixes type at 10. On API 28 and later, the session is wrapped in h_2 with no second
     * argument; below API 28, it is wrapped in w_2 with a CameraHost built from the handler.
     */
    public Dispatcher(CameraCaptureSession cameraCaptureSession, Handler handler) {
        this.type = 10;
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = new androidx.camera.camera2.internal.compat.h_2(cameraCaptureSession, null);
        } else {
            this.target = new w_2(cameraCaptureSession, new CameraHost(handler));
        }
    }

    @Override // v4.CacheStrategy
    public v4.TransitionEffect build(SourceType sourceType) {
        // Memory-cache sources get NONE. Every other source gets one DefaultTransition, which is
        // made on first use and kept in target, so later calls return that same instance.
        if (sourceType == SourceType.MEMORY_CACHE) {
            return v4.CacheStrategies.NONE;
        }
        if (((v4.DefaultTransition) this.target) == null) {
            this.target = new v4.DefaultTransition();
        }
        return (v4.DefaultTransition) this.target;
    }

    @Override // FileEncoder
    public boolean encode(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        // Takes a 65536-byte array from the pool, and the finally block returns it whether the
        // copy succeeds or fails.
        RenderScriptBlur pool = (RenderScriptBlur) this.target;
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Copies until read returns -1. Each write uses only the count just read, so a last
            // read of 1000 bytes writes just those 1000.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing here lets a failed flush count as an encode failure. The close in finally
            // repeats it, and any error it throws is swallowed.
            outputStream.close();
            return true;
        } catch (IOException e) {
            // Logs only when the StreamEncoder tag is enabled at DEBUG (3), then returns false.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            pool.put(buffer);
        }
    }

    @Override // DigestUpdater
    public void update(byte[] bytes, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        // Digests the bytes first and then the long as 8 big-endian bytes, so the same bytes
        // paired with a different long feed different input to the digest.
        messageDigest.update(bytes);
        // The 8-byte buffer in target is shared by all calls, so the reset, put and read happen
        // under its lock. Without the reset to position 0, a second putLong would throw
        // BufferOverflowException.
        synchronized (((ByteBuffer) this.target)) {
            ((Buffer) (ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    @Override
    public void onLoadError(AdInfo adInfo) {
        adInfo.getMessage();
        // The toast appears only while AppFlags is off; the progress bar is hidden (8 is
        // View.GONE) in either case.
        if (!AppFlags.isEnabled()) {
            ToastUtils.show(R.string.m3u8_data_source_error);
        }
        View progressBar = ((SubUnlockVideoMaskView) this.target).binding.controlBar.progressBar;
        Token token = ViewUtils.TOKEN;
        progressBar.setVisibility(8);
    }

    public void onAudioSinkError(Exception exc) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", exc);
        TypedDelegate typedDelegate = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) typedDelegate.primary;
        // Posts an EventTask of kind 6 carrying the exception to the delegate's handler; when
        // there is no handler, the error is only logged.
        if (handler != null) {
            handler.post(new EventTask(typedDelegate, exc, 6));
        }
    }

    @Override
    public void onComplete() {
    }

    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        // An IOException is swallowed, and the method returns whatever the StringWriter holds at
        // that point, which may be partial or empty.
        try {
            JsonConfig config = (JsonConfig) this.target;
            JsonEncoderContext context = new JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            context.write(obj);
            context.finish();
            context.writer.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    public int getJpegSize(byte[] bytes) {
        LargeJpegImageQuirk quirk = (LargeJpegImageQuirk) this.target;
        // The data is trimmed only when there is a quirk and either the device is a listed Samsung
        // model, d() is true, or the array exceeds 10,000,000 bytes; in every other case the full
        // length is returned.
        if (quirk != null) {
            String model = (Build.MODEL);
            if ("Samsung".equalsIgnoreCase(Build.BRAND) &&
                    LargeJpegImageQuirk.a
                            .contains(model.toUpperCase(Locale.US)) || LargeJpegImageQuirk.d() || bytes.length > 10_000_000) {

                // Walks the JPEG segments up to the start of scan (0xFFDA), then returns the
                // offset just past the end-of-image marker (0xFFD9).
                int endIndex = -1;
                // Starts at offset 2, after the start-of-image marker, and needs 4 bytes for a
                // marker and its 2-byte length. A byte other than 0xFF (-1 as a signed byte) stops
                // the walk.
                for (int i = 2; i + 4 <= bytes.length;) {
                    if (bytes[i] != -1) {
                        // Invalid marker
                        break;
                    }

                    int marker = bytes[i + 1] & 0xff;

                    if (marker == 0xda) {
                        // From just past the scan marker, finds the first 0xFF 0xD9 pair (217 is
                        // 0xD9) and takes the offset after it; for a pair at 5000 and 5001, that
                        // offset is 5002.
                        for (int j = i + 2; j + 2 <= bytes.length; j++) {
                            if (bytes[j] == -1 && (bytes[j + 1] & 0xff) == 217) {
                                endIndex = j + 2;
                                break;
                            }
                        }

                        break;
                    }
                    // Skips a segment by its big-endian length, which counts its own 2 bytes, plus
                    // 2 for the marker. At i = 2 with FF E0 00 10, i becomes 2 + 16 + 2 = 20.
                    i += ((bytes[i + 2] & 0xff) << 8) + (bytes[i + 3] & 0xff) + 2;
                }
                // If no end marker is found, or the walk stops on a bad marker, the full length is
                // kept.
                return endIndex != -1 ? endIndex : bytes.length;
            }
        }
        return bytes.length;
    }


    @Override
    public void checkTeldeVex() {
        TaggedDispatcher dispatcher = (TaggedDispatcher) this.target;

        // The channel info and the saved record both come from the context held in the
        // dispatcher's target.
        TeldeVexInfo teldeVexInfo = ChannelUtils.readChannelInfo((Context) dispatcher.target);
        TeldeVexInfo savedChannelInfo = TeldeVexManager.getInstance((Context) dispatcher.target).loadTeldeVex();
        if (savedChannelInfo != null && ((String) savedChannelInfo.buyType).equals("userbuy")) {
            dispatcher.reportTeldeVex();
            return;
        }
        if (AppInstallChecks.shouldSkip((Context) dispatcher.target)) {
            dispatcher.reportTeldeVex();
            return;
        }
        // Reports at once for state 0 or for the FROM_OLD_USER channel. Otherwise it reports code
        // 1999 under buy_channel_sdk only once a first check time is stored and has expired; a
        // stored 0 means no report.
        if (teldeVexInfo.state == 0) {
            dispatcher.reportTeldeVex();
        } else if (teldeVexInfo.channel.equals("FROM_OLD_USER")) {
            dispatcher.reportTeldeVex();
        } else {
            long firstCheckTime = TeldeVexManager.getInstance((Context) dispatcher.target).prefs.getLong("first_check_time", 0L);
            // more than five days since the first check
            if (firstCheckTime != 0 && System.currentTimeMillis() - firstCheckTime - 432000000 > 0) {
                BottomOverScrollEffect.getInstance((Context) dispatcher.target).forKey("buy_channel_sdk").report(1999);
            }
        }
    }


    @Override
    public void apply(DisplayTarget displayTarget) {
        // Gives the display target the window manager's default display.
        displayTarget.setDisplay(((WindowManager) this.target).getDefaultDisplay());
    }

    public int nextJobSchedulerId(int maxId) {
        int currentId;
        // Holds a lock on the class while reading and advancing the value stored under
        // next_job_scheduler_id, so two callers in this process cannot take the same id.
        synchronized (Dispatcher.class) {
            WorkDatabase workDatabase = (WorkDatabase) this.target;
            workDatabase.c();
            try {
                Long storedId = workDatabase.o().i("next_job_scheduler_id");
                // A missing value counts as 0. The id wraps, so a stored Integer.MAX_VALUE is
                // followed by 0.
                currentId = storedId != null ? storedId.intValue() : 0;
                int nextId = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
                workDatabase.o().m(new LongPreference("next_job_scheduler_id", nextId));
                workDatabase.l();
            } finally {
                workDatabase.i();
            }
            // An id outside 0..maxId is replaced by 0, and 1 is stored for the next call. For
            // example, maxId 100 and a stored 101 return 0. This write happens after i() but still
            // under the lock.
            if (currentId < 0 || currentId > maxId) {
                currentId = 0;
                ((WorkDatabase) this.target).o().m(new LongPreference("next_job_scheduler_id", 1));
            }
        }
        return currentId;
    }


    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    @Override
    public void onFailure(Throwable th) {
        ((P_2) this.target).close();
    }


    public void stopScrolling() {
        // Type 2 calls abortAnimation on the NestedScrollView's field v; every other type calls s0
        // on a RecyclerView.
        switch (this.type) {
            case 2:
                ((NestedScrollView) this.target).v.abortAnimation();
                return;
            default:
                ((RecyclerView) this.target).s0();
                return;
        }
    }

    @Override
    public Object get() {
        // Returns the package name of the context held in the holder's payload; a null name throws
        // NullPointerException instead of being returned.
        String packageName = ((Context) ((TypedHolder) this.target).payload).getPackageName();
        if (packageName != null) {
            return packageName;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object then(Task task) {
        // Collects each task's result in the collection's iteration order; getResult throws if a
        // task failed or has not finished.
        ArrayList arrayList = new ArrayList();
        for (Task task2 : (Collection<Task>) this.target) {
            arrayList.add(task2.getResult());
        }
        return arrayList;
    }

    @Override
    public void zzb(int i, long j, String str) {
        // Both methods pass the milliseconds elapsed since j, not j itself.
        zzi.zza((zzi) this.target).zze(i, System.currentTimeMillis() - j, str);
    }

    @Override
    public void zza(int i, long j) {
        zzi.zza((zzi) this.target).zzd(i, System.currentTimeMillis() - j);
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        zzaz client = (zzaz) obj;
        TaskCompletionSource source = (TaskCompletionSource) obj2;
        // Wraps the completion source in a callback, then hands it to the client together with the
        // PendingIntent held in target.
        com.google.android.gms.location.i_2 callback = new com.google.android.gms.location.i_2(source);
        client.zzx((PendingIntent) this.target, callback);
    }

    public void unregister(ChangeListener listener) {
        // The removal runs under this instance's lock, so it is serialized with any other code
        // that synchronizes on this Dispatcher.
        synchronized (this) {
            ((LinkedHashSet) this.target).remove(listener);
        }
    }

    public void updateIndex(int i, boolean add) {
        IndexSet indexSet = (IndexSet) this.target;
        // Adds i when add is true; when add is false, the set is left unchanged.
        if (add) {
            indexSet.add(i);
        } else {
            indexSet.getClass();
        }
    }
}
