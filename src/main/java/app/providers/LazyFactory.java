/*
 * Acts as a Function0 whose invoke switches on the kind fixed at construction and returns a
 * different product per kind: a new SettingManager, a supervisor coroutine scope, Unit after
 * sending a launch statistic, a config string, a list of subscription video entries, or a
 * SubscribeHelper. No state is kept between calls, so each call of invoke builds its product
 * again.
 */
package app.providers;

import app.subscribe.data.SubVideoData;
import app.subscribe.data.SubscribeHelper;
import app.task2.ScopeExceptionHandler;
import app.util2.AlarmScheduler;
import app.util2.ViewUtils;

import app.AppContextHolder;

import com.torvitec.statistic.bean.LaunchStatisticFactory;
import com.torvitec.video.AppApplication;
import com.torvitec.video.R;


import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.ResultKt;

/**
 * Builds or runs one item per kind. Kinds above 6 fall to the default and return a new
 * SubscribeHelper. Kinds 3 and 4, which nothing builds, are in LazyFactoryLibraryKinds.java.
 */
public final class LazyFactory implements Function0<Object> {
    /**
     * Set once by a constructor and read only by invoke; negative values also fall to the default
     * branch.
     */
    public final int kind;

    public LazyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (kind) {
            case 0:
                return new SettingManager();
            // A SupervisorJob keeps one failing child coroutine from cancelling its siblings or
            // the scope itself, and the added handler receives exceptions that children leave
            // uncaught.
            case 1:
                // Scope built from a new supervisor job combined with an exception handler.
                return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(new ScopeExceptionHandler(CoroutineExceptionHandler.Key, 2)));
            case 2:
                Lazy lazy = ViewUtils.lazyValue;
                AppApplication instance = AppApplication.instance;
                // The statistic is built from the application context and sent at once; the caller
                // only gets Unit, so this kind is run for its side effect.
                LaunchStatisticFactory.createLaunchStatistic(AppContextHolder.getContext()).send();
                return Unit.INSTANCE;
            case 5:
                // The paywall scene config for the subscription SDK (nativeInit's provider): the
                // remote settings' "data" field; a parse failure or a missing field gives "".
                SettingManager settingManager = SettingManagerKt.l(androidx.camera.core.d_2.INSTANCE);
                // Example: channel text {"data":"abc"} yields "abc"; text that is not valid JSON
                // throws, the catch wraps it as a Result failure, and the return below maps that
                // failure to an empty string.
                try {
                    result = new JSONObject(settingManager.getChannelText()).optString("data");
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                return (String) (result instanceof Result.Failure ? "" : result);
            case 6:
                // Five entries, each pairing a drawable resource id with a string resource id
                // boxed as Integer; a new list is built on every call.
                ArrayList arrayList = new ArrayList();
                arrayList.add(new SubVideoData(Integer.valueOf((int) R.drawable.img_video_task), Integer.valueOf((int) R.string.purchase_group_video_content)));
                arrayList.add(new SubVideoData(Integer.valueOf((int) R.drawable.img_video_free), Integer.valueOf((int) R.string.exclusive_free_video_content)));
                arrayList.add(new SubVideoData(Integer.valueOf((int) R.drawable.img_video_templates), Integer.valueOf((int) R.string.more_than_ten_audio_and_video_templates_content)));
                arrayList.add(new SubVideoData(Integer.valueOf((int) R.drawable.img_video_ral), Integer.valueOf((int) R.string.real_photo_shooting_video_content)));
                arrayList.add(new SubVideoData(Integer.valueOf((int) R.drawable.img_video_sale), Integer.valueOf((int) R.string.exclusive_content_on_sale_first_content)));
                return arrayList;
            default:
                return new SubscribeHelper();
        }
    }

    /**
     * Always sets kind 1; the SettingManager argument is not stored, so invoke on an object made
     * here returns the coroutine scope.
     */
    public LazyFactory(SettingManager settingManager) {
        this.kind = 1;
    }
}
