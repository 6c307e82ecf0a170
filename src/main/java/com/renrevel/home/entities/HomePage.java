/*
 * Describes one home-page module as a plain data object: display settings such as colors, gaps,
 * corner rounding, fold and autoplay flags, and titles, plus a list of ImageData items and an
 * optional Option block of further nested data. Through HomeMultipleEntity it reports its
 * modelCode as its item type, so a list of these can be split by that code. All state sits in
 * private fields that are read and written only through paired getters and setters, with no
 * validation or defaults beyond Java's own. ImageData and Option are inner classes, so each of
 * their instances is tied to an enclosing HomePage.
 */
package com.renrevel.home.entities;

import com.renrevel.base.entities.BaseType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Extending BaseMultipleEntity lets the MODULE_ constants be used here without qualification.
 * Being Serializable lets a whole module, lists included, be written out as long as every object
 * it reaches is serializable too.
 */
public class HomePage extends BaseMultipleEntity implements Serializable {
    /**
     * Items shown by the module. The list is null when never set, so callers must check before
     * iterating. Each element is an ImageData, which cannot exist without some enclosing HomePage.
     */
    private List<ImageData> data;
    /**
     * Kept as the raw string received; nothing here parses it, so its format is whatever the
     * producer sends.
     */
    private String activityStartTime;
    /**
     * Plain int with no range check; an absent value reads as 0.
     */
    private int activityStatus;
    private boolean autoPlay;
    /**
     * Kept as a raw string; nothing here parses it or checks that it is a valid color.
     */
    private String backgroundColor;
    private boolean fold; //是否可以折叠
    private boolean radius; //是否圆角
    private boolean bGap;//底部是否添加间距
    private boolean lrGap;//左右是否添加间距
    private boolean tGap;//顶部是否添加间距
    /**
     * Source of getItemType; leaving it null makes the item type null as well.
     */
    private String modelCode;
    private String name;
    /**
     * Optional nested block; null when the module carries none.
     */
    private Option option;
    /**
     * Held as a long count of seconds. This class does not count it down, so it keeps the received
     * value until setSurplusSeconds is called again.
     */
    private long surplusSeconds;
    private String title;
    /**
     * Int id, 0 when absent. FoldEvent carries an int under the same name.
     */
    private int viewModelId;

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made by the caller change this
     * module's items.
     */
    public List<ImageData> getData() {
        return data;
    }

