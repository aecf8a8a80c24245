/*
 * Runs one of several deferred jobs, picked by kind, each using an int code and a payload object.
 * Kind 1 builds and shows a toast: it chooses a plain or window-based wrapper from the permissions
 * held, keeps it weakly in ToastUtils, fills a view with the message and any icons, shows it and
 * then dispatches the code. The other kinds pass code on to the payload, for example calling
 * cancel on a SystemForegroundService field, feeding a typeface consumer, calling a() on a copied
 * list or scrolling a target.
 */
package app.toast;

import toasts.DelayedExecutor;
import toasts.ToastCompatWrapper;
import toasts.ToastUtils;
import toasts.ToastWrapper;
import toasts.WindowToastWrapper;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.g;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.common.api.internal.zabq;
import com.google.android.material.datepicker.j_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import permission.PermissionChecker;

import scroll.ScrollTarget;

import app.view.ViewOffsetHelper;

public final class ToastRunnable implements Runnable {
    /**
     * 0 is SystemForegroundService, 1 is toast text, 2 is TypefaceHolder, 3 is a list copy, 4 is
     * zabq, 5 is j_2, and any other value is ScrollTarget; payload must be of the matching type.
     */
    public final int kind;
    public final Object payload;
    /**
     * Passed to the payload in every branch; for toasts it goes to wrapper.dispatch after the
     * toast is shown.
     */
    public final int code;

