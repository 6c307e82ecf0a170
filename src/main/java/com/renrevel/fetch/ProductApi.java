/*
 * Entry points for product, evaluation, share and config calls. Each method builds RequestParams
 * through RequestUtils.buildParams from a context, an endpoint URL and a body string (JSON text or
 * empty), wraps them in a new task and hands it to x.task().run. No method returns a result: the
 * tasks publish their parsed responses on EventBus, so callers must subscribe to the matching
 * response type. Methods that build a JSONObject print a JSONException and still send whatever
 * fields were already put.
 */
package com.renrevel.fetch;

import android.content.Context;

import com.renrevel.home.request.LoadHomePagePopupTask;
import com.renrevel.product.entities.GoodsEvaluateReq;
import com.renrevel.utils.RequestUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 商品网络API接口
 */
public class ProductApi {

    /**
     * 获取配送说明
     * @param deliveryTypes
     */
    public void listGoodsDeliveryDescribe(Context context, List<Integer> deliveryTypes) {
        // The body is the list's toString form; for example, types 1 and 2 give "[1, 2]", which is
        // also valid JSON array text, and a null list gives "null".
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/counterSku/listGoodsDeliveryDescribe", String.valueOf(deliveryTypes));
        ProductDeliveryDescribesTask productDeliveryDescribesTask = new ProductDeliveryDescribesTask(requestParams);

        x.task().run(productDeliveryDescribesTask);

    }

    /**
     * 获取商品属性
     * @param branchId
     */
    public void listGoodsDescribesByBranchId(Context context, long branchId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put throws, the stack trace is printed and the object is sent without that key.
            jsonObject.put("branchId", branchId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/counterSku/listGoodsDescribesByBranchId", jsonObject.toString());
        ProductDescribesTask productDescribesTask = new ProductDescribesTask(requestParams);

        x.task().run(productDescribesTask);
    }

    /**
     * 提交评价
     * @param req
     */
    public void submitGoodsEvaluate(Context context, GoodsEvaluateReq req) {
        // The request object is serialized whole by Gson into the body; the resulting
        // GoodsEvaluate reply is posted by GoodsEvaluateTask.
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/order/goodsEvaluate", new Gson().toJson(req));
        GoodsEvaluateTask goodsEvaluateTask = new GoodsEvaluateTask(requestParams);

        x.task().run(goodsEvaluateTask);
    }

    /**
     * 获取商品分销分享链接
     * @param skuCode
     * @param mobile
     * @param shareType
     */
    public void getGoodsShareLink(Context context, String skuCode, String mobile, int shareType) {
        // Parameters are concatenated into the query string without encoding and the body is
        // empty; ShareFenXiaoTask sends this with a GET. For example, skuCode "A1", mobile "123"
        // and shareType 2 yield "...&skuCode=A1&mobile=123&shareType=2".
        RequestParams requestParams = RequestUtils.buildParams(context, "https://miniapp.shop.example/web/index.php?r=api/shop/goods/goods-share-link&skuCode="+skuCode+"&mobile="+mobile+"&shareType="+shareType, "");
        ShareFenXiaoTask shareFenXiaoTask = new ShareFenXiaoTask(requestParams);
        x.task().run(shareFenXiaoTask);
    }

    /**
     * 获取商品详情
     * @param id
     */
    public void getSkuDetailThirdVersion(Context context, long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/counterSku/skuDetailThirdVersion", jsonObject.toString());
        // The id is both sent in the body and handed to the task, which stamps it onto the
        // response as counterSkuId.
        ProductDetailTask productDetailTask = new ProductDetailTask(requestParams, id);

        x.task().run(productDetailTask);
    }

    /**
     * 获取商品评预览论列表
     * @param counterSku
     * @param pageNo
     * @param pageSize
     */
    public void listGoodsComments(Context context, long counterSku, int pageNo, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameter is sent under the key "counterSkuId", and the same value is passed to
            // the task to tag the response.
            jsonObject.put("counterSkuId", counterSku);
            jsonObject.put("pageNo", pageNo);
            // Paging values are sent as given; no range check is done here.
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/counterSku/goodscommentList", jsonObject.toString());
        ProductCommentTask productCommentTask = new ProductCommentTask(requestParams, counterSku);

        x.task().run(productCommentTask);
    }

    /**
     * 查询商品详情页推荐
     * @param counterSku
     */
    public void findSkuDetailRecommend(Context context, long counterSku) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("counterSkuId", counterSku);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/counterSku/findSkuDetailRecommend", jsonObject.toString());
        // counterSku is passed to the task as well as in the body.
        SkuDetailRecommendTask skuDetailRecommendTask = new SkuDetailRecommendTask(requestParams, counterSku);

        x.task().run(skuDetailRecommendTask);
    }

