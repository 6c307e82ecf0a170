/*
 * Opens the Sobot customer-service chat as the logged-in user, taking the id and nickname from the
 * "user" preferences, and signs that user out of Sobot again.
 */
package com.renrevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrevel.product.entities.ProductDetail;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;

/**
 * 智齿客服：以当前用户ID进入会话，从商品详情进入时带上商品咨询卡片
 */
public class ChatUtils {

    /**
     * @param productDetail 咨询的商品，为null时直接进入会话
     */
    public static void openCustomerService(Context context, ProductDetail productDetail) {
        SharedPreferences user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        Information info = new Information();
        // The stored long id is sent as text; with no saved user this is "0" and the nickname is
        // empty.
        info.setPartnerid(user.getLong("userId", 0) + "");
        info.setUser_nick(user.getString("userName", ""));
        // Only the SKU's goods name goes into the consulting card; without a SKU the chat opens
        // with no card.
        if (productDetail != null && productDetail.getSku() != null) {
            ConsultingContent content = new ConsultingContent();
            content.setSobotGoodsTitle(productDetail.getSku().getGoodsName());
            info.setConsultingContent(content);
        }
        ZCSobotApi.openZCChat(context, info);
    }

    /**
     * 退出智齿当前用户
     */
    public static void logoutSobot(Context context) {
        ZCSobotApi.outCurrentUserZCLibInfo(context);
    }
}
