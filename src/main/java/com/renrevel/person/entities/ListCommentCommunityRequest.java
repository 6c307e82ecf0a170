/*
 * Request that holds only a page number, which is 0 until set.
 */
package com.renrevel.person.entities;

public class ListCommentCommunityRequest {

    int pageNo;
    

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
