/*
 * Loads one market page with a blocking POST and parses it into a HomePageResponse with Gson. It
 * then stamps the response with the market view id and class name that
 * ClickTracker.requestMarketPage passed in, and posts it on the default EventBus.
 */
package com.renrevel.home.request;

import com.renrevel.request.RequestTask;
import com.renrevel.home.entities.HomePageResponse;
import com.renrevel.utils.LogUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomePageRunnable extends RequestTask {

    /**
     * Copied onto the response only; the request body already holds it.
     */
    private String marketViewId;
    private String className;

    public HomePageRunnable(RequestParams params, String marketViewId, String className) {
        this.params = params;
        this.marketViewId = marketViewId;
        this.className = className;
    }

    private HomePageResponse requestHomePage() {
        String result = null;
        try {
            result = x.http().postSync(params, String.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtils.e("HomePageResponse 2", "result=" + result);
        HomePageResponse homePageResponse = null;
        if (result != null) {
            homePageResponse = new Gson().fromJson(result, HomePageResponse.class);
        }
        // Never null, so the setters in getData cannot hit a null reference, even after a failed
        // post.
        return null == homePageResponse ? new HomePageResponse() : homePageResponse;
    }

    @Override
    protected void getData() {
        HomePageResponse homePageResponse = requestHomePage();
        homePageResponse.setMarketViewId(marketViewId);
        // Both labels are set before posting, so subscribers still know which page and screen an
        // empty, failed reply belongs to.
        homePageResponse.setClassName(className);
        EventBus.getDefault().post(homePageResponse);
    }
}
