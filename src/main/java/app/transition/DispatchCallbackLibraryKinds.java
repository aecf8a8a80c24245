// Branches of DispatchCallback for kinds nothing in the app constructs: copies of ExoPlayer (bundleables, captions), Firebase component registrars, AndroidX insets and AdMob reward internals (and a rating-task handler no caller builds), kept out of the build.
package app.transition;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import admob.RewardedHolder;
import admob.RewardedListener;
import app.bundle.ListUtils;
import app.content.ContentSource;
import app.device.ViewModelLazy;
import app.graphics.Insets;
import app.list.EmptyListHolder;
import app.list.ListDefaults;
import app.list.ListFactory;
import app.list.MediaItemList;
import app.media.BundleCreator;
import app.media.BundleResult;
import app.media.MediaItem;
import app.module.ModuleRegistrar;
import app.net.Interceptor;
import app.parse.ParsedItem;
import app.parse.ParsedItemGroup;
import app.parse.ParsedValue;
import app.startup2.EventLogger;
import app.task.TaskResult;
import app.task.TaskState;
import app.text.CaptionStyle;
import app.track.TrackGroupInfo;
import app.track.TrackInfo;
import app.util.DelayedExecutor;
import toast.ToastUtils;
import app.util2.KeyValueStore;
import app.event.ResultEvent;
import app.view.OnApplyWindowInsetsListener;
import app.view.WindowInsetsCompat;
import device.info.DateUtils;
import kotlin.collections.CollectionsKt;
import version.info.DispatchingWrapper;
import version.info.LibraryVersion;
import version.info.LibraryVersionList;
/**
 * Carries one kind number and implements many callback interfaces at once; each callback method
 * picks its behaviour by switching on that number, so one instance answers as whichever interface
 * the caller holds it by.
 */
public final class DispatchCallback implements Dispatcher, ContentSource, ModuleRegistrar, OnCompleteListener, BundleCreator, Interceptor, OnApplyWindowInsetsListener, OnUserEarnedRewardListener, SuccessContinuation {
    /**
     * Fixed at construction; each switch below reads it, and kinds that match no case fall through
     * to that method's default branch.
     */
    private final int kind;

    public DispatchCallback(final int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        // Reads one combined set of insets from the compat wrapper; only its top and bottom are
        // used below.
        final Insets insets = windowInsetsCompat.impl.getInsets(7);
        // Left and right padding are forced to 0, so any horizontal padding the view had before is
        // replaced on every insets pass.
        view.setPadding(0, insets.top, 0, insets.bottom);
        // Returns the insets unchanged, so they are not consumed and still reach child views.
        return windowInsetsCompat;
    }

