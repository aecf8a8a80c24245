package androidx.camera.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/** The app's own helpers filed under this name: extras put by key, whatever the value's type. */
public final class d_2 {
    private d_2() {
    }

    /** Puts value under key in intent's extras. */
    public static void u(Intent intent, String key, Object value) {
        intent.putExtras(v(new Bundle(), key, value));
    }

    /** Puts value under key in bundle; a type a Bundle can't hold throws. */
    public static Bundle v(Bundle bundle, String key, Object value) {
        bundle.putAll(BundleKt.bundleOf(new Pair<>(key, value)));
        return bundle;
    }
}
