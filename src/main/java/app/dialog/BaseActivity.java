/*
 * Base for activities built on a ViewBinding: onCreate inflates the layout through the supplied
 * factory, sets up window insets and bar colours, drops a stale loading dialog, and on the main
 * activity registers a network observer whose callbacks update networkConnected. Two dialog
 * fragments are kept in fields and reused: a loading LightDialog shown by postRefresh and closed
 * by DismissTask kind 0, and a TipProgressDialog shown by showProgressDialog, fed by the coroutine
 * that startProgress launches and closed by DismissTask kind 1. The progress Job is held so that
 * cancelProgress and onDestroy can stop it. Each lifecycle override calls touchTag first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;

import com.torvitec.video.activity.Main2Activity;

import app.subscribe.binding.ProgressBinding;
import factory.LazyFactory;
import app.action.ToastErrorCoroutine;
import app.util2.AlarmConfig;
import helper.ProgressTicker;
import insets.WindowInsetsHandler;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

import java.util.Iterator;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.network.NetworkObserver;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BaseActivity<VB extends androidx.viewbinding.ViewBinding> extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Invoked once in onCreate; binding stays null until then, and postFrameUpdate and
     * getBindingRoot call getRoot on it, so they need onCreate to have run.
     */
    public final Function1<? super LayoutInflater, ? extends VB> bindingFactory;
    /**
     * True between onPause and onResume; it is set before the super call in onPause and cleared
     * before the super call in onResume.
     */
    public boolean paused;
    public VB binding;
    /**
     * Reused by postRefresh and set to null by DismissTask kind 0, so the next postRefresh builds
     * a fresh dialog.
     */
    public LightDialog loadingDialog;
    /**
     * Same lifecycle as loadingDialog but cleared by DismissTask kind 1; updateProgress does
     * nothing while it is null.
     */
    public TipProgressDialog progressDialog;
    /**
     * Set by startProgress and cleared by cancelProgress.
     */
    public Job progressJob;
    /**
     * Counts as online when no observer could be registered; otherwise it is written from the
     * observer's callback.
     */
    public boolean networkConnected;
    public NetworkObserver networkObserver;

    /**
     * Lazy value built from LazyFactory with kind 28; touchTag reads it to force evaluation.
     */
    public final Lazy lazyTag;

    public BaseActivity(Function1<? super LayoutInflater, ? extends VB> function1) {
        this.bindingFactory = function1;
        this.lazyTag = LazyKt.lazy(new LazyFactory(28, this));
    }

    public static void postRefresh(BaseActivity baseActivity) {
        // getClass() here only dereferences the argument, so a null activity fails before anything
        // is posted.
        baseActivity.getClass();
        // Shows the loading dialog, not cancelable; a dialog already added or showing is left alone.
        baseActivity.runOnUiThread(() -> {
            LightDialog dialog = baseActivity.loadingDialog;
            if (dialog == null) {
                dialog = new LightDialog();
                dialog.setCancelable(false);
            }
            baseActivity.loadingDialog = dialog;
            if (!dialog.isAdded() && !dialog.dismissed) {
                dialog.showDialog(baseActivity.getSupportFragmentManager());
                if (dialog.getDialog() != null) {
                    dialog.getDialog().setCancelable(false);
                }
            }
        });
    }

    public final void touchTag() {
        // The value is read and discarded; the call only forces the lazy tag to be computed.
        String tag = (String) this.lazyTag.getValue();
    }

    public final void postFrameUpdate() {
        androidx.viewbinding.ViewBinding bindingHolder = this.binding;
        if (bindingHolder == null) {
            bindingHolder = null;
        }
        // Runs DismissTask kind 1 on the next animation frame of the root view, which resets and
        // closes the progress dialog.
        bindingHolder.getRoot().postOnAnimation(new DismissTask(this, 1));
    }

    public void dismissLoading() {
        // runOnUiThread lets worker threads call this method; when the caller is already on the UI
        // thread, the task runs at once.
        runOnUiThread(new DismissTask(this, 0));
    }

    public boolean isMainActivity() {
        // Only Main2Activity counts, and onCreate registers the network observer for it alone.
        return this instanceof Main2Activity;
    }

    public void setNetworkConnected(boolean hasOnline) {
        networkConnected = hasOnline;
    }

    public final void showProgressDialog() {
        boolean isShown;
        TipProgressDialog tipProgressDialog = this.progressDialog;
        if (tipProgressDialog == null) {
            tipProgressDialog = new TipProgressDialog();
            tipProgressDialog.setCancelable(false);
        }
        this.progressDialog = tipProgressDialog;
        // A dialog that is already added, or whose dismissed flag is set, is left as it is, and
        // the method returns without touching cancelability.
        if (tipProgressDialog.isAdded() || tipProgressDialog.dismissed) {
            isShown = true;
        } else {
            tipProgressDialog.showDialog(getSupportFragmentManager());
            isShown = false;
        }
        if (isShown) {
            return;
        }
        // The Dialog object may not exist yet right after showDialog; in that case cancelability
        // rests on the fragment-level setCancelable(false) above.
        Dialog dialog = tipProgressDialog.getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(false);
    }

    public final void startProgress(int textResId, int toastResId) {
        // The job is bound to the lifecycle scope, so it is also cancelled when the activity is
        // destroyed, even without cancelProgress.
        LifecycleCoroutineScope scope = LifecycleKt.getCoroutineScope(getLifecycle());
        ProgressTicker ticker = new ProgressTicker(2, null);
        Flow tickerFlow = FlowKt.flowOn(FlowKt.flow(ticker), Dispatchers.getDefault());
        ToastErrorCoroutine onError = new ToastErrorCoroutine(3, null, 4);
        // Ticker values are produced on Dispatchers.Default, and FlowCatch.catchErrors routes
        // errors to ToastErrorCoroutine instead of ending in a crash.
        Flow catchingFlow = FlowCatch.catchErrors(tickerFlow, onError);
        ProgressJob progressJob = new ProgressJob(null, this, textResId, toastResId);
        // The flowOn(Main) runs ProgressJob, which touches views, on the UI thread; launchIn
        // returns the Job kept in progressJob.
        this.progressJob = FlowKt.launchIn(FlowKt.flowOn(FlowKt.onEach(catchingFlow, progressJob), Dispatchers.getMain()), scope);
    }

    public final void cancelProgress() {
        Job jobHandle = this.progressJob;
        if (jobHandle != null) {
            // A null cause gives the default cancellation. A missing job is skipped and the field
            // is cleared either way, so a second call does nothing.
            jobHandle.cancel((CancellationException) null);
        }
        this.progressJob = null;
    }

    public final void updateProgress(int progress, int textResId) {
        TipProgressDialog tipProgressDialog = this.progressDialog;
        if (tipProgressDialog != null) {
            // The value is clamped to 0..100: for example, 130 becomes 100 and -5 becomes 0.
            tipProgressDialog.setProgress(Math.min(100, Math.max(0, progress)));
            ProgressBinding dialogBinding = (ProgressBinding) tipProgressDialog.binding;
            TextView textView = dialogBinding != null ? dialogBinding.tvTips : null;
            // The text is set only if the dialog's view binding and its tvTips view exist; the
            // progress above is applied regardless.
            if (textView == null) {
                return;
            }
            textView.setText(textResId);
        }
    }

    public void onLoadFailed() {
        dismissLoading();
    }

    @Override
    public void onCreate(Bundle bundle) {
        touchTag();
        super.onCreate(bundle);
        // The binding must exist before setContentView below uses its root.
        this.binding = this.bindingFactory.invoke(getLayoutInflater());
        Lazy lazyDefault = AlarmConfig.lazyDefault;
        // On Android 15 and newer the window draws edge to edge, and WindowInsetsHandler(13) is
        // installed as the insets listener on the content view.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            View content = findViewById(android.R.id.content);
            WindowInsetsHandler insetsHandler = new WindowInsetsHandler(13);
            ViewCompat.setOnApplyWindowInsetsListener(content, insetsHandler);
        }
        Window window = getWindow();
        // Integer.MIN_VALUE is the flag that lets the window draw system bar backgrounds, which
        // the navigation bar colour below needs in order to apply; -16777216 is opaque black
        // (0xFF000000).
        window.addFlags(Integer.MIN_VALUE);
        window.setNavigationBarColor(-16777216);
        androidx.viewbinding.ViewBinding bindingHolder = this.binding;
        if (bindingHolder == null) {
            bindingHolder = null;
        }
        setContentView(bindingHolder.getRoot());
        // Remove a loading dialog left over from a previous instance
        FragmentManager fragmentManager = getSupportFragmentManager();
        Object next = null;
        Iterator it = fragmentManager.getFragments().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            // Only the first LightDialog found is removed; commitAllowingStateLoss keeps the
            // removal from throwing if state was already saved.
            if (((Fragment) candidate) instanceof LightDialog) {
                next = candidate;
                break;
            }
        }
        Fragment fragment = (Fragment) next;
        if (fragment != null) {
            fragmentManager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        if (isMainActivity()) {
            ConnectivityManager connectivityManager = androidx.core.content.ContextCompat.getSystemService(getApplicationContext(),
                    ConnectivityManager.class);
            NetworkObserver observer;
            // Register a network observer, falling back to a no-op observer when that is not possible
            if (connectivityManager != null
                    && androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                try {
                    // The observer asks for NET_CAPABILITY_INTERNET and reports each change here.
                    observer = new NetworkObserver(connectivityManager, online -> {
                        setNetworkConnected(online);
                        return kotlin.Unit.INSTANCE;
                    });
                } catch (Exception e) {
                    // A failure while constructing the observer is logged and then handled like
                    // the no-observer case.
                    Log.e("NetworkObserver", "", new RuntimeException("Failed to register network observer.", e));
                    observer = null;
                }
            } else {
                Log.w("NetworkObserver", "Unable to register network observer.");
                observer = null;
            }
            // The starting state comes from the observer chosen above; without one the device counts as online.
            this.networkConnected = observer == null || observer.isOnline();
            this.networkObserver = observer;
        }
    }

    @Override
    public void onDestroy() {
        touchTag();
        // The observer is shut down before super.onDestroy, and the progress job is cancelled
        // after it.
        NetworkObserver networkObserver = this.networkObserver;
        if (networkObserver != null) {
            networkObserver.shutdown();
        }
        super.onDestroy();
        cancelProgress();
    }

    public void onLoadComplete() {
        dismissLoading();
    }

    @Override
    public void onNewIntent(Intent intent) {
        touchTag();
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        touchTag();
        this.paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        touchTag();
        this.paused = false;
        super.onResume();
    }

    @Override
    public final void onStart() {
        touchTag();
        super.onStart();
    }

    @Override
    public void onStop() {
        touchTag();
        super.onStop();
    }

    /**
     * Returns the root of the binding created in onCreate; an earlier call fails on the null
     * binding.
     */
    public final View getBindingRoot() {
        androidx.viewbinding.ViewBinding bindingHolder = this.binding;
        if (bindingHolder == null) {
            bindingHolder = null;
        }
        return bindingHolder.getRoot();
    }
}
