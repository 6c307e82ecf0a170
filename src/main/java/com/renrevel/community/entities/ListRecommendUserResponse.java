/*
 * Response model listing recommended users, each with an int id, a name and an avatar. The nested
 * UserInfo is an inner class with getters only.
 */
package com.renrevel.community.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 推荐用户列表
 */
public class ListRecommendUserResponse extends BaseResponse {

    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }

    public class UserInfo {
        private int id;
        private String name;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
