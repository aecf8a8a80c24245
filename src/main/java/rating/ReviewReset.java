package rating;

import org.greenrobot.eventbus.EventBus;

import rate.InAppReviewEvent;

/**
 * Posted after the in-app review flow could not start (ActionDispatcher kind 29): tells the result
 * page that the review ended, and with which outcome.
 */
public final class ReviewReset implements Runnable {
    public final boolean success;

    public ReviewReset(boolean success) {
        this.success = success;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new InAppReviewEvent(success));
    }
}
