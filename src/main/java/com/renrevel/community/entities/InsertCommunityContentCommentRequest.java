/*
 * Request carrying comment text and the id of the content it answers, both strings.
 */
package com.renrevel.community.entities;

//回复帖子
public class InsertCommunityContentCommentRequest {

    /**
     * Stored as given; no length or emptiness check happens here.
     */
    private String comment;
    private String communityContentId;


    public String getComment() {
        return comment;
    }

    public String getCommunityContentId() {
        return communityContentId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommunityContentId(String communityContentId) {
        this.communityContentId = communityContentId;
    }
}
