/*
 * Database type whose one addition over DatabaseBase is a SubscriptionBeanDao getter.
 */
package com.torvitec.subscribe.subscription;

import dao.SubscriptionBeanDao;
import database.DatabaseBase;

public abstract class SubscriptionBeanDatabase extends DatabaseBase {
    public abstract SubscriptionBeanDao getSubscriptionBeanDao();
}
