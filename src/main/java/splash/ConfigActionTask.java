package splash;

import analytics.AnalyticsEvent;

import com.torvitec.video.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the t000_config_action event when the splash leaves: why it leaves, how long it was up and
 * its navigation state.
 */
public final class ConfigActionTask implements Function1 {
    public final String reason;
    public final SplashActivity activity;

    public ConfigActionTask(String reason, SplashActivity activity) {
        this.reason = reason;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
        analyticsEvent.action = this.reason;
        analyticsEvent.durationSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - this.activity.getLastUpdateMillis()));
        analyticsEvent.navigationState = String.valueOf(this.activity.getNavigationState());
        return Unit.INSTANCE;
    }
}
