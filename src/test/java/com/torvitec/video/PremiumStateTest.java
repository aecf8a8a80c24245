package com.torvitec.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.subscribe.data.SubscribeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the premium state is the stored purchase state, unpaid without a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PremiumStateTest {
    @Test
    public void noPurchaseAnswersUnpaid() {
        assertFalse(com.bumptech.glide.d_2.N());
        assertFalse(com.bumptech.glide.e_2.o().isSubscribed());
    }

    @Test
    public void storedPurchaseStateIsReadBack() {
        SubscribeHelper helper = new SubscribeHelper();
        helper.setSubscribed(true);
        assertTrue(new SubscribeHelper().isSubscribed());
        helper.setSubscribed(false);
        assertFalse(new SubscribeHelper().isSubscribed());
    }
}
