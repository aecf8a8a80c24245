// Branches of TypedHolder for kinds nothing in the app constructs: copies of CameraX, Play services, AppsFlyer, Gson, Crashlytics and other library internals, kept out of the build.
package app.core;

import ads.LoadError;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Picture;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.video.internal.encoder.w_2;
import androidx.camera.video.internal.encoder.x_2;
import app.transition.ContextChecks;
import attribution.AttributionStore;
import audio.Api29Audio;
import audio.Api32Audio;
import audio.AudioSettings;
import bytes.ByteReader;
import bytes.EndOfDataException;
import checks.Checks;
import clock.Clock;
import codec.ResourceWriter;
import com.torvitec.exoplayer.player.ExoVideoTextureView;
import com.torvitec.video.module.result.SubUnlockRewardMaskView;
import com.appsflyer.AppsFlyerConversionListener;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.zzfsf;
import com.google.android.gms.internal.ads.zzfsg;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.g;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.behavior.SwipeDismissBehavior;
import commands.ViewCommand;
import common.CompositeAction;
import compat.RecordSupport;
import completer.Completer;
import completer.Resolver;
import config.Flags;
import construct.InstanceFactory;
import coroutine.Resumable;
import crash.SessionFilesProvider;
import events.UnitHolder;
import factory.ObjectSource;
import futures.FutureCallback;
import futures.FutureUtils;
import futures.ListFuture;
import helpers.CallbackRunner;
import helpers.EditTextHelper;
import http.Call;
import http.Callback;
import http.Response;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import logging.LogConfig;
import model.Source;
import nativecrash.DumpFiles;
import nativecrash.SessionFiles;
import options.MutableOptionBundle;
import options.Option;
import options.OptionSource;
import org.json.JSONException;
import org.json.JSONObject;
import params.PairParams;
import platform.Sdk;
import player.LoadListener;
import player.PlaybackListener;
import products.Product;
import quirks.QuirkRegistry;
import reflection.ReflectionUtil;
import registry.WriterEntry;
import report.ExitInfo;
import report.ExitReport;
import result.ResultCompanion;
import result.ResultFailure;
import result.ResultValue;
import result.UnitValue;
import settings.Settings;
import settings.SettingsTransform;
import targets.TargetConfig;
import timing.Throttle;
import binding.RewardMaskBinding;
import toolkit.NetworkState;
import toolkit.Toasts;
import util.CompositeHandler;
import values.ValueSupplier;
import views.ViewSupport;

/**
 * One class serves many unrelated callback and provider roles: each constructor stores one payload
 * object, and each method casts that payload to the type it needs, so a holder should only be used
 * through the methods that match what its constructor stored.
 */
