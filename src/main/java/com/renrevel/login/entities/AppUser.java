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

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipNO() {
        return vipNO;
    }

    public String getVipWenAn() {
        return vipWenAn;
    }

    public int getAgentFlag() {
        return agentFlag;
    }

    public String getRedPackageAmount() {
        return redPackageAmount;
    }

    public int getDiscountCount() {
        return discountCount;
    }

    public int getCommunityCount() {
        return communityCount;
    }

    public int getCommunityLevel() {
        return communityLevel;
    }

    public int getInterestStatus() {
        return interestStatus;
    }
}
