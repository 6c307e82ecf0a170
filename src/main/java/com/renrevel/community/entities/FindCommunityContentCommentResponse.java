/*
 * Response model for one page of comments: BaseResponse plus a list of Comment entries. Each entry
 * has the comment text, a creation date string and the commenter's name and avatar. Comment is
 * also reused by the content detail response.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 社区内容的一页评论
 */
public class FindCommunityContentCommentResponse extends BaseResponse {

    /**
     * Null until filled; getData returns the field directly, with no empty default.
     */
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public class Comment {
        private String comment;
        private String createDate;
        private UserEntity userEntity;

        public String getComment() {
            return comment;
        }

        public String getCreateDate() {
            return createDate;
        }

        public UserEntity getUserEntity() {
            return userEntity;
        }
    }

    public class UserEntity {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
