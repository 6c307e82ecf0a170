/*
 * Entry points for the community screens. Most methods wrap caller-prepared params in a
 * RequestTask subclass and run it through x.task(), and the results arrive later as EventBus
 * events. Two methods build their own params from a Context. Two others post directly with a
 * caller-supplied callback instead of using a task. Ids passed alongside params are carried
 * through to the posted response.
 */
package com.renrevel.community;

import android.content.Context;

import com.renrevel.callback.LoggingCallback;
import com.renrevel.utils.ActivityUtils;
import com.renrevel.utils.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 社区参数构建
 */
public class CommunityRequests {
    /*
    查询用户可分配的金额和余额
     */
    public void loadAllotamount(Context context) {
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/discount/allotamount","");
        x.task().run(new AllotamountTask(params));
    }

    /*
         领取红包
         */
    public void aquireRedPackage(RequestParams params, String reqId) {
        x.task().run(new AquireRedPackageTask(params, reqId));
    }

    /*
    社区图文列表
     */
    public void listCommunityContent(RequestParams params, String keyword) {
        x.task().run(new CommunityContentListTask(params, keyword));
    }

    /*
    删除社区文章
     */
    public void deleteCommunityContent(Context context, String id) {
        // The body is a JSON object holding only the id, for example id "42" gives {"id":"42"};
        // org.json drops a null value, so a null id yields {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            // Caught only because put declares the checked exception; a literal key with a String
            // value does not trigger it.
            e.printStackTrace();

        }
        RequestParams params = RequestUtils.buildParams(context, "https://api.shop.example/communitycontent/deletecommunitycontent", jsonObject.toString());
        // The same id doubles as the task's reqId, so the delete event can be matched to the
        // removed item.
        x.task().run(new DeleteCommunityContentTask(params, id));
    }

    /*
  查询社区图文内容
   */
    public void detailCommunityContent(RequestParams params, String id) {
        x.task().run(new DetailCommunityContentTask(params, id));
    }

    /*
查询社区相关商品(内容详情关联商品)
*/
    public void findRelativeGoods(RequestParams params, String reqId) {
        x.task().run(new FindRelativeGoodsTask(params, reqId));
    }

    /*
        获取点评列表
        */
    public void findContentComments(RequestParams params, String reqId) {
        x.task().run(new FindContentCommentTask(params, reqId));
    }

    /*
查询喜欢该条社区内容的用户信息和数量
*/
    public void findLikeUsers(RequestParams params) {
        x.task().run(new FindLikeUserTask(params));
    }

    /*
    查询社区内容红包
     */
    public void findRedPacket(RequestParams params) {
        x.task().run(new FindRedPacketTask(params));
    }

    /*
    社区内容新增
     */
    public void insertContent(RequestParams params) {
        x.task().run(new InsertContentTask(params));
    }

    /*
社区内容点评新增
*/
    public void insertContentComment(RequestParams params, String reqId) {
        x.task().run(new InsertContentCommentTask(params, reqId));
    }

    /**
     * 社区内容点赞新增
     */
    public void insertContentLike(RequestParams params, String reqId) {
        x.task().run(new InsertContentLikeTask(params, reqId));
    }

    // 无网络时不发送请求
    public void postWithNetworkCheck(Context context, RequestParams params, LoggingCallback<String> callback) {
        // Without a network the method returns silently and the callback is never invoked, so
        // callers must not wait on it.
        if (!ActivityUtils.isNetworkAvailable(context)) {
            return;
        }
        // Asynchronous xUtils post: the callback, not EventBus, receives the outcome.
        x.http().post(params, callback);
    }
    public void insertDefinedLabel(RequestParams params) {
        x.task().run(new InsertDefinedLabelTask(params));
    }

    public void post2(RequestParams params, LoggingCallback<String> callback) {
        // Does the same as the checked variant but sends even when offline, leaving failure
        // reporting to the callback.
        x.http().post(params, callback);
    }
    /*
    用户关注添加（关注用户和关注标签）
     */
    public void insertUserFocus(RequestParams params, String reqId) {
        x.task().run(new InsertUserFocusTask(params, reqId));
    }

    /*
    商品的社区引用的标签列表
     */
    public void listCommunityLabels(RequestParams params) {
        x.task().run(new ListCommunityLabelsTask(params));
    }

    public void listRecommendUsers(RequestParams params) {
        x.task().run(new ListRecommendUserTask(params));
    }
}
