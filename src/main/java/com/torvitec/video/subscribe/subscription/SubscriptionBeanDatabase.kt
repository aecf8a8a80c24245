package com.torvitec.video.subscribe.subscription

import app.data.ComponentHolder
import ad.tracking.n_2

abstract class SubscriptionBeanDatabase : n_2() {

    /**
     * Abstract, so each concrete subclass decides which holder it returns.
     */
    abstract fun subscriptionDao(): ComponentHolder

}
