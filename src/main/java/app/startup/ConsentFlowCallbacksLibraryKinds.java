// Roles of ConsentFlowCallbacks nothing in the app constructs (only kind 0, the consent form's load listener, is built): copies of Firebase remote-config fetch continuations, a Firebase component factory and a CameraX image-close forwarder, kept out of the build.
package app.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.camera3.ForwardingImageProxy;
import app.device.ViewModelLazy;

import camera.ImageCloseListener;
import camera.ImageProxy;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;

import components.ModuleRegistrar;

import configfetch.ConfigStore;
import configfetch.FetchClient;
import configfetch.FetchMetadata;
import configfetch.ResultCallback;
import configfetch.StorageTask;

import java.util.Date;
import java.util.HashMap;

import platform.ConfigFactory;

import remoteconfig.FetchLimitException;

import version.info.LibraryVersion;

/**
 * Four roles in one class: the interface method that is called picks the role, and for then(Task)
 * the kind picks it too; first and second are cast to whatever that role needs.
 */
public final class ConsentFlowCallbacksLibraryKinds implements ModuleRegistrar, ImageCloseListener, SuccessContinuation, Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public ConsentFlowCallbacksLibraryKinds(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public Task then(Object obj) {
        // The Void result is ignored; the returned task comes from ConfigStore.update with first
        // as the store and second as the callback.
        Void voidR = (Void) obj;
        return ConfigStore.update((ConfigStore) this.first, (ResultCallback) this.second);
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 5:
                HashMap hashMap = (HashMap) this.second;
                // Kind 5 passes 0L and the map held in second to the fetch.
                return ((FetchClient) this.first).fetch(task, 0L, hashMap);
            case 6:
                FetchClient fetchClient = (FetchClient) this.first;
                Date date = (Date) this.second;
                fetchClient.getClass();
                // On success, status -1 and the time from second are written together under the
                // metadata lock; apply() writes them asynchronously.
                if (task.isSuccessful()) {
                    FetchMetadata metadata = fetchClient.metadata;
                    synchronized (metadata.lock) {
                        metadata.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        // A FetchLimitException counts as throttled and any other exception as a
                        // failure; a failed task with no exception records nothing, and the task
                        // is returned unchanged either way.
                        if (exception instanceof FetchLimitException) {
                            fetchClient.metadata.recordThrottled();
                        } else {
                            fetchClient.metadata.recordFailure();
                        }
                    }
                }
                return task;
            default:
                return StorageTask.complete((StorageTask) this.first, (Task) this.second);
        }
    }

    @Override
    public void onImageClosed(ImageProxy imageProxy) {
        ForwardingImageProxy forwardingImageProxy = (ForwardingImageProxy) this.first;
        // getClass() throws NullPointerException when first is null, before the close is passed to
        // second with first in place of the closed proxy.
        forwardingImageProxy.getClass();
        ((ImageCloseListener) this.second).onImageClosed(forwardingImageProxy);
    }

    @Override
    public Object create(ViewModelLazy viewModelLazy) {
        // The context comes from the container, and the value is chosen by the type of the
        // ConfigFactory in second.
        Context context = (Context) viewModelLazy.get(Context.class);
        String value;
        switch (((ConfigFactory) this.second).type) {
            case 13: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                break;
            }
            case 14: {
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                // minSdkVersion is only read on API 24 and later; on earlier versions, or with no
                // ApplicationInfo, the value is empty.
                value = applicationInfo2 != null && Build.VERSION.SDK_INT >= 24
                        ? String.valueOf(applicationInfo2.minSdkVersion) : "";
                break;
            }
            case 15: {
                int sdkInt = Build.VERSION.SDK_INT;
                // Features are checked in order (tv, watch, automotive from API 23, embedded from
                // API 26) and the first match wins, so a device reporting both tv and watch gives
                // "tv"; no match gives an empty value.
                value = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                        : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                        : sdkInt >= 23
                        && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto"
                        : sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")
                        ? "embedded" : "";
                break;
            }
            default: {
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // With no recorded installer the value is empty; otherwise the installer's package
                // name is passed through FirebaseCommonRegistrar.a.
                value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                break;
            }
        }
        return new LibraryVersion((String) this.first, value);
    }
}
