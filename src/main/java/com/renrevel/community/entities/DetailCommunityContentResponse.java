/*
 * Read-only response model for a content detail. It extends BaseResponse with an id that has a
 * setter and a nested data tree that has none. Data groups the author, the content body with its
 * image list, labels, comments, three counters and two flags. The nested types have getters only,
 * so nothing in this code fills their fields. Every nested class is inner rather than static, so
 * each instance belongs to an enclosing response object.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 社区内容详情：作者、图文/视频、标签、评论、计数；id 是请求的内容 id，由任务写入
 */
public class DetailCommunityContentResponse extends BaseResponse {

    /**
     * The only field here with a setter; getData has no matching setter.
     */
    private String id;
    private Data data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Data getData() {
        return data;
    }

    public class Data {
        private AppUser appUser;
        private CommunityContentInfo communityContentInfo;
        private List<CommunityContentLabels> communityContentLabels;
        /**
         * Reuses the Comment type of FindCommunityContentCommentResponse, so comments are read
         * through the same getters in both responses.
         */
        private List<FindCommunityContentCommentResponse.Comment> communityContentComments;
        private int countCommunityContentComment;
        private int countCommunityContentLike;
        private int countCommunityContentShare;
        /**
         * Exposed through getIf_praise and getIf_discount, not the usual isX form; the getters
         * follow the underscored field names.
         */
        private boolean if_praise;
        private boolean if_discount;
        private int relevantGoods;

        public AppUser getAppUser() {
            return appUser;
        }

        public CommunityContentInfo getCommunityContentInfo() {
            return communityContentInfo;
        }

        public List<CommunityContentLabels> getCommunityContentLabels() {
            return communityContentLabels;
        }

        public List<FindCommunityContentCommentResponse.Comment> getCommunityContentComments() {
            return communityContentComments;
        }

        public int getCountCommunityContentComment() {
            return countCommunityContentComment;
        }

        public int getCountCommunityContentLike() {
            return countCommunityContentLike;
        }

        public int getCountCommunityContentShare() {
            return countCommunityContentShare;
        }

        public boolean getIf_praise() {
            return if_praise;
        }

        public boolean getIf_discount() {
            return if_discount;
        }

        public int getRelevantGoods() {
            return relevantGoods;
        }
    }

    public class AppUser {
        private int id;
        private String name;
        private String avatar;
        /**
         * Exposed through getIsFollow, a getter name built from the field name as written.
         */
        private boolean isFollow;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean getIsFollow() {
            return isFollow;
        }
    }

    public class CommunityContentInfo {
        private String title;
        private String content;
        private String location;
        /**
         * The date is kept as a string, so this model does no date parsing or time-zone handling.
         */
        private String createDate;
        private String userName;
        private List<CommunityContentViewList> communityContentViewList;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLocation() {
            return location;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getUserName() {
            return userName;
        }

        public List<CommunityContentViewList> getCommunityContentViewList() {
            return communityContentViewList;
        }
    }

    public class CommunityContentLabels {
        private int labelId;
        private String labelName;

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }
    }

    /**
     * Inner image model that shadows the top-level CommunityContentViewList inside this file. It
     * adds videoUrl and has no viewType field and no setters.
     */
    public class CommunityContentViewList {
        private String viewUrl;
        private String videoUrl;
        private int width;
        private int height;
        private int sortNum;
        private List<CommunityContentSku> communityContentSkuList;

        public String getViewUrl() {
            return viewUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getSortNum() {
            return sortNum;
        }

        public List<CommunityContentSku> getCommunityContentSkuList() {
            return communityContentSkuList;
        }
    }

    public class CommunityContentSku {
        /**
         * The tag product id is a long here, whereas the top-level tag bean uses an int
         * counterSkuId.
         */
        private long id;
        private String skuName;
        private int direction;
        private String position;

        public long getId() {
            return id;
        }

        public String getSkuName() {
            return skuName;
        }

        public int getDirection() {
            return direction;
        }

        public String getPosition() {
            return position;
        }
    }
}
