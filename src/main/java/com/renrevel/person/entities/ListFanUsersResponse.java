/*
 * Response whose data field is typed as ListAllFollowsResponse.Data, so its getter and setter
 * exchange that type. The nested Data class groups separate branch, counter and user lists, and
 * each list is null until its own setter is called.
 */
package com.renrevel.person.entities;

import com.renrevel.base.entities.BaseResponse;

import java.util.List;

public class ListFanUsersResponse extends BaseResponse {


    private ListAllFollowsResponse.Data data;



    public ListAllFollowsResponse.Data getData() {
        return data;
    }

    public void setData(ListAllFollowsResponse.Data data) {
        this.data = data;
    }


    /**
     * This is an inner, non-static class, so each instance needs an enclosing
     * ListFanUsersResponse. Its three lists are independent and can be set separately.
     */
    public class Data{

        private List<BranchListBean> branchList;
        private List<CounterListBean> counterList;
        private List<UserListBean> userList;

        public List<BranchListBean> getBranchList() {
            return branchList;
        }

        public List<CounterListBean> getCounterList() {
            return counterList;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setBranchList(List<BranchListBean> branchList) {
            this.branchList = branchList;
        }

        public void setCounterList(List<CounterListBean> counterList) {
            this.counterList = counterList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }
    }
}