    @Override
    public String getItemType() {
        // The item type is the model code unchanged. For example, a model code of "module1003"
        // gives the item type "module1003", which equals BaseMultipleEntity.MODULE_1003.
        return getModelCode();
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getName() {
        return name;
    }

    public Option getOption() {
        return option;
    }

    public long getSurplusSeconds() {
        return surplusSeconds;
    }

    public String getTitle() {
        return title;
    }

    public int getViewModelId() {
        return viewModelId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isFold() {
        return fold;
    }

    public boolean isLrGap() {
        return lrGap;
    }

    public boolean isRadius() {
        return radius;
    }

    /**
     * These accessor names keep the field's lowercase first letter (isbGap and setbGap, istGap and
     * settGap). Anything that matches properties by accessor name must use these exact spellings.
     */
    public boolean isbGap() {
        return bGap;
    }

    public boolean istGap() {
        return tGap;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this module.
     */
    public void setData(List<ImageData> data) {
        this.data = data;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public void setLrGap(boolean lrGap) {
        this.lrGap = lrGap;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public void setRadius(boolean radius) {
        this.radius = radius;
    }

    public void setSurplusSeconds(long surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewModelId(int viewModelId) {
        this.viewModelId = viewModelId;
    }

    public void setbGap(boolean bGap) {
        this.bGap = bGap;
    }

    public void settGap(boolean tGap) {
        this.tGap = tGap;
    }


    /**
     * Non-static inner class: creating one requires an enclosing HomePage (outer.new ImageData()),
     * and serializing one also serializes that HomePage. Product, seller and live-stream fields
     * share one flat shape, and nothing here clears the fields that do not apply to an item's
     * dataType.
     */
    public class ImageData implements Serializable {

        private String action; //跳转
        /**
         * Held next to the plain action string. Both may be set, and nothing here keeps them in
         * step.
         */
        private BaseType actionMap;
        /**
         * BigDecimal keeps the price exact, with no rounding, and the field is null when absent.
         * Use compareTo rather than equals when scales may differ: 2.0 and 2.00 are not equal by
         * equals.
         */
        private BigDecimal activityPrice;//活动价
        private String avatar; //主播/微商 头像
        private long communityContentId; //社区文案id
        private int communityLevel;     //社区等级
        private String content; //微商 介绍
        private long counterSkuId; //专柜skuId
        private String createDate;
        /**
         * Plain int index with no bounds check against the size of the enclosing data list.
         */
        private int dataIndex;
        /**
         * No check limits this to the listed kinds; any other value, including the default 0,
         * falls outside them.
         */
        private int dataType;  //数据类型（1.商品数据 2.微商数据 3.直播数据）
        private String headTitle;
        private String hlsUrl;//流地址
        /**
         * Width and height are plain ints, 0 when absent. A caller computing a ratio such as
         * height / width must guard against a width of 0.
         */
        private int imageHeight;
        private String imageUrl;
        private int imageWidth;
        private String levelName;//社区等级名称
        private int likeCount;   //微商点赞数
        private String liveAddress;//主播直播的地址code
        private String liveAvatar;//主播头像
        private String liveForeignName;//主播外文名
        private String liveImageUrl;//直播封面图
        private String liveLanguage; //主播语言
        private String liveNickName;//主播名称
        private int liveStatus;//直播状态
        private long newsId; //微商朋友圈id
        /**
         * As a primitive int this field cannot hold null; when the value is missing it stays 0.
         */
        private int postion;//位置标志"1"：第一张数据，"0"：最后一张显示，介于两者中间返回"null"
        /**
         * Long id, 0 when absent.
         */
        private long roomId;//微信直播房间id
        /**
         * Follows the same BigDecimal rules as activityPrice; nothing here enforces any relation
         * between the two prices.
         */
        private BigDecimal salePrice;  //销售价
        private String skuName; //微商 sku 名称
        private String title;

        private String userName; //微商/主播 用户名称
        private String videoUrl;

        public String getAction() {
            return action;
        }

        public BaseType getActionMap() {
            return actionMap;
        }

        public BigDecimal getActivityPrice() {
            return activityPrice;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCommunityContentId() {
            return communityContentId;
        }

        public int getCommunityLevel() {
            return communityLevel;
        }

        public String getContent() {
            return content;
        }

        public long getCounterSkuId() {
            return counterSkuId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getDataIndex() {
            return dataIndex;
        }

        public int getDataType() {
            return dataType;
        }

        public String getHeadTitle() {
            return headTitle;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getLiveAvatar() {
            return liveAvatar;
        }

        public String getLiveForeignName() {
            return liveForeignName;
        }

        public String getLiveImageUrl() {
            return liveImageUrl;
        }

        public String getLiveLanguage() {
            return liveLanguage;
        }

        public String getLiveNickName() {
            return liveNickName;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public long getNewsId() {
            return newsId;
        }

        public int getPostion() {
            return postion;
        }

        public long getRoomId() {
            return roomId;
        }

        public BigDecimal getSalePrice() {
            return salePrice;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setActionMap(BaseType actionMap) {
            this.actionMap = actionMap;
        }

        public void setActivityPrice(BigDecimal activityPrice) {
            this.activityPrice = activityPrice;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommunityContentId(long communityContentId) {
            this.communityContentId = communityContentId;
        }

        public void setCommunityLevel(int communityLevel) {
            this.communityLevel = communityLevel;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCounterSkuId(long counterSkuId) {
            this.counterSkuId = counterSkuId;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDataIndex(int dataIndex) {
            this.dataIndex = dataIndex;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setHeadTitle(String headTitle) {
            this.headTitle = headTitle;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setLiveAddress(String liveAddress) {
            this.liveAddress = liveAddress;
        }

        public void setLiveAvatar(String liveAvatar) {
            this.liveAvatar = liveAvatar;
        }

        public void setLiveForeignName(String liveForeignName) {
            this.liveForeignName = liveForeignName;
        }

        public void setLiveImageUrl(String liveImageUrl) {
            this.liveImageUrl = liveImageUrl;
        }

        public void setLiveLanguage(String liveLanguage) {
            this.liveLanguage = liveLanguage;
        }

        public void setLiveNickName(String liveNickName) {
            this.liveNickName = liveNickName;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setNewsId(long newsId) {
            this.newsId = newsId;
        }

        public void setPostion(int postion) {
            this.postion = postion;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setSalePrice(BigDecimal salePrice) {
            this.salePrice = salePrice;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Inner class like ImageData, so it also needs an enclosing HomePage; it groups a module's
     * optional nested blocks.
     */
    public class Option implements Serializable {
        private List<Category> category;
        private String description; //描述
        private List<FloorData> floorData;
        private LabelImage labelImage;
        /**
         * liveData and notLiveData share the HomeLiveData type. Both may be set at once, since
         * nothing here makes them exclusive.
         */
        private HomeLiveData liveData;
        private HomeLiveData notLiveData;

        public List<Category> getCategory() {
            return category;
        }

        public String getDescription() {
            return description;
        }

        public List<FloorData> getFloorData() {
            return floorData;
        }

        public LabelImage getLabelImage() {
            return labelImage;
        }

        public HomeLiveData getLiveData() {
            return liveData;
        }

        public HomeLiveData getNotLiveData() {
            return notLiveData;
        }

        /**
         * Like the other list setters, this stores the given reference rather than a copy.
         */
        public void setCategory(List<Category> category) {
            this.category = category;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFloorData(List<FloorData> floorData) {
            this.floorData = floorData;
        }

        public void setLabelImage(LabelImage labelImage) {
            this.labelImage = labelImage;
        }

        public void setLiveData(HomeLiveData liveData) {
            this.liveData = liveData;
        }

        public void setNotLiveData(HomeLiveData notLiveData) {
            this.notLiveData = notLiveData;
        }
    }
}
