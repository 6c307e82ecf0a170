/*
 * Event with three counts held as strings and set together by the constructor.
 */
package com.renrevel.community.entities;

// 呱子数量变化事件
public class GetGuaZiEvent {
    public GetGuaZiEvent(String allNum,String sendNum,String sendPersons){
        this.allNum=allNum;
        this.sendNum=sendNum;
        this.sendPersons=sendPersons;

    }

    /**
     * Total count as text; receivers must parse it, and no format is checked here.
     */
    private String allNum;

    /**
     * 呱子数
     */

    private String sendNum;

    /**
     * 发送人数
     */
    private String sendPersons;

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    /**
     * Returns the text as stored, without conversion to a number.
     */
    public String getSendNum() {
        return sendNum;
    }

    public void setSendNum(String sendNum) {
        this.sendNum = sendNum;
    }

    public String getSendPersons() {
        return sendPersons;
    }

    public void setSendPersons(String sendPersons) {
        this.sendPersons = sendPersons;
    }
}
