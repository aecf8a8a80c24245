// Members of SubscribeHelper for kinds nothing in the app constructs: copies of OkHttp, Crashlytics, CameraX, navigation, ExoPlayer and other library internals, kept out of the build.
package app.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import androidx.camera.camera2.internal.M0_2;
import androidx.camera.camera2.internal.w_2;
import androidx.camera.core.Z_2;
import androidx.camera.core.z_2;
import androidx.camera.video.C_2;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.work.n_2;
import abtest.AbTestBean;
import app.ads.AppOpenFullScreenListener;
import app.billing2.SubscribeBeanDelegate;
import app.buffer.DataBuffer;
import app.camera.SessionConfigBuilder;
import app.dispatch7.BottomOverScrollEffect;
import app.cardview.RoundRectDrawable;
import app.cardview.ShadowPadding;
import app.clock.Clock;
import app.dispatch5.DispatchingExecutor;
import app.event.EventReporter;
import app.extractor.MediaTimeline;
import app.extractor.OutputSink;
import app.extractor.TrackOutput;
import app.function.FunctionClassMatch;
import app.helper.HelperUtils;
import app.http.Protocol;
import app.logging.LogStore;
import app.navigation.Destination;
import app.navigation.NavBackStackEntry;
import app.navigation.ViewModelStoreProvider;
import app.registry.Registry;
import app.runtime.Component;
import app.scheduling.ConfigValue;
import app.scheduling.SchedulerConfig;
import app.scheduling.SchedulerFlag;
import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.SettingsParser;
import holder.BillingHolder;
import app.subscribe.data.AbTestManager;
import app.text.StringHelper;
import app.time.CurrentTimeProvider;
import app.transport.CollectorAdapter;
import app.transport.Priority;
import app.video.VideoProfiles;
import com.torvitec.statistic.bean.ClickStatisticBuilder;
import com.torvitec.video.activity.SubscribeActivity;
import com.torvitec.video.activity.SubscribeLaunchCallback;
import com.torvitec.video.subscribe.base.bean.SubscribeBean;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.F_2;
import kotlin.collections.v;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

public class SubscribeHelper implements EventReporter, Component, FunctionClassMatch, AppOpenFullScreenListener, CollectorAdapter, Clock, Continuation, SuccessContinuation, LogStore, OutputSink, M0_2, C_2, SettingsParser {

    public final int type;

    /**
     * True only when the java.vm.name property is exactly "Dalvik"; a missing property gives
     * false.
     */
    public static boolean isDalvik() {
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }


