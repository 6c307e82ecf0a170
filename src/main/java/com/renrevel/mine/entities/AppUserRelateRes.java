/*
 * The reply's data carries three image lists and the member text, each null unless filled. Banners
 * and BrandsImg share one shape, an image URL plus a BaseType action, because BrandsImg only
 * extends Banners, so code that takes a Banners item also takes market and brand images. VipInfo
 * holds just the text. Nothing here has setters; all values are read through getters.
 */
package com.renrevel.mine.entities;

import com.renrevel.base.entities.BaseResponse;
import com.renrevel.base.entities.BaseType;

import java.util.List;

/**
 * 我的页面关联信息（user/findAppUserRelateSku）：活动banner、商场图、品牌图、会员文案
 */
public class AppUserRelateRes extends BaseResponse {

    private AppUserRelateData data;

    public AppUserRelateData getData() {
        return data;
    }

    public static class AppUserRelateData {
        private List<Banners> banners;
        private List<BrandsImg> marketsImg;
        private List<BrandsImg> brandsImg;
        private VipInfo vipInfo;

        public List<Banners> getBanners() {
            return banners;
        }

        public List<BrandsImg> getMarketsImg() {
            return marketsImg;
        }

        public List<BrandsImg> getBrandsImg() {
            return brandsImg;
        }

        public VipInfo getVipInfo() {
            return vipInfo;
        }
    }

    public static class Banners {
        private String imageUrl;
        private BaseType actionMap;

        public String getImageUrl() {
            return imageUrl;
        }

        public BaseType getActionMap() {
            return actionMap;
        }
    }

    /**
     * 商场图、品牌图：与banner同样是图片加跳转
     */
    public static class BrandsImg extends Banners {
    }

    public static class VipInfo {
        private String wenAn;

        public String getWenAn() {
            return wenAn;
        }
    }
}
