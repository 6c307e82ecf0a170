/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat) used by the app: the goods card a
 * chat starts with.
 */
package com.sobot.chat.api.model;

public class ConsultingContent {
    private String sobotGoodsTitle;

    public void setSobotGoodsTitle(String sobotGoodsTitle) {
        this.sobotGoodsTitle = sobotGoodsTitle;
    }
}