    // names of the given protocols, leaving out HTTP/1.0
    public static ArrayList getProtocolNames(List list) {
        // Order is kept, and HTTP/1.0 is dropped by identity comparison against the enum constant.
        ArrayList filtered = new ArrayList<>();
        for (Object protocol : list) {
            if (protocol != Protocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        ArrayList names = new ArrayList<>(v.i(filtered));
        for (Protocol protocol : (ArrayList<Protocol>) filtered) {
            names.add(protocol.protocol);
        }
        return names;
    }

    // each protocol name preceded by its length byte
    public static byte[] concatLengthPrefixed(List list) throws EOFException {
        DataBuffer buffer = new DataBuffer();
        for (String name : (ArrayList<String>) getProtocolNames(list)) {
            // Each name is preceded by one length byte. For example, ["h2", "http/1.1"] gives
            // 2,'h','2',8,'h','t','t','p','/','1','.','1', which is 12 bytes.
            buffer.writeByte(name.length());
            buffer.writeUtf8(0, name.length(), name);
        }
        // This drains everything written above into one array.
        return buffer.readByteArray(buffer.size);
    }

    /**
     * Every call assigns a fresh random UUID as the entry id, even for the same destination and
     * arguments.
     */
    public static NavBackStackEntry createBackStackEntry(Context context, Destination destination, Bundle arguments, Lifecycle.State state, ViewModelStoreProvider provider) {
        String id = UUID.randomUUID().toString();
        return new NavBackStackEntry(context, destination, arguments, state, provider, id, null);
    }

    /**
     * The time provider is ignored. These defaults expire 3600000 ms (one hour) after the current
     * wall-clock time.
     */
    public static Settings defaultSettings(CurrentTimeProvider timeProvider) {
        n_2 sessionData = new n_2(8);
        FeatureFlags featureFlags = new FeatureFlags(true, false, false);
        long expiresAt = System.currentTimeMillis() + 3600000;
        return new Settings(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60);
    }

    @Override
    public VideoProfiles F(androidx.camera.video.h_2 quality, z_2 dynamicRange) {
        return null;
    }

    @Override
    public void a(SessionConfigBuilder builder) {}

    @Override
    public Object apply(Object obj) {
        // Anything other than a zzlk fails with ClassCastException.
        return ((zzlk) obj).zzh();
    }

    @Override
    public void b() {}

    @Override
    public void c() {}

    @Override
    public void close() {}

    /**
     * This object cannot act as an output sink: setTimeline, endTracks and track all throw.
     */
    @Override
    public void setTimeline(MediaTimeline mediaTimeline) {
        throw new UnsupportedOperationException();
    }

    @Override
    public VideoProfiles e(Size size, z_2 dynamicRange) {
        return null;
    }

    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public Object get() {
        // Type 4 creates a new single-thread executor on every call, so each result owns its own
        // thread.
        switch (this.type) {
            case 4:
                return new DispatchingExecutor(1, Executors.newSingleThreadExecutor());
            default:
                {
                    // The config's clock is a type-15 helper whose getTime reads
                    // System.currentTimeMillis.
                    SubscribeHelper clock = new SubscribeHelper(15);
                    HashMap map = new HashMap<>();
                    Priority defaultPriority = Priority.DEFAULT;
                    Set set = Collections.EMPTY_SET;
                    if (set == null) {
                        throw new NullPointerException("Null flags");
                    }
                    map.put(defaultPriority, new ConfigValue(30000L, 86400000L, set));
                    Priority highestPriority = Priority.HIGHEST;
                    if (set == null) {
                        throw new NullPointerException("Null flags");
                    }
                    map.put(highestPriority, new ConfigValue(1000L, 86400000L, set));
                    Priority veryLowPriority = Priority.VERY_LOW;
                    if (set == null) {
                        throw new NullPointerException("Null flags");
                    }
                    SchedulerFlag[] flags = {SchedulerFlag.DEVICE_IDLE};
                    // The VERY_LOW entry alone carries the DEVICE_IDLE flag, held in an
                    // unmodifiable set.
                    Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
                    if (idleFlags == null) {
                        throw new NullPointerException("Null flags");
                    }
                    map.put(veryLowPriority, new ConfigValue(86400000L, 86400000L, idleFlags));
                    // Every Priority constant needs an entry. A new constant without a matching
                    // put makes this call throw.
                    if (map.keySet().size() < Priority.values().length) {
                        throw new IllegalStateException("Not all priorities have been configured");
                    }
                    new HashMap<>();
                    return new SchedulerConfig(clock, map);
                }
        }
    }

    @Override
    public String getLogText() {
        return null;
    }

    @Override
    public byte[] getLogBytes() {
        return null;
    }

    public Signature[] getSignatures(PackageManager packageManager, String pkgName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES. An unknown package name throws
        // NameNotFoundException.
        return packageManager.getPackageInfo(pkgName, 64).signatures;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public void i(boolean disabled) {}

    @Override
    public void l(boolean disabled) {}

    @Override
    public void m() {}

    /**
     * No input ever matches.
     */
    public boolean matches(CharSequence input) {
        return false;
    }

    @Override
    public ArrayList n(z_2 dynamicRange) {
        return new ArrayList<>();
    }

    @Override
    public Z_2 o() {
        return null;
    }

    @Override
    public void onMessage(String message) {}

    @Override
    public boolean r(Z_2 image) {
        return false;
    }

    @Override
    public TrackOutput track(int id, int trackType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Settings buildFromJson(CurrentTimeProvider timeProvider, JSONObject json) {
        return defaultSettings(timeProvider);
    }

    @Override
    public Object then(Task task) {
        // A failed fetch is only logged, and the result is null whether or not it succeeded.
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }

    @Override
    public void writeLog(long timestamp, String message) {}

    @Override
    public Object construct() {
        // Type 6 gives a LinkedHashSet, 7 a ConcurrentSkipListMap, and anything else a
        // LinkedHashMap, always as a new instance.
        switch (this.type) {
            case 6:
                return new LinkedHashSet<>();
            case 7:
                return new ConcurrentSkipListMap<>();
            default:
                return new LinkedHashMap<>();
        }
    }

    /**
     * The drawable is rebuilt and invalidated only when elevation or either card flag changed,
     * which avoids redundant redraws.
     */
    public void updateCardPadding(BottomOverScrollEffect bottomOverScrollEffect, float elevation) {
        RoundRectDrawable drawable = (RoundRectDrawable) bottomOverScrollEffect.drawable;
        CardView cardView = (CardView) bottomOverScrollEffect.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        if (elevation != drawable.padding || drawable.insetForPadding != useCompatPadding || drawable.insetForRadius != preventCornerOverlap) {
            drawable.padding = elevation;
            drawable.insetForPadding = useCompatPadding;
            drawable.insetForRadius = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Without compat padding the card reserves no shadow space at all.
        if (!cardView.getUseCompatPadding()) {
            bottomOverScrollEffect.setShadowPadding(0, 0, 0, 0);
            return;
        }
        // The drawable is read again so the values just stored feed the padding math.
        RoundRectDrawable updated = (RoundRectDrawable) bottomOverScrollEffect.drawable;
        float padding = updated.padding;
        float radius = updated.radius;
        // Shadow padding is rounded up to whole pixels. For example, 2.1 becomes 3 on both the
        // left and the right.
        int ceil = (int) Math.ceil(ShadowPadding.horizontal(padding, radius, cardView.getPreventCornerOverlap()));
        int ceil2 = (int) Math.ceil(ShadowPadding.vertical(padding, radius, cardView.getPreventCornerOverlap()));
        bottomOverScrollEffect.setShadowPadding(ceil, ceil2, ceil, ceil2);
    }

    @Override
    public Task then(Object o) {
        // This always succeeds with TRUE, whatever input it gets.
        return Tasks.forResult(Boolean.TRUE);
    }

    /**
     * The type is fixed at 13; registry and source are not stored.
     */
    public SubscribeHelper(Registry registry, F_2 source) {
        this.type = 13;
        String registryName = Registry.NAME;
        new ConcurrentHashMap<>(3, 1.0F, 2);
    }

    /**
     * Types 4, 6 and 7 select specific results in get and construct; 15 is used for the scheduler
     * clock.
     */
    public SubscribeHelper(int type) {
        this.type = type;
    }
}
