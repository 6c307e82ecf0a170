/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat) used by the app: who opens the chat
 * (partner id, nickname) and the goods card it starts with.
 */
package com.sobot.chat.api.model;

public class Information {
    private String partnerid;
    private String user_nick;
    private ConsultingContent consultingContent;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setUser_nick(String userNick) {
        this.user_nick = userNick;
    }

    public void setConsultingContent(ConsultingContent consultingContent) {
        this.consultingContent = consultingContent;
    }
}
