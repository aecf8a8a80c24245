/*
 * An abstract Room database with one DAO accessor, typed as ComponentHolder.
 */
package com.torvitec.video.subscribe.subscription

import app.data.ComponentHolder
import androidx.room.RoomDatabase

abstract class SubscriptionBeanDatabase : RoomDatabase() {

    abstract fun subscriptionDao(): ComponentHolder

}
