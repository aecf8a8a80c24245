/*
 * Base for ad requests that time their result and follow an Android Lifecycle. dispatchResult
 * stamps each result with the time elapsed since startTime and with whether the request has been
 * destroyed, then hands it to stepListener. attachContext and attachLifecycle move a single
 * observer from any earlier Lifecycle to the new one, so the request is bound to at most one at a
 * time. onDestroy marks the request destroyed and detaches it, and onResume clears the mark.
 */
package ad.loader;

import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.ad.manager.DelegatingAd;
import app.ad.manager.LifecycleEventDispatcher;
import app.ad.manager.TaskListener;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public abstract class LifecycleAwareRequest {

    public TaskListener stepListener;

    /**
     * Set by onDestroy and cleared by onResume; copied into each result as expired, which stops
     * AdRequestChain from trying further entries.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Set when the object is built, so requestTime counts from construction unless this field is
     * reset; elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
     */
    public long startTime = SystemClock.elapsedRealtime();


    public final LifecycleEventDispatcher lifecycleObserver;
    public Lifecycle lifecycle;
    public abstract String getRequestName();

    public final void dispatchResult(DelegatingAd delegatingAd) {

        // Example: startTime 10000 ms and dispatch at 12500 ms give requestTime 2500.
        delegatingAd.requestTime = SystemClock.elapsedRealtime() - this.startTime;
        delegatingAd.expired = this.destroyed.get();
        Unit unit = null;
        TaskListener stepListener = this.stepListener;

        if (stepListener != null) {
            stepListener.onTask(delegatingAd);
            unit = Unit.INSTANCE;
        }
        // With no listener the result is dropped and only getTag is called.
        if (unit == null) {
            getTag();
        }
    }

    public final void attachContext(Context context) {

        // A context that is not a LifecycleOwner leaves the current lifecycle binding unchanged.
        if (context instanceof LifecycleOwner) {

            Object[] objArr = {"context attach lifecycle!"};

            getTag();
            Arrays.copyOf(objArr, 1);
            Lifecycle lifecycleCurrent = this.lifecycle;
            LifecycleEventDispatcher observer = this.lifecycleObserver;
            if (lifecycleCurrent != null) {
                // The observer is removed from the old lifecycle only when it differs; for the
                // same lifecycle it is just added again.
                if (!lifecycleCurrent.equals(((LifecycleOwner) context).getLifecycle())) {
                    Lifecycle lifecycle2 = this.lifecycle;
                    if (lifecycle2 != null) {
                        lifecycle2.removeObserver(observer);
                    }
                    Object[] objArr2 = {"context.lifecycle remove old!"};
                    getTag();
                    Arrays.copyOf(objArr2, 1);
                }
            }
            this.lifecycle = ((LifecycleOwner) context).getLifecycle();
            ((LifecycleOwner) context).getLifecycle().addObserver(observer);
        } else {
            getTag();
        }
    }

    public final void attachLifecycle(Lifecycle lifecycle) {


        Object[] objArr = { "lifecycle attach lifecycle!" };

        getTag();
        Arrays.copyOf(objArr, 1);


        Lifecycle lifecycleCurrent = this.lifecycle;
        LifecycleEventDispatcher observer = this.lifecycleObserver;
        if (lifecycleCurrent != null) {
            if (!lifecycleCurrent.equals(lifecycle)) {
                lifecycleCurrent = this.lifecycle;
                if (lifecycleCurrent != null) {
                    lifecycleCurrent.removeObserver(observer);
                }
                Object[] objArr2 = { "lifecycle remove old!" };
                getTag();
                Arrays.copyOf(objArr2, 1);
            }
        }
        this.lifecycle = lifecycle;
        lifecycle.addObserver(observer);
    }

    public abstract String getTag();

    public void onDestroy() {

        Object[] objArr = { "lifeCycle onDestroy curState:" + (lifecycle != null ? ((LifecycleRegistry) lifecycle).getCurrentState() : null) + " - " + getRequestName() };
        getTag();
        Arrays.copyOf(objArr, 1);

        // The flag is set before detaching, so any result dispatched from here on is marked
        // expired.
        destroyed.set(true);

        detachLifecycle();
    }

    public final void detachLifecycle() {

        Lifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {


            Object[] objArr = { "detach lifecycle!" };
            getTag();
            Arrays.copyOf(objArr, 1);

            lifecycle.removeObserver(lifecycleObserver);
        }
        // Cleared even when nothing was attached, so a later attach never removes from a stale
        // lifecycle.
        this.lifecycle = null;
    }


    public void onPause() {

        Object[] objArr = { "lifeCycle onPause curState:" + (lifecycle != null ? ((LifecycleRegistry) lifecycle).getCurrentState() : null) + " - " + getRequestName() };
        getTag();
        Arrays.copyOf(objArr, 1);

    }

    public void onResume() {

        // Clearing the flag makes results dispatched after a resume count as live again.
        destroyed.set(false);


        Object[] objArr = { "lifeCycle onResume curState:" + (lifecycle != null ? ((LifecycleRegistry) lifecycle).getCurrentState() : null) + " - " + getRequestName() };
        getTag();
        Arrays.copyOf(objArr, 1);

    }

    public LifecycleAwareRequest() {
        // One observer per request, reused across every attach and detach.
        this.lifecycleObserver = new LifecycleEventDispatcher(1, this);
    }
}