    // Bundle keys are field indices written in base 36.
    @Override
    public BundleResult createFromBundle(final Bundle bundle) {
        // Kinds 6, 7, 9 and 10 each decode their own type; every other kind decodes a caption
        // style in the default branch.
        switch (kind) {
            default: {
                // Keys are the field index in base 36, so index 0 is "0" and index 10 is "a".
                final CharSequence charSequence = bundle.getCharSequence(Integer.toString(0, 36));
                CharSequence charSequence3 = charSequence;
                if (charSequence == null) {
                    charSequence3 = null;
                }
                // A missing key gives null here; any value stored under it that is not a
                // Layout.Alignment throws ClassCastException.
                Layout.Alignment alignment = (Layout.Alignment)bundle.getSerializable(Integer.toString(1, 36));
                if (alignment == null) {
                    alignment = null;
                }
                Layout.Alignment alignment2 = (Layout.Alignment)bundle.getSerializable(Integer.toString(2, 36));
                if (alignment2 == null) {
                    alignment2 = null;
                }
                final Bitmap bitmap = (Bitmap)bundle.getParcelable(Integer.toString(3, 36));
                Bitmap bitmap2;
                if (bitmap == null) {
                    bitmap2 = null;
                }
                else {
                    bitmap2 = bitmap;
                }
                float line = 0.0f;
                int n;
                // Line value and line type are read only as a pair; if either key is missing, both
                // fall back to the unset markers below.
                if (bundle.containsKey(Integer.toString(4, 36)) && bundle.containsKey(Integer.toString(5, 36))) {
                    line = bundle.getFloat(Integer.toString(4, 36));
                    n = bundle.getInt(Integer.toString(5, 36));
                }
                else {
                    // -3.4028235E38f is -Float.MAX_VALUE and Integer.MIN_VALUE is the int minimum;
                    // both serve as the unset markers for the float and int fields in this branch.
                    line = -3.4028235E38f;
                    n = Integer.MIN_VALUE;
                }
                int int1;
                if (bundle.containsKey(Integer.toString(6, 36))) {
                    int1 = bundle.getInt(Integer.toString(6, 36));
                }
                else {
                    int1 = Integer.MIN_VALUE;
                }
                float position = 0.0f;
                if (bundle.containsKey(Integer.toString(7, 36))) {
                    position = bundle.getFloat(Integer.toString(7, 36));
                }
                else {
                    position = -3.4028235E38f;
                }
                int positionAnchor;
                if (bundle.containsKey(Integer.toString(8, 36))) {
                    positionAnchor = bundle.getInt(Integer.toString(8, 36));
                }
                else {
                    positionAnchor = Integer.MIN_VALUE;
                }
                int textSizeType;
                float textSize;
                // Text size (key "a") and its type (key "9") are also read only as a pair, like
                // the line fields.
                if (bundle.containsKey(Integer.toString(10, 36)) && bundle.containsKey(Integer.toString(9, 36))) {
                    textSize = bundle.getFloat(Integer.toString(10, 36));
                    textSizeType = bundle.getInt(Integer.toString(9, 36));
                }
                else {
                    textSizeType = Integer.MIN_VALUE;
                    textSize = -3.4028235E38f;
                }
                float shadowRadius;
                if (bundle.containsKey(Integer.toString(11, 36))) {
                    shadowRadius = bundle.getFloat(Integer.toString(11, 36));
                }
                else {
                    shadowRadius = -3.4028235E38f;
                }
                float shadowOffset;
                if (bundle.containsKey(Integer.toString(12, 36))) {
                    shadowOffset = bundle.getFloat(Integer.toString(12, 36));
                }
                else {
                    shadowOffset = -3.4028235E38f;
                }
                int n2;
                boolean booleanValue;
                // The flag records whether a value was stored for key "d", which is not the same
                // as finding a non-default value there.
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    n2 = bundle.getInt(Integer.toString(13, 36));
                    booleanValue = true;
                }
                else {
                    booleanValue = false;
                    n2 = -16777216;
                }
                // The boolean under key "e" only counts when key "d" was present; for example,
                // e=true with d missing gives false.
                final boolean booleanValue2 = bundle.getBoolean(Integer.toString(14, 36), false) && booleanValue;
                int int2;
                if (bundle.containsKey(Integer.toString(15, 36))) {
                    int2 = bundle.getInt(Integer.toString(15, 36));
                }
                else {
                    int2 = Integer.MIN_VALUE;
                }
                float float1;
                if (bundle.containsKey(Integer.toString(16, 36))) {
                    float1 = bundle.getFloat(Integer.toString(16, 36));
                }
                else {
                    float1 = 0.0f;
                }
                // Fields with no key in the bundle keep the markers set above; the final float
                // defaults to 0 rather than -Float.MAX_VALUE.
                return new CaptionStyle(charSequence3, alignment, alignment2, bitmap2, line, n, int1, position, positionAnchor, textSizeType, textSize, shadowRadius, shadowOffset, booleanValue2, n2, int2, float1);
            }
            case 10: {
                final long long1 = bundle.getLong((Integer.toString(0, 36)));
                // A missing key "1" yields -1, while the longs and the boolean below yield 0 or
                // false when missing.
                final int int3 = bundle.getInt(Integer.toString(1, 36), -1);
                final ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(2, 36));
                final int[] intArray = bundle.getIntArray(Integer.toString(3, 36));
                final long[] longArray = bundle.getLongArray(Integer.toString(4, 36));
                final long long2 = bundle.getLong(Integer.toString(5, 36));
                final boolean boolean1 = bundle.getBoolean(Integer.toString(6, 36));
                final Object instance = TrackInfo.CREATOR;
                int[] array;
                // Missing arrays become empty arrays, so the constructor never receives null for
                // keys 2, 3 or 4.
                if (intArray == null) {
                    array = new int[0];
                }
                else {
                    array = intArray;
                }
                Uri[] array2;
                // The list stored under key "2" is copied into a Uri array; an element of another
                // type would throw ArrayStoreException.
                if (parcelableArrayList != null) {
                    array2 = (Uri[]) parcelableArrayList.toArray(new Uri[0]);
                }
                else {
                    array2 = new Uri[0];
                }
                long[] array3;
                if (longArray == null) {
                    array3 = new long[0];
                }
                else {
                    array3 = longArray;
                }
                return new TrackInfo(long1, int3, array, array2, array3, long2, boolean1);
            }
            case 9: {
                // Under key "1" each track is stored as its own nested Bundle, not as a parcelable
                // of the track type.
                final ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(Integer.toString(1, 36));
                TrackInfo[] array5;
                if (parcelableArrayList2 == null) {
                    array5 = new TrackInfo[0];
                }
                else {
                    final TrackInfo[] array4 = new TrackInfo[parcelableArrayList2.size()];
                    // Each nested bundle is decoded through TrackInfo.CREATOR, which runs the
                    // kind-10 path of this method if that creator is one of these callbacks.
                    for (int i = 0; i < parcelableArrayList2.size(); ++i) {
                        array4[i] = (TrackInfo) TrackInfo.CREATOR.createFromBundle((Bundle) parcelableArrayList2.get(i));
                    }
                    array5 = array4;
                }
                // The defaults are 0 for key "2", the literal shown for key "3" when missing, and
                // 0 for key "4" through getInt.
                return new TrackGroupInfo(array5, bundle.getLong(Integer.toString(2, 36), 0L), bundle.getLong(Integer.toString(3, 36), -9223372036854775807L), bundle.getInt(Integer.toString(4, 36)));
            }
            case 7: {
                final ArrayList parcelableArrayList3 = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ParsedItemGroup empty;
                // Both branches build a fresh group, so a missing list gives an empty group of
                // zero items rather than the shared EMPTY constant.
                if (parcelableArrayList3 == null) {
                    final Object empty2 = ParsedItemGroup.EMPTY;
                    empty = new ParsedItemGroup(new ParsedItem[0]);
                }
                else {
                    final Object empty3 = ParsedItemGroup.EMPTY;
                    empty = new ParsedItemGroup((ParsedItem[])ListUtils.fromBundleList(ParsedItem.CREATOR, parcelableArrayList3).toArray(new ParsedItem[0]));
                }
                return empty;
            }
            case 6: {
                final ArrayList parcelableArrayList4 = bundle.getParcelableArrayList(Integer.toString(0, 36));
                MediaItemList uniqueList;
                // With no list under key "0", the shared empty list is used, so the item is built
                // with zero media items.
                if (parcelableArrayList4 == null) {
                    final EmptyListHolder emptyHolder = ListDefaults.EMPTY_HOLDER;
                    uniqueList = ListFactory.EMPTY;
                }
                else {
                    uniqueList = ListUtils.fromBundleList(MediaItem.CREATOR, parcelableArrayList4);
                }
                // A missing id becomes the empty string, so ParsedItem never receives null for it.
                final String id = bundle.getString(Integer.toString(1, 36), "");
                final Object creator = ParsedItem.CREATOR;
                // Media items keep the order in which they were stored in the bundle list.
                return new ParsedItem(id, (MediaItem[])uniqueList.toArray(new MediaItem[0]));
            }
        }
    }

    /**
     * Returns false for every kind and every argument.
     */
    @Override
    public boolean shouldHandle(final int n, final int n2, final int n3, final int n4, final int n5) {
        return false;
    }


    /**
     * Dereferencing payload throws NullPointerException when it is null; the result of getClass()
     * is discarded.
     */
    public void verifyBundle(final Object o) {
        ((ParsedValue)o).payload.getClass();
    }

    /**
     * Kind 2 hands off to the Firebase installations registrar; every other kind builds a version
     * list.
     */
    @Override
    public Object createComponent(final ViewModelLazy viewModelLazy) {
        switch (kind) {
            default: {
                // Collects every LibraryVersion the container provides; this set and the shared
                // wrapper together make up the returned list.
                final Set set = viewModelLazy.getAll(LibraryVersion.class);
                // Lazily creates the shared instance once.
                DispatchingWrapper instance = DispatchingWrapper.INSTANCE;
                if (instance == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // creating their own wrapper.
                    synchronized (DispatchingWrapper.class) {
                        instance = DispatchingWrapper.INSTANCE;
                        if (instance == null) {
                            instance = new DispatchingWrapper(0);
                            DispatchingWrapper.INSTANCE = instance;
                        }
                    }
                }
                return new LibraryVersionList(set, instance);
            }
            case 2: {
                return FirebaseInstallationsRegistrar.a(viewModelLazy);
            }
        }
    }

    @Override
    public void onComplete(final Task task) {
        switch (kind) {
            // Kinds other than 3 match no case, so the call does nothing for them.
            case 3: {
                if (task.isSuccessful()) {
                    final Calendar instance = Calendar.getInstance();
                    // Field 1 is Calendar.YEAR, so the stored date is exactly one year from today.
                    instance.add(1, 1);
                    final Date time = instance.getTime();
                    // Store handle with the name "sp_rt", from a helper whose code is not shown.
                    final KeyValueStore store = com.bumptech.glide.e_2.u("sp_rt");
                    final SimpleDateFormat dateFormat_yyyy = DateUtils.DateFormat_yyyy;
                    final String string2;
                    // The formatter is shared, so the pattern change and the format call happen
                    // under its lock; otherwise another thread could swap the pattern between the
                    // two steps.
                    synchronized (dateFormat_yyyy) {
                        dateFormat_yyyy.applyPattern("yyyy-MM-dd");
                        string2 = dateFormat_yyyy.format(time);
                    }
                    // The date string is the key and "one_year" is the value, for example
                    // "2025-03-14" maps to "one_year".
                    store.put(string2, "one_year");
                    EventLogger.log("af_fivestar", new HashMap<String, String>());
                    // The success event is posted after 500 ms rather than at once; the failure
                    // path below uses the same delay.
                    DelayedExecutor.post(new ResultEvent(true), 500L);
                }
                else {
                    // The exception message is read but not kept, so failures are not reported
                    // beyond the event and the toast.
                    final Exception exception = task.getException();
                    if (exception != null) {
                        exception.getMessage();
                    }
                    DelayedExecutor.post(new ResultEvent(false), 500L);
                    // Shows a string resource by id after queuing the failure event.
                    ToastUtils.show(2131821066);
                }
                break;
            }
        }
    }

    @Override
    public void onUserEarnedReward(final RewardItem rewardItem) {
        switch (kind) {
            case 17: {
                // Iterates a copy of the listener set, so listeners that add or remove themselves
                // during the callback do not disturb the loop, and calls reach them in insertion
                // order.
                final Iterator<RewardedListener> iterator = CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners).iterator();
                while (iterator.hasNext()) {
                    iterator.next().onUserEarnedReward(rewardItem);
                }
                break;
            }
            default: {
                // Same broadcast as kind 17, so every kind notifies all registered reward
                // listeners.
                final Iterator<RewardedListener> iterator2 = CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners).iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().onUserEarnedReward(rewardItem);
                }
                break;
            }
        }
    }

    @Override
    public Task then(final Object o) {
        switch (kind) {
            default: {
                // The cast only checks the type (a wrong type throws ClassCastException); the
                // value is not used further, and the continuation always finishes with a null
                // result.
                final TaskState taskState = (TaskState) o;
                return Tasks.forResult(null);
            }
            // Kind 19 expects a TaskResult instead, but it also yields an already-completed task
            // holding null.
            case 19: {
                final TaskResult taskResult = (TaskResult) o;
                return Tasks.forResult(null);
            }
        }
    }
    @Override
    public void onFinish(final AppOpenCallback appOpenCallback, final CartoonSegContinuation cartoonSegContinuation, final boolean b) {
        // Completes the callback at once, whatever segmentation continuation or flag was passed.
        appOpenCallback.complete();
    }
}

