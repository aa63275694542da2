package com.melvivex.mcommerce.opal.common.po;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * An answer to a product question as the user typed it. Sent to the answer-question endpoint as
 * query parameters under the @SerializedName keys, like QnAAskAQuestionPO; the question text only
 * travels to the preview screen and is not sent.
 */
public class QnAAnswerPO implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("Action")
	private String action;
	@SerializedName("AnswerText")
	private String answerText;
	@SerializedName("ContextDataValue_Age")
	private String contextDataValueAge;
	@SerializedName("QuestionId")
	private String questionId;
	@SerializedName("UserEmail")
	private String userEmail;
	@SerializedName("UserId")
	private String userId;
	@SerializedName("UserLocation")
	private String userLocation;
	@SerializedName("UserNickname")
	private String userNickname;

	private transient String questionText;

	public String getAnswerText() {
		return answerText;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getQuestionText() {
		return questionText;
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

	/** "submit" sends the answer. */
	public void setAction(String action) {
		this.action = action;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public void setContextDataValueAge(String contextDataValueAge) {
		this.contextDataValueAge = contextDataValueAge;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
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
