// Branches of DispatchingWrapper for kinds nothing in the app constructs: copies of RecyclerView, Firebase, Play services, CameraX and protobuf internals, kept out of the build.
package version.info;

import rope.RopeNode;
import rope.ByteSequence;
import app.util2.ViewUtils;
import mapping.Mapper;
import app.sticker.StickerView;
import common.CrashReporter;
import common.ReportTask;
import common.StringUtils;
import common.TaskWaiter;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.core.Z_2;
import androidx.recyclerview.widget.RecyclerView;
import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.module.result.SubUnlockVideoMaskView;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzanj;
import com.google.android.gms.internal.ads.zzccf;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import segment.Segment;
import segment.SegmentGroup;
import recycler.AnimatorImpl;
import app.alpha.FrameInfo;
import app.alpha.PlaybackListener;
import app.alpha.BlendFilterRenderer;
import alpha.PlayerState;
import callback.DataCallback;
import stream.StreamSource;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.TimeoutException;
import app.player2.PlayerCallback;
import app.player2.PlayerException;
import app.player2.VideoViewTask;
import compat.SegmentState;
import query.Query;
import overlay.AlphaOverlayView;
import component.ViewComponent;
import app.subscribe.binding.SubUnlockVideoBinding;
import dispatch.DispatchCallback;
import app.dispatch7.TypedDelegate;
import app.dispatch7.BottomOverScrollEffect;
import app.core.TypedHolder;
import app.ui.tasks.AlphaHolder;
import app.data.ComponentHolder;
import clip.ClipUriHolder;
import text.TextViewHelper;
import slots.LegacyCache;
import slots.ModernCache;
import slots.Slot;
import span.Span;
import state.PlaybackState;
import handler.CrashHandler;
import listener.ListenerBinding;
import result.ResultListener;
import reader.ByteReader;
import reader.EndOfStreamException;

/**
 * The constructor sets type and decides what target holds. Each method casts target to the type it
 * needs, so a method called on a wrapper built for another kind fails with a ClassCastException.
 * Only onSuccess reads type while running.
 */
