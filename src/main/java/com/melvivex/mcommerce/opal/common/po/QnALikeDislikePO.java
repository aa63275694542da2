/*
 * Holds the five string values of one helpfulness vote. Each is null until set and none is checked
 * against allowed values.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Q&A helpfulness vote, sent as query parameters.
 */
public class QnALikeDislikePO {

    private String contentType;
    private String contentId;
    private String userId;
    private String feedbackType;
    /**
     * The vote and feedback type are free strings, so their values are passed on as given, and
     * nothing here ties a vote to a feedback type.
     */
    private String vote;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }
}
