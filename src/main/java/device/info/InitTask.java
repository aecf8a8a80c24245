/*
 * Runnable whose taskId picks a start-up job on the given context. Id 0 caches the advertising id
 * in DeviceInfo, 1 hands task 2 to a new executor, and 2 stores locale data through LocaleStore.
 * Any other id syncs per-app locales with the platform locale service on API 33 and up. That job
 * reads the locales through the first live compat delegate's context. If the list is empty, it
 * restores the tags saved by LocaleFiles. It then enables the AppLocalesMetadataHolderService
 * component, so later runs skip the sync. On every API level it ends by setting
 * CompatDelegate.storageSynced.
 */
package device.info;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import collection.CompactSet;
import collection.CompactSetIterator;

import com.bumptech.glide.manager.h_2;

import callback.Callback;

import delegate.CompatDelegate;
import delegate.CompatDelegateImpl;
import delegate.LocaleListHelper;
import delegate.LocaleManagerHelper;

import files.LocaleFiles;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import locales.LocaleListWrapper;
import locales.PlatformLocaleList;

import store.LocaleStore;

public final class InitTask implements Runnable {
    public final int taskId;
    public final Context context;

    public InitTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        Context taskContext = this.context;
        int id = this.taskId;
        switch (id) {
            case 0:
                DeviceInfo.cachedAdId = DeviceInfo.fetchAdvertisingId(taskContext);
                return;
            // Core size 0, at most one thread and zero keep-alive: task 2 runs off the calling
            // thread, and the worker ends once the queue is empty.
            case 1:
                (new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())).execute(new InitTask(taskContext, 2));
                return;
            case 2:
                // Task 1 schedules this case on its executor.
                Callback callback = new Callback(0);
                h_2 handler = LocaleStore.handler;
                LocaleStore.store(taskContext, callback, handler, false);
                return;
            default:
                // Applies the stored app locales once, then marks the holder service as enabled
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName holderService = new ComponentName(taskContext, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = taskContext.getPackageManager();
                    // Value 1 is the enabled state; once the component is enabled, the whole
                    // restore block is skipped.
                    int enabledSetting = packageManager.getComponentEnabledSetting(holderService);
                    int enabledState = 1;
                    if (enabledSetting != enabledState) {
                        LocaleListWrapper locales;
                        if (Build.VERSION.SDK_INT >= 33) {
                            CompactSet delegates = CompatDelegate.activeDelegates;
                            CompactSetIterator iterator = new CompactSetIterator(delegates);

                            Object localeManager;
                            // Takes the locale service from the first delegate that is still
                            // referenced and has a context; cleared references and null contexts
                            // are passed over, and none found leaves null.
                            while (true) {
                                if (!iterator.hasNext()) {
                                    localeManager = null;
                                    break;
                                }

                                CompatDelegate delegate = (CompatDelegate) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((CompatDelegateImpl) delegate).context;
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale");
                                    break;
                                }
                            }

                            if (localeManager != null) {
                                LocaleList localeList = LocaleManagerHelper.getLocales(localeManager);
                                locales = new LocaleListWrapper(new PlatformLocaleList(localeList));
                            } else {
                                // With no usable delegate the list counts as empty, which triggers
                                // the restore below.
                                locales = LocaleListWrapper.EMPTY;
                            }
                        } else {
                            locales = CompatDelegate.appLocales;
                            if (locales == null) {
                                locales = LocaleListWrapper.EMPTY;
                            }
                        }

                        // Saved tags are pushed to the system only when the platform reports no
                        // app locales, so they never overwrite locales already set.
                        if (locales.list.isEmpty()) {
                            String storedTags = LocaleFiles.read(taskContext);
                            Object systemLocaleManager = taskContext.getSystemService("locale");
                            if (systemLocaleManager != null) {
                                LocaleList storedLocales = LocaleListHelper.fromTags(storedTags);
                                LocaleManagerHelper.setLocales(systemLocaleManager, storedLocales);
                            }
                        }

                        PackageManager manager = taskContext.getPackageManager();
                        // The component is enabled even when no locale service was found. The last
                        // argument, 1, is the DONT_KILL_APP flag, so the process keeps running.
                        manager.setComponentEnabledSetting(holderService, enabledState, enabledState);
                    }
                }

                // Set after every run of this case, including below API 33.
                CompatDelegate.storageSynced = true;
                return;
        }
    }
}
