/*
 * A Function0 that builds a value chosen by kind: cache file locations, an ad setting, MMKV-backed
 * stores, StringBuilders, lists, main-thread Handlers, paints, network API clients, a task
 * manager, a coroutine scope or a GlobalReceiver. Each call to invoke runs the chosen case again,
 * so many cases return a new object every time; the caller decides whether to keep it. Kinds with
 * no case of their own, including 1 and 2, fall to the default and produce a GlobalReceiver.
 */
package app.emoji;

import kotlin.Lazy;

import app.util2.ViewUtils;
import app.util2.KeyValueStore;
import app.util2.AppPaths;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.torvitec.video.AppApplication;
import com.torvitec.video.activity.FrontAdActivity;
import com.torvitec.video.activity.SplashActivity;
import com.torvitec.video.activity.SubscribeActivity;
import com.torvitec.video.module.gif.ClipVideoActivity;
import com.torvitec.video.module.gif.ClipVideoLayout;
import com.torvitec.video.module.gif.GifEditorActivity;
import com.torvitec.video.module.result.TemplateResultActivity;
import com.torvitec.video.receiver.GlobalReceiver;
import com.tencent.mmkv.MMKV;

import app.AppContextHolder;

import kotlinx.coroutines.SupervisorKt;


import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

import app.ads.AdManager;
import app.ads.StartPage;
import app.gif.ui.EmptyPlayerListener;
import app.network.ModuleApi;
import app.remote.BodySegApi;
import app.remote.CartoonReportApi;
import app.remote.GraphicsEditorApi;
import app.remote.GraphicsTaskApi;
import app.remote.ServiceLocator;
import app.remote.TranslateApi;
import app.task2.ScopeExceptionHandler;
import app.task2.TaskManager;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class SingletonFactory implements Function0 {
    /**
     * Selects the case in invoke; values with no case of their own reach the default branch.
     */
    public final int kind;

    public SingletonFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Lazy viewLazy = ViewUtils.lazyValue;
                AppApplication application = AppApplication.instance;
                // Cases 0 and 27 return the same path, an "effect_mask" entry in the app cache
                // directory; building the File does not create anything on disk.
                File cacheDir = AppContextHolder.getAppContext().getCacheDir();
                return new File(cacheDir, "effect_mask");
            case 3:
                return Unit.INSTANCE;
            case 4:
                // Looks up the ad setting stored under the key "frontADretain".
                return AdManager.instance.getAdConfig("frontADretain");
            case 5:
                int i3 = SplashActivity.defaultState;
                StartPage startPage;
                // Returns firstPage only when the "sp_ad" store has no first-start flag yet. That
                // call writes the flag, so later calls, even after a restart, return secondPage.
                if (MMKV.mmkvWithID("sp_ad").decodeBool("key_first_started_ad", false)) {
                    startPage = StartPage.secondPage;
                } else {
                    // Remembers that the first start has happened.
                    KeyValueStore firstStartStore = new KeyValueStore();
                    firstStartStore.mmkv = MMKV.mmkvWithID("sp_ad");
                    firstStartStore.put(Boolean.TRUE, "key_first_started_ad");
                    startPage = StartPage.firstPage;
                }
                return startPage;
            case 6:
                int i4 = SplashActivity.defaultState;
                // A store over the "sp_common" MMKV instance, which is looked up again on each
                // call.
                KeyValueStore keyValueStore = new KeyValueStore();
                keyValueStore.mmkv = MMKV.mmkvWithID("sp_common");
                return keyValueStore;
            case 7:
                int i10 = SubscribeActivity.DEFAULT_FLAG;
                // Records the "sub_show" launch event as a side effect; the value returned is only
                // Unit.
                AppApplication.trackLaunchTime(AppApplication.instance, "sub_show");
                return Unit.INSTANCE;
            case 8:
                int i11 = ClipVideoActivity.DEFAULT_FLAG;
                return new StringBuilder();
            case 9:
                int i12 = ClipVideoActivity.DEFAULT_FLAG;
                // The Handlers from cases 9, 16 and 17 post to the main thread.
                return new Handler(Looper.getMainLooper());
            case 10:
                int i13 = ClipVideoActivity.DEFAULT_FLAG;
                return new EmptyPlayerListener();
            case 11:
                int i14 = ClipVideoLayout.NO_FLAGS;
                return new ArrayList();
            case 12:
                return new Paint(3);
            case 13:
                // Same flags as case 12, with the fill style and a fixed color added.
                Paint paint = new Paint(3);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(-1);
                return paint;
            case 14:
                int i15 = GifEditorActivity.DEFAULT_FLAG;
                return new ArrayList();
            case 15:
                int i16 = GifEditorActivity.DEFAULT_FLAG;
                return new StringBuilder();
            case 16:
                int i17 = GifEditorActivity.DEFAULT_FLAG;
                return new Handler(Looper.getMainLooper());
            case 17:
                int i18 = GifEditorActivity.DEFAULT_FLAG;
                return new Handler(Looper.getMainLooper());
            case 18:
                String baseDir = AppPaths.baseDir;
                // A "gif_editor" entry under AppPaths.baseDir.
                return new File(baseDir, "gif_editor");
            case 19:
                return new TaskManager();
            case 20:
                Lazy serviceLazy1 = ServiceLocator.factoryLazy;
                // Cases 20 to 25 each build an API client for one service. The session and its
                // client are made for the same base address, and each call builds them again.
                return (ModuleApi) ServiceLocator.createSession("https://lzt.api-host.example/", ServiceLocator.createClient("https://lzt.api-host.example/")).create(ModuleApi.class);
            case 21:
                Lazy serviceLazy2 = ServiceLocator.factoryLazy;
                return (GraphicsEditorApi) ServiceLocator.createSession("https://graphics.api-host.example/", ServiceLocator.createClient("https://graphics.api-host.example/")).create(GraphicsEditorApi.class);
            case 22:
                Lazy serviceLazy3 = ServiceLocator.factoryLazy;
                return (GraphicsTaskApi) ServiceLocator.createSession("https://graphics-queue.api-host.example/", ServiceLocator.createClient("https://graphics-queue.api-host.example/")).create(GraphicsTaskApi.class);
            case 23:
                Lazy serviceLazy4 = ServiceLocator.factoryLazy;
                return (BodySegApi) ServiceLocator.createSession("https://cloud-api.api-host.example/", ServiceLocator.createClient("https://cloud-api.api-host.example/")).create(BodySegApi.class);
            case 24:
                Lazy serviceLazy5 = ServiceLocator.factoryLazy;
                return (CartoonReportApi) ServiceLocator.createSession("https://faccore.api-host.example/", ServiceLocator.createClient("https://faccore.api-host.example/")).create(CartoonReportApi.class);
            case 25:
                Lazy serviceLazy6 = ServiceLocator.factoryLazy;
                return (TranslateApi) ServiceLocator.createSession("https://translate.api-host.example/", ServiceLocator.createClient("https://translate.api-host.example/")).create(TranslateApi.class);
            case 26:
                int i19 = TemplateResultActivity.DEFAULT_FLAG;
                return new StringBuilder();
            case 27:
                Lazy lazyValue = ViewUtils.lazyValue;
                AppApplication universalInstance = AppApplication.instance;
                File cacheDir2 = AppContextHolder.getAppContext().getCacheDir();
                return new File(cacheDir2, "effect_mask");
            case 28:
                AppApplication appInstance = AppApplication.instance;
                // A new SupervisorJob is built on each call, so scopes from separate calls never
                // share it.
                CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault());
                CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
                // The scope runs on the default dispatcher. Under a SupervisorJob, a failing child
                // does not cancel its siblings, and uncaught failures go to the
                // ScopeExceptionHandler.
                return CoroutineScopeKt.CoroutineScope(context.plus(new ScopeExceptionHandler(key, 1)));
            default:
                AppApplication defaultApplication = AppApplication.instance;
                return new GlobalReceiver();
        }
    }

    /**
     * The application argument is ignored; this constructor always selects the coroutine scope
     * case.
     */
    public SingletonFactory(AppApplication application) {
        this.kind = 28;
    }
}
