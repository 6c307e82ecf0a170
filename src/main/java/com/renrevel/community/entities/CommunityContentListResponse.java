/*
 * Response that extends BaseResponse with a list of community content items and a keyword string.
 * Each CommunityContent carries author fields, counters, ids, dates and its own width and height,
 * and points to one CommunityContentViewEntity that holds media URLs, a view type and a second
 * width and height. All fields are plain values filled through setters; nothing is validated or
 * derived.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class CommunityContentListResponse extends BaseResponse {

    /**
     * Null until set, and may be empty; callers should check both before reading items.
     */
    private List<CommunityContent> data;
    /**
     * Returned alongside the list; nothing here ties it to the items.
     */
    private String keyword;

    public List<CommunityContent> getData() {
        return data;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setData(List<CommunityContent> data) {
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing response instance, e.g.
     * response.new CommunityContent().
     */
    public class CommunityContent {
        private String avatar;
        /**
         * Null until set; media details for the item live here rather than on the item itself.
         */
        private CommunityContentViewEntity communityContentViewEntity;
        /**
         * Integer fields default to 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int communityCount;
        private int communityLevel;
        private int communityType;
        private int contentType;
        private int createBy;
        /**
         * Dates are kept as raw strings and never parsed here.
         */
        private String createDate;
        /**
         * Item-level size, separate from the width and height on the view entity; the two pairs
         * are not kept in step.
         */
        private int height;
        /**
         * The only long field; the other ids in this class are int.
         */
        private long id;
        private String levelName;
        private int likeCount;
        /**
         * Stored as an int, not a boolean; its values are passed through unchanged.
         */
        private int likeFlag;
        private int sortNum;
        private String title;
        private int updateBy;
        private String updateDate;
        private int userId;
        private String userName;
        private int width;

        public String getAvatar() {
            return avatar;
        }

        public CommunityContentViewEntity getCommunityContentViewEntity() {
            return communityContentViewEntity;
        }

        public int getCommunityCount() {
            return communityCount;
        }

        public int getCommunityLevel() {
            return communityLevel;
        }

        public int getCommunityType() {
            return communityType;
        }

        public int getContentType() {
            return contentType;
        }

        public int getCreateBy() {
            return createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getHeight() {
            return height;
        }

        public long getId() {
            return id;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getLikeFlag() {
            return likeFlag;
        }

        public int getSortNum() {
            return sortNum;
        }

        public String getTitle() {
            return title;
        }

        public int getUpdateBy() {
            return updateBy;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getWidth() {
            return width;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommunityContentViewEntity(CommunityContentViewEntity communityContentViewEntity) {
            this.communityContentViewEntity = communityContentViewEntity;
        }

        public void setCommunityCount(int communityCount) {
            this.communityCount = communityCount;
        }

        public void setCommunityLevel(int communityLevel) {
            this.communityLevel = communityLevel;
        }

        public void setCommunityType(int communityType) {
            this.communityType = communityType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setLikeFlag(int likeFlag) {
            this.likeFlag = likeFlag;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateBy(int updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Also a non-static inner class of the response, so it too needs an enclosing instance to be
     * created.
     */
    public class CommunityContentViewEntity {
        private int height;
        /**
         * Neither URL is checked or required; an unset one reads as null.
         */
        private String videoUrl;
        /**
         * An int code kept as received; nothing here branches on it.
         */
        private int viewType;
        private String viewUrl;
        /**
         * Own size, independent of the enclosing item's width and height.
         */
        private int width;

        public int getHeight() {
            return height;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getViewType() {
            return viewType;
        }

        public String getViewUrl() {
            return viewUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public void setViewUrl(String viewUrl) {
            this.viewUrl = viewUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
