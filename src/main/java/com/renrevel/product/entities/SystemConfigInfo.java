/*
 * Carries app-wide configuration as a plain holder: a cap on averaged coin claims, a default
 * search term, several H5 page URLs, an invite reward figure and two nested setting groups, one
 * being the inner Iterms class of agreement and voucher page URLs. Every member is a field with a
 * getter and setter, with nothing computed, validated or defaulted beyond Java's own defaults, so
 * unset references read as null and the int count reads as 0. Instances travel as the data payload
 * of SystemConfigInfoResponse.
 */
package com.renrevel.product.entities;

import java.io.Serializable;

/**
 * Serializable means Java serialization writes the whole object graph, including the Iterms and
 * Domain values it references, so each referenced object must itself be serializable when written
 * or the write fails with NotSerializableException.
 */
public class SystemConfigInfo implements Serializable {

    /**
     * 最大可平均海淘币领取次数
     */
    private int maxAverageCount;
    /**
     * h5配置信息
     */
    private Iterms iterms;
    /**
     * 默认搜索内容
     */
    private String defaultHotSearch;
    /**
     * 查看总海关政策url
     */
    private String total_customs_policy;
    /**
     * 查看模具url
     */
    private String total_mould_url;
    /**
     * 商品详情分享url (h5 商品分享)
     */
    private String goods_detail_h5_url;
    /**
     * 县域H5url配置
     */
    private Domain domain;
    /**
     * 首页热区活动Url
     */
    private String homePageLoadingActive;
    /**
     * 首页热区Url
     */
    private String homePageUrl;
    /**
     * 邀请奖励，总海淘币个数
     */
    private String inviteTotalSeedsCount;
    /**
     * 经销商分享页面路由
     */
    private String agentShareUrl;


    public String getAgentShareUrl() {
        return agentShareUrl;
    }

    public void setAgentShareUrl(String agentShareUrl) {
        this.agentShareUrl = agentShareUrl;
    }

    public String getDefaultHotSearch() {
        return defaultHotSearch;
    }

    public void setDefaultHotSearch(String defaultHotSearch) {
        this.defaultHotSearch = defaultHotSearch;
    }

    /**
     * @return the total_customs_policy
     */
    public String getTotal_customs_policy() {
        return total_customs_policy;
    }

    /**
     * @param total_customs_policy the total_customs_policy to set
     */
    public void setTotal_customs_policy(String total_customs_policy) {
        this.total_customs_policy = total_customs_policy;
    }

    /**
     * @return the total_mould_url
     */
    public String getTotal_mould_url() {
        return total_mould_url;
    }

    /**
     * @param total_mould_url the total_mould_url to set
     */
    public void setTotal_mould_url(String total_mould_url) {
        this.total_mould_url = total_mould_url;
    }

    public String getGoods_detail_h5_url() {
        return goods_detail_h5_url;
    }

    public void setGoods_detail_h5_url(String goods_detail_h5_url) {
        this.goods_detail_h5_url = goods_detail_h5_url;
    }

    /**
     * Returns null until setIterms is called, so callers reading the agreement URLs must check for
     * that first.
     */
    public Iterms getIterms() {
        return iterms;
    }

    public void setIterms(Iterms iterms) {
        this.iterms = iterms;
    }

    /**
     * Reads 0 when never set, because the field is a primitive int with no initializer, so there
     * is no separate absent state.
     */
    public int getMaxAverageCount() {
        return maxAverageCount;
    }

    public void setMaxAverageCount(int maxAverageCount) {
        this.maxAverageCount = maxAverageCount;
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public String getHomePageLoadingActive() {
        return homePageLoadingActive;
    }

    public void setHomePageLoadingActive(String homePageLoadingActive) {
        this.homePageLoadingActive = homePageLoadingActive;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    /**
     * The reward count is held as text, not a number, so any arithmetic on it needs the caller to
     * parse it and handle null or non-numeric values.
     */
    public String getInviteTotalSeedsCount() {
        return inviteTotalSeedsCount;
    }

    public void setInviteTotalSeedsCount(String inviteTotalSeedsCount) {
        this.inviteTotalSeedsCount = inviteTotalSeedsCount;
    }

    /**
     * Non-static inner class, so each Iterms holds a hidden reference to the SystemConfigInfo that
     * created it and must be built with outer.new Iterms(), and serializing it also serializes
     * that enclosing object.
     */
    public class Iterms implements Serializable {
        /**
         * 县域协议说明URL
         */
        private String fangua_discount_explain_h5_url;
        /**
         * 电子凭证获取页面url
         */
        private String fangua_acquire_iterm_h5_url;
        /**
         * 县域电子凭证说明页面url
         */
        private String fangua_iterm_h5_url;
        /**
         * 社区使用说明页面url,申请社区时用到
         */
        private String community_iterm_h5_url;
        /**
         * 身份认证协议 H5 url
         */
        private String identity_iterm_h5_url;

        /**
         * Like every accessor here, it returns the stored String as given, possibly null, and the
         * setter checks no URL format.
         */
        public String getFangua_discount_explain_h5_url() {
            return fangua_discount_explain_h5_url;
        }

        public void setFangua_discount_explain_h5_url(String fangua_discount_explain_h5_url) {
            this.fangua_discount_explain_h5_url = fangua_discount_explain_h5_url;
        }

        public String getFangua_acquire_iterm_h5_url() {
            return fangua_acquire_iterm_h5_url;
        }

        public void setFangua_acquire_iterm_h5_url(String fangua_acquire_iterm_h5_url) {
            this.fangua_acquire_iterm_h5_url = fangua_acquire_iterm_h5_url;
        }

        public String getFangua_iterm_h5_url() {
            return fangua_iterm_h5_url;
        }

        public void setFangua_iterm_h5_url(String fangua_iterm_h5_url) {
            this.fangua_iterm_h5_url = fangua_iterm_h5_url;
        }

        public String getCommunity_iterm_h5_url() {
            return community_iterm_h5_url;
        }

        public void setCommunity_iterm_h5_url(String community_iterm_h5_url) {
            this.community_iterm_h5_url = community_iterm_h5_url;
        }

        public String getIdentity_iterm_h5_url() {
            return identity_iterm_h5_url;
        }

        public void setIdentity_iterm_h5_url(String identity_iterm_h5_url) {
            this.identity_iterm_h5_url = identity_iterm_h5_url;
        }
    }
}
