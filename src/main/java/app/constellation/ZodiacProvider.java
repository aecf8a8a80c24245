/*
 * A supplier for CSLResultActivity whose type picks what it returns. Type 0 gives the activity's
 * ResultViewModel, and any other value gives a fresh map from each sign's display name to its
 * Chinese name.
 */
package app.constellation;

import com.torvitec.video.module.constellation.CSLResultActivity;

import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class ZodiacProvider implements Function0 {

    public final int type;

    public final CSLResultActivity activity;

    public ZodiacProvider(CSLResultActivity cSLResultActivity, int i10) {
        this.type = i10;
        this.activity = cSLResultActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CSLResultActivity cropHost = this.activity;
        switch (this.type) {
            case 0:
                ViewModelProvider componentHolder = new ViewModelProvider(cropHost);
                // A ViewModelProvider scoped to the activity returns the same ResultViewModel on
                // every call while that owner lives.
                return (ResultViewModel) componentHolder.get(ResultViewModel.class);
            default:
                // Insertion order follows the Zodiac declaration from ARIES to PISCES, using the
                // same string IDs, and LinkedHashMap keeps that order when iterated. If two
                // display names resolve to the same text, the later entry replaces the earlier
                // one.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put(cropHost.getResources().getString(2131820801), "白羊座");
                linkedHashMap.put(cropHost.getResources().getString(2131820811), "金牛座");
                linkedHashMap.put(cropHost.getResources().getString(2131820804), "双子座");
                linkedHashMap.put(cropHost.getResources().getString(2131820802), "巨蟹座");
                linkedHashMap.put(cropHost.getResources().getString(2131820805), "狮子座");
                linkedHashMap.put(cropHost.getResources().getString(2131820812), "处女座");
                linkedHashMap.put(cropHost.getResources().getString(2131820806), "天秤座");
                linkedHashMap.put(cropHost.getResources().getString(2131820810), "天蝎座");
                linkedHashMap.put(cropHost.getResources().getString(2131820809), "射手座");
                linkedHashMap.put(cropHost.getResources().getString(2131820803), "摩羯座");
                linkedHashMap.put(cropHost.getResources().getString(2131820800), "水瓶座");
                linkedHashMap.put(cropHost.getResources().getString(2131820808), "双鱼座");
                return linkedHashMap;
        }
    }
}
