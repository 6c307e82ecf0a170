/*
 * Collects the entry points that start user-related server calls. Each method either builds
 * RequestParams from a context, an endpoint and a JSON body through RequestUtils.buildParams, or
 * takes params the caller has already built. It then queues the matching task with x.task().run.
 * No method returns a result; each task posts its parsed response on the EventBus, so callers
 * learn the outcome by subscribing to that response type. The class holds no state, so one
 * instance can serve any number of calls.
 */
package com.renrevel.mine.api;

import android.content.Context;

import com.renrevel.login.api.FindAppUserRunnable;
import com.renrevel.mine.activity.FightGroupFragment;
import com.renrevel.utils.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AppUserEditor {
    public AppUserEditor() {
    }

    public void updateAppUserSign(Context context) {
        // An empty body string is passed for calls that need no arguments.
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/user/updateAppUserSign", "");
        x.task().run(new UpdateAppUserSignTask(params));
    }

    /**
     * Takes ready-made params, so the caller decides both the endpoint and the body.
     */
    public void runAppUsersCollection(RequestParams params) {
        x.task().run(new AppUsersCollectionTask(params));
    }

    public void clearBrowseRecord(Context context) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/counterSku/clearBrowseRecord", "");
        x.task().run(new ClearBrowseRecordTask(params));
    }

    /**
     * The checked flag is not put into the body; it only rides along to CollectionGoodsTask, which
     * copies it onto the response.
     */
    public void collectionGoods(Context context,String skuId, boolean checked) {
        JSONObject object = new JSONObject();
        try {
            // A null skuId leaves the key out, because JSONObject.put with a null value removes
            // the name instead of storing it.
            object.put("counterSkuId",skuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/personal/collectionGoods", object.toString());
        x.task().run(new CollectionGoodsTask(params,checked));
    }

    public void runEditAppUser(RequestParams params) {
        x.task().run(new EditAppUserTask(params));
    }

    public void findAppUser(Context context) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/user/findAppUser", "");
        x.task().run(new FindAppUserRunnable(params));
    }

    public void findAppUserRelateSku(Context context) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/user/findAppUserRelateSku", "");
        x.task().run(new AppUserRelateTask(params));
    }

    /**
     * The body holds only originatorId, e.g. {"originatorId":42}.
     */
    public void bargainGoodsDetail(Context context, int originatorId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("originatorId",originatorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context,"https://api.shop.example/activity/activityBargainGoodsDetail",jsonObject.toString());
        x.task().run(new CutPriceDetailTask(params));
    }

    /**
     * moreBargain and myBargainGoodsList send the same body shape, {"pageNo":n}, but they go to
     * different endpoints and post different response types.
     */
    public void moreBargain(Context context, int pageNo){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo",pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context,"https://api.shop.example/activity/moreBargain",jsonObject.toString());
        x.task().run(new CutPriceDetailGoodsTask(params));
    }

    public void myBargainGoodsList(Context context, int pageNo){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo",pageNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context,"https://api.shop.example/activity/myBargainGoodsList",jsonObject.toString());
        x.task().run(new CutPriceListTask(params));
    }

    public void teamBuyingOrderDetail(Context context, String code){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context,"https://api.shop.example/activity/detailteambuyingorder",jsonObject.toString());
        x.task().run(new FightGroupDetailTask(params));
    }

    /**
     * The status is used twice: as an optional filter in the body and as a tag that FightGroupTask
     * copies onto its response.
     */
    public void teamBuyingOrders(Context context, int pageNo,int status){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo",pageNo);
            // With status equal to FightGroupFragment.defaultStatus and pageNo 1, the body is just
            // {"pageNo":1}; any other status adds activityStatus with that value.
            if(status!= FightGroupFragment.defaultStatus){
                jsonObject.put("activityStatus",status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/activity/teambuyingorder",jsonObject.toString());
        x.task().run(new FightGroupTask(params,status));
    }

    public void exchangeRedpackageAmount(Context context, String code){
        JSONObject jsonObject = new JSONObject();
        try {
            // A null code leaves the key out, the same as skuId in collectionGoods.
            jsonObject.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context,"https://api.shop.example/discount/exchangeRedpackageAmount",jsonObject.toString());
        x.task().run(new VipSeedsTask(params));
    }

    public void listAppUserSign(Context context) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/user/listAppUserSign", "");
        x.task().run(new AppUserSignListTask(params));
    }

    public void runListUserBrower(RequestParams params) {
        x.task().run(new ListUserBrowerTask(params));
    }

    /**
     * date goes into the body under the name month exactly as given; this method does no checking
     * or formatting.
     */
    public void redpackageLog(Context context, int pageNo, String date){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo",pageNo);
            jsonObject.put("month",date);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = RequestUtils.buildParams(context,"https://api.shop.example/discount/redpackagelog",jsonObject.toString());
        x.task().run(new RedpackageLogTask(params));
    }

    /**
     * type is passed unchanged to UpdateTask, along with params that carry an empty body.
     */
    public void lastVersion(Context context, final int type){
        RequestParams params = RequestUtils.buildParams(context,"https://api.shop.example/system/lastversion","");
        x.task().run(new UpdateTask(params,type));
    }

    /**
     * Like the other run methods, this only queues UserAndCountTask with params the caller built.
     */
    public void runSystemTask(RequestParams params) {
        x.task().run(new UserAndCountTask(params));
    }

    /**
     * As runSystemTask, and the task copies reqId onto the response.
     */
    public void runSystemTask(RequestParams params, String reqId) {
        UserAndCountTask task = new UserAndCountTask(params);
        task.setReqId(reqId);
        x.task().run(task);
    }
}
