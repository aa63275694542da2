/*
 * Contract for Q&A content that exposes positive and negative feedback counts and like/dislike
 * view states. All of them are Strings, so counts arrive as text rather than numbers.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public interface IQnAContent
{

	String getTotalPositiveFeedbackCount();

	void setTotalPositiveFeedbackCount(String totalPositiveFeedbackCount);

	String getTotalNegativeFeedbackCount();

	void setTotalNegativeFeedbackCount(String totalNegativeFeedbackCount);

	String getLikeViewState();

	void setLikeViewState(String likeViewState);

	String getDislikeViewState();

	void setDislikeViewState(String dislikeViewState);

}