    /**
     * The general form; the caller must pair kind with a payload of the type that run casts it to.
     */
    public ToastRunnable(int code, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public final void run() {
        int index = 0;
        int code = this.code;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((SystemForegroundService) payload).w.cancel(code);
                return;
            case 1:
                {
                    DelayedExecutor.post(new toasts.ToastAction(1));
                    ToastUtils utils = ToastUtils.INSTANCE;
                    Application application = toasts.ActivityStackUtil.getApplication();
                    ToastWrapper wrapper;
                    // Chooses between a plain toast and an overlay window toast depending on the permissions held.
                    resolve: {
                        // Example: on SDK 30, if the checker denies and overlays are granted, this
                        // block is skipped and the result is a window wrapper with type 2038; if
                        // the checker allows but there is no overlay right, a ToastCompatWrapper
                        // is used.
                        if (new PermissionChecker(application).isAllowed()) {
                            if (Build.VERSION.SDK_INT < 23) {
                                wrapper = new ToastCompatWrapper(utils);
                                break resolve;
                            }
                            if (!Settings.canDrawOverlays(toasts.ActivityStackUtil.getApplication())) {
                                wrapper = new ToastCompatWrapper(utils);
                                break resolve;
                            }
                        }
                        // Reached when the checker denies, or when it allows on SDK 23 or later
                        // with overlay rights; below SDK 25, type 2005 is used without any overlay
                        // check.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt < 25) {
                            wrapper = new WindowToastWrapper(2005);
                        } else if (Settings.canDrawOverlays(toasts.ActivityStackUtil.getApplication())) {
                            if (sdkInt >= 26) {
                                wrapper = new WindowToastWrapper(2038);
                            } else {
                                wrapper = new WindowToastWrapper(2002);
                            }
                        } else {
                            // SDK 25 or later without overlay rights falls back to the utils-based
                            // window wrapper.
                            wrapper = new WindowToastWrapper(utils, 0);
                        }
                    }
                    // Held weakly so ToastUtils does not keep a shown wrapper alive; each run
                    // replaces the previous reference.
                    ToastUtils.currentWrapper = new WeakReference<>(wrapper);
                    ToastUtils wrapperUtils = wrapper.utils;
                    wrapperUtils.getClass();
                    boolean isDark = "dark".equals(null);
                    CharSequence message = (CharSequence) payload;
                    // Four icon slots; each filled slot sets its drawable as the background of a
                    // matching view and makes that view visible.
                    Drawable[] icons = wrapperUtils.icons;
                    View view;
                    // When every icon slot is empty, view stays null and the toast's own view is
                    // reused below; a custom layout is inflated when at least one icon is set.
                    if (!isDark && !"light".equals(null) && icons[0] == null && icons[1] == null && icons[2] == null
                            && icons[3] == null) {
                        view = null;
                    } else {
                        // The inflated layout must contain android.R.id.message, because setText
                        // below uses it without a null check.
                        view = ((LayoutInflater) toasts.ActivityStackUtil.getApplication().getSystemService("layout_inflater"))
                                .inflate(2131493092, null);
                        TextView textView = (TextView) view.findViewById(android.R.id.message);
                        if ("dark".equals(null)) {
                            ((GradientDrawable) view.getBackground().mutate()).setColor(Color.parseColor("#BB000000"));
                            textView.setTextColor(-1);
                        }
                        textView.setText(message);
                        if (icons[0] != null) {
                            View iconView = view.findViewById(2131297239);
                            Drawable drawable = icons[0];
                            WeakHashMap tags = ViewOffsetHelper.viewTags;
                            iconView.setBackground(drawable);
                            iconView.setVisibility(0);
                        }
                        if (icons[1] != null) {
                            View iconView = view.findViewById(2131297241);
                            Drawable drawable = icons[1];
                            WeakHashMap tags = ViewOffsetHelper.viewTags;
                            iconView.setBackground(drawable);
                            iconView.setVisibility(0);
                        }
                        if (icons[2] != null) {
                            View iconView = view.findViewById(2131297240);
                            Drawable drawable = icons[2];
                            WeakHashMap tags = ViewOffsetHelper.viewTags;
                            iconView.setBackground(drawable);
                            iconView.setVisibility(0);
                        }
                        if (icons[3] != null) {
                            View iconView = view.findViewById(2131297238);
                            Drawable drawable = icons[3];
                            WeakHashMap tags = ViewOffsetHelper.viewTags;
                            iconView.setBackground(drawable);
                            iconView.setVisibility(0);
                        }
                    }
                    // A custom view replaces the toast's view before show is called.
                    if (view != null) {
                        wrapper.view = view;
                        wrapper.toast.setView(view);
                        wrapper.show();
                    } else {
                        View existing = wrapper.toast.getView();
                        wrapper.view = existing;
                        // Inflating the layout when the toast has no view, or a view without a
                        // message TextView, gives the setText below a target.
                        if (existing == null || existing.findViewById(android.R.id.message) == null) {
                            View created = wrapper.view = ((LayoutInflater) toasts.ActivityStackUtil.getApplication().getSystemService("layout_inflater"))
                                    .inflate(2131493092, null);
                            wrapper.toast.setView(created);
                        }
                        ((TextView) wrapper.view.findViewById(android.R.id.message)).setText(message);
                        wrapper.show();
                    }
                    // Dispatch comes after show, with the code given at construction.
                    wrapper.dispatch(code);
                    return;
                }
            case 2:
                {
                    // consumer may be null, and code is then dropped.
                    fonts.TypefaceConsumer consumer = (fonts.TypefaceConsumer) ((app.export.TypefaceHolder) payload).consumer;
                    if (consumer != null) {
                        consumer.accept(code);
                    }
                    return;
                }
            case 3:
                {
                    // A copy made by the list constructor, so later changes to the caller's list
                    // do not affect this run.
                    ArrayList list = (ArrayList) payload;
                    int size = list.size();
                    // Only code 1 calls a() on each element; any other code just walks the list.
                    if (code != 1) {
                        for (; index < size; index++) {
                            ((g) list.get(index)).getClass();
                        }
                    } else {
                        for (; index < size; index++) {
                            ((g) list.get(index)).a();
                        }
                    }
                    return;
                }
            case 4:
                zabq.zak((zabq) payload, code);
                return;
            case 5:
                ((j_2) payload).Z.n0(code);
                return;
            // The default branch: payload is a ScrollTarget, and code is passed to scrollTo.
            default:
                ((ScrollTarget) payload).scrollTo(code);
                return;
        }
    }

    /**
     * The toast form: kind 1, with the text as payload and code later passed to wrapper.dispatch.
     */
    public ToastRunnable(CharSequence payload, int code) {
        kind = 1;
        ToastUtils utils = ToastUtils.INSTANCE;
        this.payload = payload;
        this.code = code;
    }

    /**
     * The scroll form: kind 6, which run handles in its default branch.
     */
    public ToastRunnable(int code, ScrollTarget payload) {
        kind = 6;
        this.code = code;
        this.payload = payload;
    }

    /**
     * The callback-list form: kind 3, and run walks the copied list.
     */
    public ToastRunnable(List list, int code, Throwable throwable) {
        kind = 3;
        common.AppContextHolder.requireNonNull(list, "initCallbacks cannot be null");
        payload = new ArrayList<>(list);
        this.code = code;
    }
}