public class DispatchingWrapper
        implements Mapper, StickerView, DispatchCallback, zzane, RemoteCall, OnSuccessListener, ResultListener, PlaybackListener, DataCallback, PlayerCallback, ByteReader, StreamSource {

    /**
     * Set by the constructor: 28 for a list, 4 for a TextView, 1 for clip data, 6 for a
     * TypedHolder, 25 for a quirk lookup, otherwise the value passed in.
     */
    private int type;

    private Object target;

    /**
     * The list is copied, so later changes to the caller's list don't reach the components that
     * hasInstanceOf, findByClass and classNames search.
     */
    public DispatchingWrapper(List target) {
        this.type = 28;
        this.target = new ArrayList(target);
    }


    /**
     * Only types 2, 19, 26 and 27 get a target here: a Stack for pushRope, a HashMap, a
     * LinkedHashMap, or a cache chosen by API level. Type 24 and every other value leave target
     * null.
     */
    public DispatchingWrapper(int type) {
        this.type = type;
        switch (type) {
            case 2: {
                this.target = new Stack();
                return;
            }
            case 27: {
                // ModernCache is used from API 26 and LegacyCache below it; both get this wrapper.
                this.target = Build.VERSION.SDK_INT >= 26 ? new ModernCache(this) : new LegacyCache(this);
                return;
            }
            case 19: {
                this.target = new HashMap();
                return;
            }
            case 24: {
                return;
            }
            case 26: {
                this.target = new LinkedHashMap();
                return;
            }
        }
    }

    public DispatchingWrapper(TextView textView) {
        this.type = 4;
        this.target = new TextViewHelper(textView);
    }

    public DispatchingWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.type = 1;
        // From API 25 the clip data goes into a ClipUriHolder. Below that, it goes into a
        // ComponentHolder with the extra argument 1.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ClipUriHolder(contentUri, description, linkUri);
            return;
        }
        this.target = new ComponentHolder(contentUri, description, linkUri, 1);
    }

    public DispatchingWrapper(TypedHolder typedHolder) {
        this.type = 6;
        // Construction fails at once if the payload is not a zzco.
        this.target = (zzco) typedHolder.payload;
    }

    public DispatchingWrapper(DispatchingWrapper quirks) {
        this.type = 25;
        // The quirk is looked up by exact class in the given wrapper's component list, so target
        // is null when the list holds none.
        this.target = (CaptureSessionOnClosedNotCalledQuirk) quirks.findByClass(CaptureSessionOnClosedNotCalledQuirk.class);
    }

    /**
     * The result is always reported as not handled.
     */
    public boolean handleResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    /**
     * Target must be a RecyclerView whose Q0 is an AnimatorImpl. When an old binding exists and
     * its left or top differs from the new one, a move from old to new is scheduled. Otherwise the
     * holder is reset, made fully transparent and queued as a pending addition. In both cases the
     * holder is first marked not recyclable.
     */
    public void animateChange(RecyclerView.ViewHolder viewHolder, ListenerBinding listenerBinding, ListenerBinding listenerBinding2) {
        boolean scheduled;
        RecyclerView recyclerView = (RecyclerView) this.target;
        viewHolder.setIsRecyclable(false);
        AnimatorImpl animatorImpl = (AnimatorImpl) recyclerView.Q0;
        if (listenerBinding != null && (listenerBinding.left != listenerBinding2.left || listenerBinding.top != listenerBinding2.top)) {
            scheduled = animatorImpl.animateMove(viewHolder, listenerBinding.left, listenerBinding.top, listenerBinding2.left, listenerBinding2.top);
        } else {
            animatorImpl.resetAnimation(viewHolder);
            viewHolder.itemView.setAlpha(0.0f);
            animatorImpl.pendingAdditions.add(viewHolder);
            scheduled = true;
        }
        // Y() is called only when something was scheduled; for the move case, animateMove's own
        // result decides that.
        if (scheduled) {
            recyclerView.Y();
        }
    }

    /**
     * Hides the progress bar in the control bar of the SubUnlockVideoMaskView held as target.
     */
    @Override
    public void hideProgress() {
        SubUnlockVideoBinding subUnlockVideoBinding;
        SubUnlockVideoMaskView subUnlockVideoMaskView = (SubUnlockVideoMaskView) this.target;
        subUnlockVideoBinding = subUnlockVideoMaskView.binding;
        ViewUtils.hideView(subUnlockVideoBinding.controlBar.progressBar);
    }

    /**
     * If there is no new binding, the item view's current left and top are used. A removed holder,
     * or one whose position does not change, is reset and queued as a pending removal. Otherwise
     * the view is laid out at its new position and a move from the old coordinates is scheduled.
     */
    public void animateMove(RecyclerView.ViewHolder viewHolder, ListenerBinding listenerBinding, ListenerBinding listenerBinding2) {
        boolean scheduled;
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.i.l(viewHolder);
        recyclerView.h(viewHolder);
        viewHolder.setIsRecyclable(false);
        AnimatorImpl animatorImpl = (AnimatorImpl) recyclerView.Q0;
        int fromLeft = listenerBinding.left;
        int fromTop = listenerBinding.top;
        View view = viewHolder.itemView;
        int left = listenerBinding2 == null ? view.getLeft() : listenerBinding2.left;
        int top = listenerBinding2 == null ? view.getTop() : listenerBinding2.top;
        if (viewHolder.isRemoved() || (fromLeft == left && fromTop == top)) {
            animatorImpl.resetAnimation(viewHolder);
            animatorImpl.pendingRemovals.add(viewHolder);
            scheduled = true;
        } else {
            // The view keeps its current width and height. For example, a 200 × 80 view going to
            // (30, 40) gets the bounds 30, 40, 230, 120.
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            scheduled = animatorImpl.animateMove(viewHolder, fromLeft, fromTop, left, top);
        }
        if (scheduled) {
            recyclerView.Y();
        }
    }

    @Override
    public void zza(zzanj zzanj) {
        ((zzccf) this.target).zzd(zzanj);
    }

    @Override
    public int getUInt16() throws IOException {
        // The value is big-endian: Java evaluates the left operand first, so the first byte read
        // becomes the high byte. For example, 0x12 then 0x34 give 0x1234 (4660).
        return (getUInt8() << 8) | getUInt8();
    }

    /**
     * True when any component in the list is of the given class or a subclass of it. findByClass,
     * by contrast, needs the exact class.
     */
    public boolean hasInstanceOf(Class type) {
        Iterator iterator = ((ArrayList) this.target).iterator();
        while (iterator.hasNext()) {
            if (type.isAssignableFrom(((ViewComponent) iterator.next()).getClass())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public Object map(Object query) {
        // The inner Mapper's result is wrapped in an Optional, so a null result comes back as an
        // empty Optional rather than null.
        return Optional.ofNullable(((Mapper) this.target).map((Query) query));
    }

    @Override
    public void onPositionChanged(long positionMs, long bufferMs) {
    }

    /**
     * The Location target is handed to zzJ on the first argument, then the TaskCompletionSource
     * completes with a null result. If zzJ throws, the source is left incomplete.
     */
    @Override
    public void accept(Object api, Object playerApi) throws RemoteException {
        ((zzaz) api).zzJ((Location) this.target);
        ((TaskCompletionSource) playerApi).setResult(null);
    }

    // Inserts a fragment into the balancing stack, merging it with smaller neighbours
    public void pushRope(ByteSequence target) {
        // A balanced fragment is placed by the bucket its size falls in within
        // RopeNode.MIN_LENGTHS. An unbalanced RopeNode is split instead, and its left half is
        // pushed before its right half, recursively.
        if (target.isBalanced()) {
            int size = target.size();
            int[] minLengths = RopeNode.MIN_LENGTHS;
            int binarySearch = Arrays.binarySearch(minLengths, size);
            if (binarySearch < 0) {
                // On a miss, binarySearch returns minus the insertion point minus one; this turns
                // that into the index of the largest entry not above size. For a table 1, 2, 3, 5,
                // 8 and size 4, the search gives -4, so the bucket is 2 (entry 3) and nextLength
                // is 5.
                binarySearch = -(binarySearch + 2);
            }
            int nextLength = minLengths[binarySearch + 1];
            Stack stack = (Stack) this.target;
            // Pieces are merged only when the stack top is shorter than the next bucket; otherwise
            // the fragment is pushed as it is.
            if (!stack.isEmpty() && ((ByteSequence) stack.peek()).size() < nextLength) {
                int currentLength = minLengths[binarySearch];
                ByteSequence byteSequence = (ByteSequence) stack.pop();
                // Every top piece shorter than the fragment's own bucket is first joined into one
                // node. Each popped, older piece goes on the left, so byte order is kept.
                while (!stack.isEmpty() && ((ByteSequence) stack.peek()).size() < currentLength) {
                    byteSequence = new RopeNode((ByteSequence) stack.pop(), byteSequence);
                }
                RopeNode ropeNode = new RopeNode(byteSequence, target);
                // Older pieces are then absorbed while they are shorter than the bucket above the
                // merged node's total length. The loop stops at the first piece that is long
                // enough, and the result is pushed.
                while (!stack.isEmpty()) {
                    int[] lengths = RopeNode.MIN_LENGTHS;
                    int binarySearch2 = Arrays.binarySearch(lengths, ropeNode.totalLength);
                    if (binarySearch2 < 0) {
                        binarySearch2 = -(binarySearch2 + 2);
                    }
                    if (((ByteSequence) stack.peek()).size() >= lengths[binarySearch2 + 1]) {
                        break;
                    }
                    ropeNode = new RopeNode((ByteSequence) stack.pop(), ropeNode);
                }
                stack.push(ropeNode);
                return;
            }
            stack.push(target);
            return;
        }
        if (target instanceof RopeNode) {
            RopeNode ropeNode2 = (RopeNode) target;
            pushRope(ropeNode2.left);
            pushRope(ropeNode2.right);
            return;
        }
        // Any other unbalanced ByteSequence kind cannot be split, so it is rejected.
        String className = String.valueOf(target.getClass());
        throw new IllegalArgumentException(StringUtils.concat(new StringBuilder(className.length() + 49), "Has a new type of ByteString been created? Found ", className));
    }

    @Override
    public Object createSegmentGroup() {
        // Casts spanA to spanD to Span, segmentE and segmentF to Segment, and range to
        // kotlin.text.g. A field of any other type fails its cast.
        SegmentState state = (SegmentState) this.target;
        Span spanA = (Span) state.spanA;
        Segment segmentE = (Segment) state.segmentE;
        Segment segmentF = (Segment) state.segmentF;
        return new SegmentGroup(
                spanA,
                (Span) state.spanB,
                (Span) state.spanC,
                (Span) state.spanD,
                segmentE,
                segmentF,
                (kotlin.text.g) state.range);
    }

    /**
     * Joins the components' simple class names with " | ". For example, two components give "A |
     * B", and an empty list gives an empty string.
     */
    public static String classNames(DispatchingWrapper target) {
        ArrayList outputList = new ArrayList();
        Iterator iterator = ((ArrayList) target.target).iterator();
        while (iterator.hasNext()) {
            outputList.add(((ViewComponent) iterator.next()).getClass().getSimpleName());
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator2 = outputList.iterator();
        if (iterator2.hasNext()) {
            // A separator is added only after checking that another name follows, so none trails
            // the last name.
            while (true) {
                stringBuilder.append((CharSequence) iterator2.next());
                if (!iterator2.hasNext()) {
                    break;
                }
                stringBuilder.append(" | ");
            }
        }
        return stringBuilder.toString();
    }


    /**
     * A single InputStream.read may return fewer bytes than asked for. The loop therefore runs
     * until byteCount bytes are in or the stream ends, and returns the count read.
     */
    @Override
    public int read(byte[] buffer, int byteCount) throws IOException {
        int totalRead = 0;
        int lastRead = 0;
        while (totalRead < byteCount && (lastRead = ((InputStream) this.target).read(buffer, totalRead, byteCount - totalRead)) != -1) {
            totalRead += lastRead;
        }
        // If the stream ends before any byte is read, EndOfStreamException is thrown. A partial
        // read is returned as a short count, so 3 of 8 requested bytes returns 3. A byteCount of 0
        // returns 0 without reading.
        if (totalRead != 0 || lastRead != -1) {
            return totalRead;
        }
        throw new EndOfStreamException();
    }

    @Override
    public short getUInt8() throws IOException {
        // The byte comes back as 0 to 255, and the stream's -1 becomes EndOfStreamException, so -1
        // is never returned as a value.
        int read = ((InputStream) this.target).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCleared() {
    }


    @Override
    public void saveVersionCode() {
        TypedDelegate typedDelegate = (TypedDelegate) this.target;
        // When is_save_versioncode is already set, the value is put under save_version_code.
        // Otherwise, a buy_sdk_versioncode below 26 is raised to 26 and the flag is set with a
        // synchronous commit. A stored value of 26 or more with no flag changes nothing.
        if (((SharedPreferences) typedDelegate.secondary).getBoolean("is_save_versioncode", false)) {
            BottomOverScrollEffect.from((Context) typedDelegate.primary).forKey("save_version_code").put(18542);
        } else if (26 > ((SharedPreferences) typedDelegate.secondary).getInt("buy_sdk_versioncode", 0)) {
            ((SharedPreferences) typedDelegate.secondary).edit().putInt("buy_sdk_versioncode", 26).putBoolean("is_save_versioncode", true).commit();
        }
    }


    @Override
    public void onDetached() {
    }

    @Override
    public long skip(long n) throws IOException {
        // A negative n skips nothing.
        if (n < 0) {
            return 0L;
        }
        long remaining = n;
        // InputStream.skip may return 0 before the end, so a one-byte read tells progress apart
        // from end of stream. The result is the number of bytes actually passed; for example, n =
        // 10 with 4 bytes left returns 4.
        while (remaining > 0) {
            InputStream inputStream = (InputStream) this.target;
            long skipped = inputStream.skip(remaining);
            if (skipped > 0) {
                remaining -= skipped;
            } else if (inputStream.read() == -1) {
                break;
            } else {
                remaining--;
            }
        }
        return n - remaining;
    }


    /**
     * Runs under the CrashReporter's lock, so uncaught exceptions from several threads are handled
     * one at a time. The report task goes to the reporter's worker, and this thread waits for it.
     * A timeout or any other failure is logged and not rethrown.
     */
    public void handleUncaughtException(CrashHandler crashHandler, Thread thread, Throwable throwable) {
        CrashReporter crashReporter = (CrashReporter) this.target;
        synchronized (crashReporter) {
            StringBuilder sb = new StringBuilder("Handling uncaught exception \"");
            sb.append(throwable);
            sb.append("\" from thread ");
            sb.append(thread.getName());
            String message = sb.toString();
            // The debug line is written only when the FirebaseCrashlytics tag allows level 3,
            // Log.DEBUG.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            Task task = crashReporter.worker.submit(new ReportTask(crashReporter, currentTimeMillis, throwable, thread, crashHandler));
            try {
                TaskWaiter.await(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    /**
     * The target is closed when a failure is reported. A Throwable from close is rethrown
     * unchecked through sneakyThrow, so the method needs no throws clause.
     */
    @Override
    public void onFailure(Throwable error) {
        try {
            ((Z_2) this.target).close();
        } catch (Throwable closeError) {
            sneakyThrow(closeError);
        }
    }


    @Override
    public void onSuccess(Object obj) {
        // Type 11 ignores the success. Every other type calls onCanceled on the target, whatever
        // obj is.
        switch (this.type) {
            case 11:
                break;
            default:
                ((OnTokenCanceledListener) this.target).onCanceled();
                break;
        }
    }

    /**
     * Returns null for every id without looking anything up, as findEntry does too.
     */
    public Slot findSlot(int id) {
        return null;
    }


    public Slot findEntry(int id) {
        return null;
    }


    /**
     * Returns the first component whose class is exactly type, with subclasses excluded, or null
     * when none matches.
     */
    public ViewComponent findByClass(Class type) {
        Iterator iterator = ((ArrayList) this.target).iterator();
        while (iterator.hasNext()) {
            ViewComponent viewComponent = (ViewComponent) iterator.next();
            if (viewComponent.getClass() == type) {
                return viewComponent;
            }
        }
        return null;
    }


    private static <T extends Throwable> void sneakyThrow(Throwable ex) throws T {
        // The cast to the type variable is unchecked and erased, so the Throwable is thrown as it
        // is, even a checked one, without being wrapped.
        throw (T) ex;
    }
}
