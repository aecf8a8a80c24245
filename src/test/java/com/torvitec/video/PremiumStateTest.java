package com.torvitec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import app.subscribe.data.SubscribeHelper;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: the premium state is the stored purchase state, unpaid without a purchase; J07/J12 page links. */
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

    @Test
    public void termsAndPrivacyPagesAreLocalAssets() throws Exception {
        assertEquals("file:///android_asset/terms.html", com.google.firebase.b_2.r());
        assertEquals("file:///android_asset/privacy.html", com.google.firebase.b_2.s());
        for (String name : new String[] {"terms.html", "privacy.html"}) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
                assertTrue(in.read() > 0);
            }
        }
    }

    @Test
    public void extrasArePutWhateverTheirType() {
        Intent intent = new Intent();
        androidx.camera.core.d_2.u(intent, "extra_result", new java.io.File("/tmp/a.mp4"));
        Bundle args = new Bundle();
        androidx.camera.core.d_2.v(args, "is_allow_retain", false);
        assertEquals(new java.io.File("/tmp/a.mp4"), intent.getSerializableExtra("extra_result"));
        assertTrue(args.containsKey("is_allow_retain"));
        assertFalse(args.getBoolean("is_allow_retain", true));
    }
}
