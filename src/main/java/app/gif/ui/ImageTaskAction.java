/*
 * Carries three values typed as Object plus a mode and applies them to the argument of invoke. In
 * modes 0 and 1, primary is an Integer key, secondary a Size and target the AppCompatImageView
 * being loaded, and invoke returns the configured Glide RequestBuilder. In other modes, primary is
 * the event name, secondary the AppApplication and target an optional FeatureRouter that receives
 * the filled event. Pairing a mode with values of other types fails with ClassCastException at the
 * casts.
 */
package app.gif.ui;

import android.graphics.drawable.Drawable;
import android.util.Size;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvitec.video.AppApplication;
import com.torvitec.video.module.gif.GifEditorActivity;

import app.aging.FeatureRouter;

import analytics.AnalyticsEvent;

import holder.BillingHolder;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.signature.ObjectKey;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kinds 0 and 1 configure a Glide request for an editor thumbnail; the default kind fills an analytics event.
public final class ImageTaskAction implements Function1 {
    /**
     * Chooses both the branch in invoke and how the three stored values are cast.
     */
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
        Object t2 = this.target;
        Object s = this.secondary;
        Object p = this.primary;
        switch (this.mode) {
            case 0: {
                com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) obj;
                int i = GifEditorActivity.preloadResource;
                // The drawable currently shown is read before the request is built and passed to
                // placeholder.
                Drawable drawable = ((AppCompatImageView) t2).getDrawable();
                // The ObjectKey signature becomes part of Glide's cache key, so requests with
                // different Integer keys do not share cached results for the same model.
                com.bumptech.glide.RequestBuilder signed = (com.bumptech.glide.RequestBuilder) request.signature(new ObjectKey((Integer) p));
                Size size = (Size) s;
                // override fixes the target size to the given Size, and centerCrop fills that box,
                // cropping whatever overflows.
                com.bumptech.glide.RequestBuilder sized = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) signed.override(size.getWidth(),
                        size.getHeight())).centerCrop()).placeholder(drawable);
                // This option makes Downsampler return a bitmap of exactly the override
                // dimensions.
                return (com.bumptech.glide.RequestBuilder) sized.set(Downsampler.FIX_BITMAP_SIZE_TO_REQUESTED_DIMENSIONS, Boolean.TRUE);
            }
            case 1: {
                com.bumptech.glide.RequestBuilder request2 = (com.bumptech.glide.RequestBuilder) obj;
                int i2 = GifEditorActivity.preloadResource;
                Drawable drawable2 = ((AppCompatImageView) t2).getDrawable();
                com.bumptech.glide.RequestBuilder signed2 = (com.bumptech.glide.RequestBuilder) request2.signature(new ObjectKey((Integer) p));
                Size size2 = (Size) s;
                // Differs from kind 0 only by calling fitCenter() instead of centerCrop() after sizing.
                com.bumptech.glide.RequestBuilder sized2 = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) signed2.override(size2.getWidth(),
                        size2.getHeight())).fitCenter()).placeholder(drawable2);
                return (com.bumptech.glide.RequestBuilder) sized2.set(Downsampler.FIX_BITMAP_SIZE_TO_REQUESTED_DIMENSIONS, Boolean.TRUE);
            }
            default: {
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
                AppApplication appApplication = AppApplication.instance;
                analyticsEvent.eventName = (String) p;
                // Detail is whole seconds since launchTime, truncated: 12,900 ms after launch
                // gives 12.
                analyticsEvent.detail = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - ((AppApplication) s).launchTime));
                // Value is the billing state from BillingHolder, written as text.
                analyticsEvent.value = String.valueOf(BillingHolder.getState(((AppApplication) s).getApplicationContext()));
                FeatureRouter featureRouter = (FeatureRouter) t2;
                // With a null router the event is filled in but not passed on.
                if (featureRouter != null) {
                    featureRouter.invoke(analyticsEvent);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
