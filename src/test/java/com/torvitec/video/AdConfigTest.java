package com.torvitec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ads.AdPlacement;
import app.ad.config.AdConfigRoot;
import app.ad.config.AdItemConfig;
import app.ads.StartPage;
import com.at.android.ad.core.ConfigMapAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: the ad config parsed from the remote settings text; J2: the splash placement. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private static final String SETTINGS = "{\"version\":7,\"cfgs\":[{\"position\":\"insert\",\"type\":1,\"dailyLimit\":3,"
            + "\"timeRanges\":\"09:00-12:00\",\"intervalUnits\":2,\"requestIntervalUnits\":1,\"rewardProtectUnits\":0,"
            + "\"ad_close_control\":0,\"first_open\":1,\"sources\":[{\"unitId\":\"u1\",\"typeCode\":3}]}]}";

    @Test
    public void placementEntryIsParsed() {
        AdConfigRoot root = new Gson().fromJson(SETTINGS, AdConfigRoot.class);
        assertEquals(Integer.valueOf(7), root.getVersion());
        AdItemConfig item = root.getConfigs().get(0);
        assertEquals("insert", item.getPosition());
        assertEquals(1, item.getType());
        assertEquals(Integer.valueOf(3), item.getDailyLimit());
        assertEquals(Integer.valueOf(2), item.getIntervalUnits());
        assertEquals("09:00-12:00", item.getTimeRanges());
        assertEquals("u1", item.getSources().get(0).getUnitId());
        assertEquals(3, item.getSources().get(0).getTypeCode());
    }

    @Test
    public void paramsMapKeepsWholeNumbersAsInts() {
        Type type = new TypeToken<Map<String, Object>>() {}.getType();
        Gson gson = new GsonBuilder().registerTypeAdapter(type, new ConfigMapAdapter()).create();
        Map<String, Object> params = gson.fromJson("{\"ad_close_control\":0,\"first_open\":1,\"ratio\":0.5}", type);
        assertEquals(Integer.valueOf(0), params.get("ad_close_control"));
        assertEquals(Integer.valueOf(1), params.get("first_open"));
        assertEquals(0.5, (Double) params.get("ratio"), 0.0);
    }

    @Test
    public void splashTakesTheFirstStartPageOnce() {
        assertSame(StartPage.firstPage, AdPlacement.forSplash());
        assertSame(StartPage.secondPage, AdPlacement.forSplash());
        assertSame(StartPage.secondPage, AdPlacement.forSplash());
    }
}
