package app.gif.ui;

import android.graphics.drawable.Drawable;
import android.util.Size;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvitec.video.AppApplication;
import com.torvitec.video.module.gif.GifEditorActivity;

import app.aging.FeatureRouter;

import app.analytics.AnalyticsEvent;

import app.billing.BillingHolder;

import app.options.RequestFlags;

import app.signature.SignatureKey;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kinds 0 and 1 configure a Glide request for an editor thumbnail; the default kind fills an analytics event.
public final class ImageTaskAction implements Function1 {
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final Object target;

    public ImageTaskAction(Object primary, Object secondary, Object target, int type) {
        this.mode = type;
        this.primary = primary;
        this.secondary = secondary;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Field types depend on kind. Kinds 0 and 1: Integer, Size, AppCompatImageView. Default:
        // event name String, AppApplication, FeatureRouter or null.
        Object t2 = this.target;
        Object s = this.secondary;
        Object p = this.primary;
        switch (this.mode) {
            case 0: {
                com.bumptech.glide.l_2 request = (com.bumptech.glide.l_2) obj;
                int i = GifEditorActivity.preloadResource;
                // The drawable currently shown is read before the request is built and passed to
                // n.
                Drawable drawable = ((AppCompatImageView) t2).getDrawable();
                com.bumptech.glide.l_2 signed = (com.bumptech.glide.l_2) request.u(new SignatureKey((Integer) p));
                Size size = (Size) s;
                com.bumptech.glide.l_2 sized = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) signed.l(size.getWidth(),
                        size.getHeight())).c()).n(drawable);
                return (com.bumptech.glide.l_2) sized.s(RequestFlags.BOOLEAN_OPTION, Boolean.TRUE);
            }
            case 1: {
                com.bumptech.glide.l_2 request2 = (com.bumptech.glide.l_2) obj;
                int i2 = GifEditorActivity.preloadResource;
                Drawable drawable2 = ((AppCompatImageView) t2).getDrawable();
                com.bumptech.glide.l_2 signed2 = (com.bumptech.glide.l_2) request2.u(new SignatureKey((Integer) p));
                Size size2 = (Size) s;
                // Differs from kind 0 only by calling h() instead of c() after sizing.
                com.bumptech.glide.l_2 sized2 = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) signed2.l(size2.getWidth(),
                        size2.getHeight())).h()).n(drawable2);
                return (com.bumptech.glide.l_2) sized2.s(RequestFlags.BOOLEAN_OPTION, Boolean.TRUE);
            }
            default: {
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
                AppApplication appApplication = AppApplication.instance;
                analyticsEvent.eventName = (String) p;
                // Whole seconds since launchTime, truncated: 90500 ms gives "90".
                analyticsEvent.detail = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - ((AppApplication) s).launchTime));
                analyticsEvent.value = String.valueOf(BillingHolder.query(((AppApplication) s).getApplicationContext()));
                FeatureRouter featureRouter = (FeatureRouter) t2;
                // With a null router, the event is filled in but not delivered anywhere.
                if (featureRouter != null) {
                    featureRouter.invoke(analyticsEvent);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
