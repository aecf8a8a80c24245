/*
 * Keeps an application-level context, reports a purchase type for billing, and turns a lazily
 * supplied JSON string into an AbTestBean with Gson. parseAbTest depends on jsonProvider having
 * been set first; with no provider it returns null.
 */
package app.subscribe.data;

import abtest.AbTestBean;

import app.billing.BillingHelper;
import app.billing.PurchaseWrapper;
import app.helper.HelperUtils;
import app.providers.LazyFactory;

import com.google.gson.Gson;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class AbTestManager {
    public static final HashMap cache = new HashMap();

    public static List cachedList = new ArrayList();

    public static AbTestManager instance;

    public final Context appContext;

    public LazyFactory jsonProvider;

    public BillingHelper abTestConfig;

    public String abTestJson;

    public AbTestManager(Context context) {
        // Prefers the application context so the manager keeps that one rather than the given
        // context, falling back to the given one when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext != null ? applicationContext : context;
    }

    public static final String getPurchaseType(AbTestManager manager, PurchaseWrapper purchase) {
        // The purchase JSON is only parsed; every purchase is reported as a subscription.
        try {
            new JSONObject(purchase.purchase.getOriginalJson()).has("autoRenewing");
            return "subs";
        } catch (Throwable e) {
            // Any failure reading or parsing the purchase JSON is logged with its message and the
            // method still returns subs.
            HelperUtils.logError("detect purchase auto renewing failed", e.getMessage());
            return "subs";
        }
    }

    public final AbTestBean parseAbTest() {
        // With a null provider json stays null, so the method logs that and returns null.
        LazyFactory provider = jsonProvider;
        String json;
        if (provider != null) {
            json = (String) provider.invoke();
        } else {
            json = null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AbTest json = ");
        stringBuilder.append(json);
        HelperUtils.logDebug(stringBuilder.toString());
        if (json != null) {
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
            return new Gson().fromJson(json, AbTestBean.class);
        }
        return null;
    }
}
