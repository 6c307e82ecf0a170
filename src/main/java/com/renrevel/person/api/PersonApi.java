/*
 * Thin launchers for the person tasks. Each method takes ready-made RequestParams, creates a new
 * task and hands it to x.task().run. Results come back only as EventBus events posted by the
 * tasks, and nothing is returned.
 */
package com.renrevel.person.api;

import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * Describe: 个人网络API接口
 */
public class PersonApi {

    public void requestCommunityContentList(RequestParams communityContentListParams) {
        CommunityContentListTask task = new CommunityContentListTask(communityContentListParams);
        x.task().run(task);
    }

    /**
     * Lets a caller tag the eventual CommunityContentListResponse so it can tell which request a
     * reply belongs to.
     */
    public void requestCommunityContentList(RequestParams communityContentListParams, String reqId) {
        CommunityContentListTask task = new CommunityContentListTask(communityContentListParams);
        // Set before run so the value is in place when getData copies it onto the response.
        task.setReqId(reqId);
        x.task().run(task);
    }

    public void requestInsertSuggestions(RequestParams insertSuggestionsParams) {
        InsertSuggestionsTask task = new InsertSuggestionsTask(insertSuggestionsParams);
        x.task().run(task);
    }

    /**
     * The follows result is published as a sticky event, so a screen that registers later still
     * gets it.
     */
    public void requestListAllFollows(RequestParams listAllFollowsParams) {
        ListAllFollowsTask task = new ListAllFollowsTask(listAllFollowsParams);
        x.task().run(task);
    }

    public void requestListCommentCommunity(RequestParams listCommentCommunityParams) {
        ListCommentCommunityTask task = new ListCommentCommunityTask(listCommentCommunityParams);
        x.task().run(task);
    }

    /**
     * The fan list is also published sticky by its task.
     */
    public void requestListFanUsers(RequestParams listFanUsersParams) {
        ListFanUsersTask task = new ListFanUsersTask(listFanUsersParams);
        x.task().run(task);
    }

    public void requestListLikeCommunity(RequestParams listLikeCommunityParams) {
        ListLikeCommunityTask task = new ListLikeCommunityTask(listLikeCommunityParams);
        x.task().run(task);
    }
}
