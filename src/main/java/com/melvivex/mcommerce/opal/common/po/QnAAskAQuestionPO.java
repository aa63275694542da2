package com.melvivex.mcommerce.opal.common.po;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A product question as the user typed it. Sent to the submit-question endpoint as query
 * parameters: each non-null String field goes out under its @SerializedName key. It is also
 * passed to the preview screen in a Bundle and saved in preferences, hence Serializable.
 */
public class QnAAskAQuestionPO implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Action")
	private String action;
	@SerializedName("ContextDataValue_Age")
	private String contextDataValueAge;
	@SerializedName("ProductId")
	private String productId;
	@SerializedName("QuestionSummary")
	private String questionSummary;
	@SerializedName("UserEmail")
	private String userEmail;
	@SerializedName("UserId")
	private String userId;
	@SerializedName("UserLocation")
	private String userLocation;
	@SerializedName("UserNickname")
	private String userNickname;

	public String getContextDataValueAge() {
		return contextDataValueAge;
	}

	public String getQuestionSummary() {
		return questionSummary;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public String getUserNickname() {
		return userNickname;
	}

	/**
	 * "submit" sends the question; other values are for the server to define.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public void setContextDataValueAge(String contextDataValueAge) {
		this.contextDataValueAge = contextDataValueAge;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setQuestionSummary(String questionSummary) {
		this.questionSummary = questionSummary;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}
}