public final class TypedHolder implements Resolver, ViewCommand, ObjectSource, Callback, Continuation, ValueSupplier, FutureCallback,
        zzfsg, RemoteCall, g, InstanceFactory, AppsFlyerConversionListener, SessionFilesProvider, PlaybackListener, ByteReader, LoadListener {

    public static TypedHolder instance;

    /**
     * Set by the constructors; onFailure is the only method that reads it, while every other
     * method relies on the payload's type alone.
     */
    private int kind;

    /**
     * The single object every method works on, such as AudioAttributes for kind 9, the app's
     * metadata Bundle for kind 2, or a ByteBuffer for kind 25.
     */
    private Object payload;

    /**
     * Copies content type, flags and usage into the builder, then adds the capture policy only
     * from SDK level 29 and spatialization behavior only from 32, so a level-30 device gets the
     * capture policy but not spatialization.
     */
    public TypedHolder(AudioSettings settings) {
        kind = 9;
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setContentType(settings.contentType)
                .setFlags(settings.flags)
                .setUsage(settings.usage);
        int sdkLevel = Sdk.level;
        if (sdkLevel >= 29) {
            Api29Audio.apply(builder, settings.allowedCapturePolicy);
        }
        if (sdkLevel >= 32) {
            Api32Audio.apply(builder, settings.spatializationBehavior);
        }
        payload = builder.build();
    }


    /**
     * Only kinds 23, 28 and 29 get a payload here: a Throttle built with 500, an empty list that
     * findRegistered later scans, or the quirk looked up from the shared registry; any other kind
     * leaves payload null.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 23:
                this.payload = new Throttle(500L);
                return;
            case 28:
                this.payload = new ArrayList();
                return;
            case 29:
                this.payload = QuirkRegistry.shared.get(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
        }
    }

    /**
     * Records the kind alone, so payload stays null.
     */
    public TypedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Reads the application's metadata; a null Bundle is replaced by Bundle.EMPTY so
     * getSessionsEnabled can look up keys without a null check.
     */
    public TypedHolder(Context context) {
        try {
            kind = 2;
            Bundle metaData =
                    context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), 128)
                            .metaData;
            payload = metaData == null ? Bundle.EMPTY : metaData;
        } catch (Throwable undeclared) {
            // rethrow always throws, so nothing after it runs; writing throw here keeps the
            // constructor's flow complete while passing on the original exception unchanged.
            throw rethrow(undeclared);
        }
    }

    public TypedHolder(EditText editText) {
        kind = 5;
        payload = new EditTextHelper(editText);
    }

    /**
     * Sets big-endian order on the given buffer object itself, so the change is visible to
     * anything else holding it; reads start from the buffer's current position.
     */
    public TypedHolder(ByteBuffer buffer) {
        kind = 25;
        payload = buffer;
        buffer.order(ByteOrder.BIG_ENDIAN);
    }


    /**
     * A ListFuture accepts one completer: a second call finds completer already set and fails the
     * state check. The returned string is only a label built from this holder.
     */
    @Override
    public Object attachCompleter(Completer completer) {
        ListFuture listFuture = (ListFuture) payload;
        Checks.checkState(
                "The result can only set once!", listFuture.completer == null);
        listFuture.completer = completer;
        return "ListFuture[" + this + "]";
    }

    /**
     * Kind 6 resumes a suspended continuation with the throwable wrapped as a failed result; every
     * other kind treats the payload as the encoder and reports the failure to it with code 0.
     */
    @Override
    public void onFailure(Throwable throwable) {
        switch (kind) {
            case 6:
                ResultCompanion companion = ResultValue.COMPANION;
                ((Resumable) payload).resume(new ResultFailure(throwable));
                break;
            default:
                ((w_2) payload).a(0, "Unable to acquire InputBuffer.", throwable);
                break;
        }
    }

    /**
     * Ignores the finished task and runs the stored Callable, so the continuation's result, or its
     * exception, comes from that call.
     */
    @Override
    public Object then(Task task) throws Exception {
        return ((Callable) payload).call();
    }

    /**
     * Submits an input buffer the encoder has just acquired: it stamps the current time, marks the
     * buffer, queues it to the codec and settles the buffer's completer, then watches the buffer's
     * future.
     */
    @Override
    public void onSuccess(Object obj) {
        x_2 inputBuffer = (x_2) obj;
        w_2 encoder = (w_2) payload;
        // getClass on a null q throws NullPointerException, so this stops early when the encoder
        // has no q.
        encoder.q.getClass();
        long timestamp = Clock.nowMicros();
        if ((inputBuffer.f.get())) {
            throw new IllegalStateException("The buffer is submitted or canceled.");
        }
        // A negative clock reading fails here before it can be stored as the buffer's time.
        Checks.checkArgument(timestamp >= 0);
        inputBuffer.g = timestamp;
        if ((inputBuffer.f.get())) {
            throw new IllegalStateException("The buffer is submitted or canceled.");
        }
        inputBuffer.h = true;
        Completer completer = inputBuffer.e;
        Buffer buffer = inputBuffer.c;
        // getAndSet makes the queueing happen at most once: if another path set f between the
        // checks above and here, this call skips the codec and leaves the completer alone.
        if (!inputBuffer.f.getAndSet(true)) {
            try {
                // h was set true just above, so the flag argument passed is 4; a codec that
                // rejects the call with IllegalStateException fails the completer instead of
                // crashing the callback.
                inputBuffer.a_3.queueInputBuffer(inputBuffer.b, buffer.position(), buffer.limit(), inputBuffer.g, inputBuffer.h ? 4 : 0);
                completer.set(null);
            } catch (IllegalStateException exception) {
                completer.setException(exception);
            }
        }
        // The wrapper from nonCancellationPropagating lets the callback observe d without a cancel
        // of the wrapper reaching d itself.
        FutureUtils.addCallback(FutureUtils.nonCancellationPropagating(inputBuffer.d), new CallbackRunner(11, this), encoder.h);
    }

    @Override
    public void zza(zzfsf zzfsf) {
        ((zzw) payload).zzi(zzfsf);
    }

    /**
     * trySetResult only completes the task if it is not already complete, so repeated calls do
     * nothing.
     */
    @Override
    public void zza() {
        ((TaskCompletionSource) payload).trySetResult(null);
    }

    /**
     * Runs against the connected location client, passing the stored PendingIntent with a callback
     * that holds the task source, so the call's outcome completes the caller's task.
     */
    @Override
    public void accept(Object client, Object completion) throws RemoteException {
        zzaz locationClient = (zzaz) client;
        TaskCompletionSource source = (TaskCompletionSource) completion;
        com.google.android.gms.location.e_2 callback = new com.google.android.gms.location.e_2(1, source);
        locationClient.zzG((PendingIntent) payload, callback);
    }

    /**
     * Returns false without touching the view when the behavior says it cannot be dismissed;
     * otherwise it slides the view a full width sideways and makes it fully transparent.
     */
    @Override
    public boolean perform(View view) {
        boolean canDismiss = ((SwipeDismissBehavior) payload).u(view);
        int offsetRight = 0;
        if (canDismiss) {
            WeakHashMap viewStates = ViewSupport.viewStates;
            boolean rtl = view.getLayoutDirection() == 1;
            int swipeDirection = ((SwipeDismissBehavior) payload).d;
            // The view moves right unless the direction is 0 in right-to-left layout or 1 in
            // left-to-right layout; for example, direction 0 on a 200-pixel-wide left-to-right
            // view offsets it by +200, and in right-to-left by -200.
            if ((swipeDirection != 0 || !rtl) && (swipeDirection != 1 || rtl)) {
                offsetRight = 1;
            }
            ViewSupport.offsetLeftAndRight(view, offsetRight != 0 ? view.getWidth() : -view.getWidth());
            view.setAlpha(0.0f);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object get() {
        return payload;
    }

    /**
     * Returns null when the key is absent, so callers can tell "not set" apart from an explicit
     * false.
     */
    public Boolean getSessionsEnabled() {
        Bundle bundle = (Bundle) payload;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled");
        } else {
            return null;
        }
    }

    /**
     * Copies up to count bytes into the start of bytes; with 3 bytes left and count 10 it copies 3
     * and returns 3. Returns -1 whenever nothing is copied, including when count is 0.
     */
    @Override
    public int read(byte[] bytes, int count) {
        ByteBuffer byteBuffer = (ByteBuffer) payload;
        int min = Math.min(count, byteBuffer.remaining());
        if (min == 0) {
            return -1;
        }
        byteBuffer.get(bytes, 0, min);
        return min;
    }

    @Override
    public long skip(long count) {
        ByteBuffer byteBuffer = (ByteBuffer) payload;
        // The minimum is taken as a long before the int cast, so a huge count such as 10 billion
        // with 5 bytes left skips 5 and never passes the limit.
        int min = (int) Math.min(byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    /**
     * getInt throws JSONException if settings_version is missing. Version 3 selects one transform;
     * any other version is logged and a default transform is used, and both receive the stored
     * handler and the full JSON.
     */
    public Settings parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        SettingsTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transform = new CompositeAction(27);
        } else {
            transform = new CompositeHandler(27);
        }
        return transform.toSettings((CompositeHandler) payload, json);
    }

    /**
     * The map is turned into JSON text only when debug logging is on; any failure during
     * conversion leaves the text empty instead of throwing.
     */
    @Override
    public void onAppOpenAttribution(Map map) {
        if (LogConfig.debug) {
            String str = "";
            try {
                str = new JSONObject(map).toString();
            } catch (Throwable ignored) {
            }
            new StringBuilder("[AppsFlyerProxy::onAppOpenAttribution] attributionData: ").append(str);
        }
    }

    @Override
    public void onAttributionFailure(String str) {
        new StringBuilder("[AppsFlyerProxy::onAttributionFailure] errorMessage: ").append(str);
    }

    /**
     * Passes completion on to the view's own listener, doing nothing when none is set.
     */
    @Override
    public void onComplete() {
        PlaybackListener listener = ((ExoVideoTextureView) payload).playbackListener;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onConversionDataFail(String str) {
        new StringBuilder("[AppsFlyerProxy::onInstallConversionFailure] errorMessage: ").append(str);
    }

    /**
     * Null or empty maps, and hosts that are restricted or blocked, are ignored. With direct
     * delivery on, the map goes straight to the store and is marked handled without being saved;
     * otherwise its JSON text is saved.
     */
    @Override
    public void onConversionDataSuccess(Map map) {
        if (map != null) {
            if (!map.isEmpty()) {
                AttributionStore store = (AttributionStore) payload;
                if (ContextChecks.isRestricted(store.host)) {
                    return;
                }
                if (ContextChecks.isBlocked(store.host)) {
                    return;
                }
                if (Flags.directDelivery) {
                    store.deliver(map);
                    store.handled = true;
                    return;
                }
                try {
                    String str = new JSONObject(map).toString();
                    StringBuilder message = new StringBuilder("[AppsFlyerProxy::onInstallConversionDataLoaded] AppsFlyer原始数据，conversionDataJsonStr: ");
                    message.append(str);
                    SharedPreferences.Editor edit = store.prefs.edit();
                    edit.putString("apps_flyer_data", str);
                    // commit writes synchronously; any exception from conversion or saving is
                    // swallowed, leaving the stored value as it was.
                    edit.commit();
                } catch (Throwable ignored) {
                }
            }
        }
    }


    /**
     * Resumes the continuation with the response object itself, not wrapped in a result.
     */
    @Override
    public void onResponse(Call call, Response response) {
        ResultCompanion companion = ResultValue.COMPANION;
        ((Resumable) payload).resume(response);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original throwable
        // propagates with its own type and stack trace.
        throw (T) thrown;
    }


    /**
     * The toast appears only when there is no network, but the loading progress bar is hidden on
     * every failure.
     */
    @Override
    public void onLoadFailed(LoadError error) {
        error.getMessage();
        if (!NetworkState.isConnected()) {
            Toasts.show(2131821018);
        }
        RewardMaskBinding binding = ((SubUnlockRewardMaskView) payload).binding;
        View progressBar = (ProgressBar) binding.loadingBinding.progressBar;
        UnitValue unit = UnitHolder.INSTANCE;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Synchronized so lookups do not interleave with other synchronized uses of this holder. The
     * first entry whose class is cls or a supertype wins, so order matters: with entries for
     * Object then String, asking for String returns Object's writer. Returns null when nothing
     * matches.
     */
    public synchronized ResourceWriter findRegistered(Class cls) {
        int size = ((ArrayList) payload).size();
        for (int i = 0; i < size; i++) {
            WriterEntry entry = (WriterEntry) ((ArrayList) payload).get(i);
            if (entry.resourceClass.isAssignableFrom(cls)) {
                return entry.writer;
            }
        }
        return null;
    }

    @Override
    public Object create() {
        PairParams params = (PairParams) payload;
        return new Product((Source) params.source, (kotlin.text.g) params.pattern);
    }

    /**
     * Calls the stored no-argument constructor, turning each reflective failure into a
     * RuntimeException; for an exception thrown inside the constructor, the cause is attached in
     * place of the wrapper.
     */
    @Override
    public Object newInstance() {
        Constructor constructor = (Constructor) payload;
        try {
            return constructor.newInstance();
        } catch (InstantiationException exception) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args", exception);
        } catch (InvocationTargetException exception) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args", exception.getCause());
        } catch (IllegalAccessException exception) {
            RecordSupport recordSupport = ReflectionUtil.recordSupport;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", exception);
        }
    }

    /**
     * Masking with 255 turns the signed byte into 0..255, so byte -1 yields 255. An empty buffer
     * throws before anything is consumed.
     */
    @Override
    public short getUInt8() throws EndOfDataException {
        ByteBuffer byteBuffer = (ByteBuffer) payload;
        if (byteBuffer.remaining() >= 1) {
            return (short) (byteBuffer.get() & 255);
        }
        throw new EndOfDataException();
    }

    @Override
    public int getUInt16() throws EndOfDataException {
        // Java evaluates the left call first, so the first byte is the high one: bytes 0x12 then
        // 0x34 give 0x1234, that is 4660. With only one byte left, that byte is consumed before
        // the second read throws.
        return (getUInt8() << 8) | getUInt8();
    }


    /**
     * Each file getter returns a field of the stored session record directly.
     */
    @Override
    public File getMetadataFile() {
        return ((SessionFiles) payload).metadataFile;
    }

    @Override
    public File getDumpFile() {
        return (File) ((SessionFiles) payload).dump.dumpFile;
    }

    /**
     * Returns null when the session has no dump record, instead of reading through it.
     */
    @Override
    public ExitReport getExitInfo() {
        DumpFiles dump = ((SessionFiles) payload).dump;
        if (dump != null) {
            return (ExitInfo) dump.exitInfo;
        } else {
            return null;
        }
    }

    @Override
    public File getAppFile() {
        return ((SessionFiles) payload).appFile;
    }

    @Override
    public File getOsFile() {
        return ((SessionFiles) payload).osFile;
    }

    @Override
    public File getDeviceFile() {
        return ((SessionFiles) payload).deviceFile;
    }

    @Override
    public File getSessionFile() {
        return ((SessionFiles) payload).sessionFile;
    }
}