    public void findGoodsEvaluateLabels(Context context) {
        // An empty body is sent; the endpoint takes no parameters here.
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/order/findGoodsEvaluateLabels", "");
        GoodsEvaluateLabelsTask goodsEvaluateLabelsTask = new GoodsEvaluateLabelsTask(requestParams);

        x.task().run(goodsEvaluateLabelsTask);

    }

    /*
     * Describe: 获取商品社区信息列表
     */
    public void listSkuCommunityContent(Context context, long counterSkuId, int pageNo, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            // Key order in the JSON does not matter; only the three values are sent.
            jsonObject.put("counterSkuId", counterSkuId);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/communitycontent/skuCommunityContentList", jsonObject.toString());
        // Unlike listGoodsComments, the sku id is not given to the task, so the posted response
        // carries no caller-side id.
        SkuCommunityContentTask skuCommunityContentTask = new SkuCommunityContentTask(requestParams);

        x.task().run(skuCommunityContentTask);
    }

    public void getSystemConfigInfo(Context context) {

        // The result arrives as an event from SystemConfigInfoTask.
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/user/systemConfigInfo", "");
        SystemConfigInfoTask systemConfigInfoTask = new SystemConfigInfoTask(requestParams);
        x.task().run(systemConfigInfoTask);
    }

    public void loadHomePagePopup(Context context) {
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/topTab/loadHomePagePopup", "");
        // Uses LoadHomePagePopupTask from the home request package, but it goes through the same
        // buildParams-and-run path.
        LoadHomePagePopupTask loadHomePagePopupTask = new LoadHomePagePopupTask(requestParams);
        x.task().run(loadHomePagePopupTask);
    }

    public void getInteractionConfig(Context context) {
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/system/config/interaction", "");
        SystemConfigInteractionTask systemConfigInteractionTask = new SystemConfigInteractionTask(requestParams);
        // Delivers its reply through SystemConfigInteractionTask.
        x.task().run(systemConfigInteractionTask);
    }

    public void shareAppUserBySkuId(Context context, long counterSkuId, int shareType) {
        // Converts the numeric id to text, for example 1024 becomes "1024", and reuses
        // shareAppUser, so the id is sent as shareId.
        String counterSkuIdStr = "" + counterSkuId;
        shareAppUser(context, counterSkuIdStr, shareType);
    }

    // shareId is only attached to the posted response, not sent to the server
    public void shareAppUserWithoutId(Context context, String shareId, int shareType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body holds only shareType, for example {"shareType":2}, at the same endpoint
            // that shareAppUser uses.
            jsonObject.put("shareType", shareType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/user/appUserShare", jsonObject.toString());
        AppUserShareTask appUserShareTask = new AppUserShareTask(requestParams, shareId);

        x.task().run(appUserShareTask);
    }

    public void shareAppUser(Context context, String shareId, int shareType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // shareId goes into the body as a string and is also stamped onto the posted
            // AppUserShareResponse.
            jsonObject.put("shareId", shareId);
            jsonObject.put("shareType", shareType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/user/appUserShare", jsonObject.toString());
        AppUserShareTask appUserShareTask = new AppUserShareTask(requestParams, shareId);
        x.task().run(appUserShareTask);
    }

    public void shareAppUserDone(Context context, String shareId, int shareType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareId", shareId);
            jsonObject.put("shareType", shareType);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The reply is only logged by AppUserShareDoneTask; no event follows this call.
        RequestParams requestParams = RequestUtils.buildParams(context, "https://api.shop.example/user/appUserShareDone", jsonObject.toString());
        AppUserShareDoneTask appUserShareDoneTask = new AppUserShareDoneTask(requestParams);
        x.task().run(appUserShareDoneTask);
    }

}
