/*
 * Response envelope extending BaseResponse, whose data object groups followed users, counters and
 * branches into separate lists. Data is an inner, non-static class, so each instance belongs to an
 * enclosing response.
 */
package com.renrevel.person.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

/**
 * 我的关注：用户、专柜、商场三个列表（粉丝列表也用这个结构）
 */
public class ListAllFollowsResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private List<UserListBean> userList;
        private List<CounterListBean> counterList;
        private List<BranchListBean> branchList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public List<CounterListBean> getCounterList() {
            return counterList;
        }
    }
}
