/*
 * The signed-in user as user/findAppUser returns it: profile (name, avatar, mobile, signature, sex,
 * birthday), VIP and distribution flags, the counts the Mine page shows, the community level and
 * whether the favourite markets have been picked (interestStatus 0 = not yet).
 */
package com.renrevel.login.entities;

public class AppUser {
    private long id;
    private String name;
    private String avatar;
    private String mobile;
    private String signature;
    private int sex;
    private String birthday;
    private int vipFlag;
    private String vipType;
    private String vipNO;
    private String vipWenAn;
    private int agentFlag;
    private String redPackageAmount;
    private int discountCount;
    private int communityCount;
    private int communityLevel;
    private int interestStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVipNO() {
        return vipNO;
    }

    public void setVipNO(String vipNO) {
        this.vipNO = vipNO;
    }

    public String getVipWenAn() {
        return vipWenAn;
    }

    public void setVipWenAn(String vipWenAn) {
        this.vipWenAn = vipWenAn;
    }

    public int getAgentFlag() {
        return agentFlag;
    }

    public void setAgentFlag(int agentFlag) {
        this.agentFlag = agentFlag;
    }

    public String getRedPackageAmount() {
        return redPackageAmount;
    }

    public void setRedPackageAmount(String redPackageAmount) {
        this.redPackageAmount = redPackageAmount;
    }

    public int getDiscountCount() {
        return discountCount;
    }

    public void setDiscountCount(int discountCount) {
        this.discountCount = discountCount;
    }

    public int getCommunityCount() {
        return communityCount;
    }

    public void setCommunityCount(int communityCount) {
        this.communityCount = communityCount;
    }

    public int getCommunityLevel() {
        return communityLevel;
    }

    public void setCommunityLevel(int communityLevel) {
        this.communityLevel = communityLevel;
    }

    public int getInterestStatus() {
        return interestStatus;
    }

    public void setInterestStatus(int interestStatus) {
        this.interestStatus = interestStatus;
    }
}
