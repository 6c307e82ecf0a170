/*
 * Entry point for the address book and identity-card calls. Each method fixes an endpoint, builds
 * a JSON body (empty for plain lookups), wraps it with RequestUtils.buildParams, and hands a
 * matching RequestTask subclass to the xUtils task manager. Nothing is returned. Each task later
 * posts its parsed reply on the default EventBus, so callers subscribe to the response type
 * instead of waiting on the method. The class holds no state, so one instance can serve any number
 * of calls.
 */
package com.renrevel.address.request;

import android.content.Context;
import android.text.TextUtils;

import com.renrevel.utils.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddressApi {
    /**
     * 获取地址列表
     */
    public void listAddress(Context context) {
        // The list call takes no arguments, so an empty body is passed to buildParams.
        String url = "https://api.mall.example/appuseraddress/list";
        String bodyContent = "";
        RequestParams params = RequestUtils.buildParams(context, url, bodyContent);
        x.task().run(new ListAddressRequest(params));
    }

    /**
     * 添加地址
     */
    public void insertAddress(Context context, String bodyContent) {
        // bodyContent is sent as given, so the caller must have serialised the address JSON
        // itself.
        String url = "https://api.mall.example/appuseraddress/insert";
        RequestParams params = RequestUtils.buildParams(context, url, bodyContent);
        x.task().run(new SaveAddressRequest(params));
    }

    /**
     * 删除地址
     */
    public void deleteAddress(Context context, long id) {
        String url = "https://api.mall.example/appuseraddress/delete";
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed, and the request still goes out with whatever
        // the object held, here an empty object.
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, url, jsonObject.toString());
        // The id is also passed to the task, which stamps it onto the reply so subscribers know
        // which address was removed.
        x.task().run(new DeleteAddressRequest(params, id));
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAddress(Context context, long id) {
        String url = "https://api.mall.example/appuseraddress/default";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, url, jsonObject.toString());
        // As with delete, the id travels with the task and is set on the reply for subscribers.
        x.task().run(new SetDefaultAddressRequest(params, id));
    }

    /**
     * 更新地址
     */
    public void updateAddress(Context context, String bodyContent) {
        String url = "https://api.mall.example/appuseraddress/update";
        RequestParams params = RequestUtils.buildParams(context, url, bodyContent);
        x.task().run(new UpdateAddressRequest(params));
    }

    /**
     * 获取默认地址
     */
    public void findDefaultAddress(Context context,String reqId) {
        String url = "https://api.mall.example/appuseraddress/finddefault";
        String bodyContent = "";
        RequestParams params = RequestUtils.buildParams(context, url, bodyContent);
        // reqId is not put in the body; the task copies it onto the reply so a subscriber can tell
        // its own lookup apart from others.
        x.task().run(new FindDefaultAddressRequest(params, reqId));
    }

    /**
     * 获取身份证列表
     */
    public void listIdentity(Context context) {
        String url = "https://api.mall.example/user/listAppUserIdentity";
        String bodyContent = "";
        RequestParams params = RequestUtils.buildParams(context, url, bodyContent);
        x.task().run(new ListIdentityRequest(params));
    }


    /**
     * 保存身份证
     */
    public void saveIdentity(Context context, String idFront, String idBack, String idCard, String realName, String cellphone) {
        String url = "https://api.mall.example/user/saveAppUserIdentity";
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so the else branch keeps
            // frontImage in the body even when idFront is null or empty.
            if (!TextUtils.isEmpty(idFront)) {
                jsonObject.put("frontImage", idFront);
            } else {
                jsonObject.put("frontImage", "");
            }
            if (!TextUtils.isEmpty(idBack)) {
                jsonObject.put("backImage", idBack);
            } else {
                jsonObject.put("backImage", "");
            }
            // Unlike the images, these three values are put as given, and a null value drops its
            // key from the body.
            jsonObject.put("identificationCard", idCard);
            jsonObject.put("userName", realName);
            jsonObject.put("mobile", cellphone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, url, jsonObject.toString());
        x.task().run(new SaveIdentityRequest(params));
    }

    /**
     * 删除身份证
     */
    public void deleteIdentity(Context context, String appUserId) {
        String url = "https://api.mall.example/user/deleteAppUserIdentity";
        JSONObject jsonObject = new JSONObject();
        try {
            // The identity id is sent as a string here, while the address calls send a long.
            jsonObject.put("id", appUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, url, jsonObject.toString());
        x.task().run(new DeleteIdentityRequest(params));
    }

    /**
     * 更新身份证
     */
    public void updateIdentity(Context context, String appUserId, String idFront, String idBack, String cellphone) {
        String url = "https://api.mall.example/user/updateAppUserIdentity";
        JSONObject jsonObject = new JSONObject();
        try {
            // This uses the same empty-image handling as saveIdentity, so both image keys are
            // present in the body.
            if (!TextUtils.isEmpty(idFront)) {
                jsonObject.put("frontImage", idFront);
            } else {
                jsonObject.put("frontImage", "");
            }
            if (!TextUtils.isEmpty(idBack)) {
                jsonObject.put("backImage", idBack);
            } else {
                jsonObject.put("backImage", "");
            }
            // Only the id, the images and mobile are sent; the name and card number are not part
            // of an update.
            jsonObject.put("id", appUserId);
            jsonObject.put("mobile", cellphone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, url, jsonObject.toString());
        x.task().run(new UpdateIdentityRequest(params));
    }

    /**
     * 设置默认身份证
     */
    public void setDefaultIdentity(Context context, String id) {
        String url = "https://api.mall.example/user/appUserSetDefaultIdentity";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = RequestUtils.buildParams(context, url, jsonObject.toString());
        x.task().run(new SetDefaultIdentityRequest(params));
    }

    /**
     * 获取默认身份证
     */
    public void findDefaultIdentity(Context context, String reqId) {
        String url = "https://api.mall.example/user/appUserDefaultIdentity";
        String bodyContent = "";
        RequestParams params = RequestUtils.buildParams(context, url, bodyContent);
        // This uses the same reqId tagging as findDefaultAddress, and the result is returned as a
        // DefaultIdentityResponse.
        x.task().run(new FindDefaultIdentityRequest(params, reqId));
    }
}
