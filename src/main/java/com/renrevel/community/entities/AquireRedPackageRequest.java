/*
 * Request body carrying a community content id and a verification code, both as strings.
 */
package com.renrevel.community.entities;

public class AquireRedPackageRequest{

    /**
     * Kept as a String, unlike the long id in content responses.
     */
    private String communityContentId;
    private String verifyCode;

    public String getCommunityContentId() {
        return communityContentId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setCommunityContentId(String communityContentId) {
        this.communityContentId = communityContentId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
