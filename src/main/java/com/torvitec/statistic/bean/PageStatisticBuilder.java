/*
 * Holds page values and copies them in createPageStatistic into a new PageStatistic tagged PN_2.
 * detail goes to "af", agent to "aa", googleAnalyticsId to "ga" and referer to "re".
 */
package com.torvitec.statistic.bean;

import android.content.Context;

public final class PageStatisticBuilder {

    /**
     * Null until resetReferer is called, and null values are left out of the JSON.
     */
    private String referer;
    private String agent;
    private String detail;
    private String googleAnalyticsId;

    public final PageStatistic createPageStatistic(Context context) {
        PageStatistic pageStatistic = new PageStatistic(context);
        pageStatistic.pn = BaseStatistic.PN_2;
        PageStatistic.setAf(pageStatistic, this.detail);
        PageStatistic.setAa(pageStatistic, this.agent);
        PageStatistic.setGa(pageStatistic, this.googleAnalyticsId);
        PageStatistic.setRe(pageStatistic, this.referer);
        return pageStatistic;
    }

    public final void setAgent(String str) {
        this.agent = str;
    }

    public final void setDetail(String str) {
        this.detail = str;
    }

    public final void setGoogleAnalyticsId(String str) {
        this.googleAnalyticsId = str;
    }


    /**
     * Stores "" instead of null, so "re" appears in the body as an empty string rather than being
     * omitted.
     */
    public final void resetReferer() {
        this.referer = "";
    }
}
