/*
 * Holds the decoded result of a question-and-answer query and keeps it together as one
 * Serializable object. Gson fills the nested types from JSON, using the keys named in each
 * @SerializedName. Payload holds the paging numbers, the errors and the list of Question results.
 * Its Includes part holds Answer and Product objects keyed by string, next to a separate list of
 * answer ids. The outer class adds two unannotated flags. Every method only reads or replaces one
 * field, so keeping counts, lists and maps consistent is up to the code that fills them.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only the payload comes from the response mapping; the two flags are extra state that rides along
 * when the object is passed on or serialized.
 */
public class QnADetailVO implements IValueObject, Serializable{
	/**
	 * Fixed so that Java serialization of this outer class does not depend on a computed id; the
	 * nested classes other than Question declare none, so editing their fields changes their
	 * computed id.
	 */
	private static final long serialVersionUID = 1L;

	private boolean mIsFormSearch;
	private boolean mIsFormSort;
	/**
	 * Stays null until Gson finds a matching key or setPayload is called, so callers must check it
	 * before reading results.
	 */
	private Payload payload;

	public Payload getPayload() {
		return payload;
	}

	public boolean isFormSearch(){
		return mIsFormSearch;
	}

	public boolean isFormSort(){
		return mIsFormSort;
	}

	public void setIsFormSearch(boolean isFormSearch){
		mIsFormSearch = isFormSearch;
	}

	public void setIsFormSort(boolean isFormSort){
		mIsFormSort = isFormSort;
	}
	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public static class Payload implements Serializable {
		/**
		 * Holds whatever error entries the response lists; nothing here ties this list to
		 * hasError, so either can be set without the other.
		 */
		@SerializedName("Errors")
		private List<Error> errors;

		/**
		 * Read through isHasError; it is a primitive, so a response without this key leaves it
		 * false.
		 */
		@SerializedName("HasErrors")
		private boolean hasError;

		@SerializedName("Includes")
		private Includes includes;

		/**
		 * The paging numbers limit, offset and totalResults are ints, so a missing key leaves each
		 * at 0 rather than null.
		 */
		@SerializedName("Limit")
		private int limit;

		@SerializedName("Locale")
		private String locale;

		@SerializedName("Offset")
		private int offset;

		@SerializedName("Results")
		private List<Question> questions;

		@SerializedName("TotalResults")
		private int totalResults;

		public List<Error> getErrors() {
			return errors;
		}

		public Includes getIncludes() {
			return includes;
		}

		public int getLimit() {
			return limit;
		}


		public String getLocale() {
			return locale;
		}


		public int getOffset() {
			return offset;
		}


		/**
		 * Returns the live list, not a copy, so adding or removing entries changes this payload.
		 */
		public List<Question> getQuestions() {
			return questions;
		}


		public int getTotalResults() {
			return totalResults;
		}

		public boolean isHasError() {
			return hasError;
		}


		public void setErrors(List<Error> errors) {
			this.errors = errors;
		}


		public void setHasError(boolean hasError) {
			this.hasError = hasError;
		}


		public void setIncludes(Includes includes) {
			this.includes = includes;
		}


		public void setLimit(int limit) {
			this.limit = limit;
		}


		public void setLocale(String locale) {
			this.locale = locale;
		}


		public void setOffset(int offset) {
			this.offset = offset;
		}


		public void setQuestions(List<Question> questions) {
			this.questions = questions;
		}


		public void setTotalResults(int totalResults) {
			this.totalResults = totalResults;
		}


		/**
		 * Groups the objects the results refer to by id: answers and products live in maps, while
		 * answersOrder keeps a separate list of strings.
		 */
		public static class Includes implements Serializable {
			/**
			 * A HashMap gives no defined iteration order, so a display order cannot come from
			 * walking this map.
			 */
			@SerializedName("Answers")
			private HashMap<String, Answer> answers;

			/**
			 * Nothing here keeps this list in step with the answers map's keys; adding to one does
			 * not touch the other.
			 */
			@SerializedName("AnswersOrder")
			private List<String> answersOrder;

			/**
			 * Stays null if the response has no Products key.
			 */
			@SerializedName("Products")
			private HashMap<String, Product> products;

			/**
			 * Returns the live map, so callers that put entries into it change this Includes.
			 */
			public HashMap<String, Answer> getAnswers() {
				return answers;
			}

			public List<String> getAnswersOrder() {
				return answersOrder;
			}


			public HashMap<String, Product> getProducts() {
				return products;
			}
			/**
			 * Replaces the field with a new empty map, dropping any answers already held; call it
			 * only when answers is null or is meant to be cleared before filling.
			 */
			public void initAnswers(){
				answers = new HashMap<String, Answer>();
			}

			/**
			 * Like initAnswers, this swaps in a new empty list and discards the previous order.
			 */
			public void initAnswersOrder(){
				answersOrder = new ArrayList<String>();
			}

			/**
			 * Stores the given map itself, so later changes by the caller show up here.
			 */
			public void setAnswers(HashMap<String, Answer> answers) {
				this.answers = answers;
			}


			public void setAnswersOrder(List<String> answersOrder) {
				this.answersOrder = answersOrder;
			}


			public void setProducts(HashMap<String, Product> products) {
				this.products = products;
			}


			/**
			 * Mirrors the response's answer fields; the like and dislike state and the feedback
			 * counts are also reachable through the IQnAContent methods.
			 */
			public static class Answer implements Serializable, IQnAContent{
				@SerializedName("AnswerText")
				private String answerText;

				@SerializedName("AuthorId")
				private String authorId;

				/**
				 * Badge entries keyed by string; null when the answer has no Badges key.
				 */
				@SerializedName("Badges")
				private HashMap<String, Answer.Badge> badges;

				@SerializedName("CampaignId")
				private String campaignId;

				@SerializedName("ContentLocale")
				private String contentLocale;

				private String dislikeViewState;

				@SerializedName("Id")
				private String id;

				/**
				 * Kept as a String, as is isFeatured, so callers must compare or parse the text
				 * rather than read a boolean.
				 */
				@SerializedName("IsBrandAnswer")
				private String isBrandAnswer;

				@SerializedName("IsFeatured")
				private String isFeatured;

				@SerializedName("LastModeratedTime")
				private String lastModeratedTime;

				@SerializedName("LastModificationTime")
				private String lastModificationTime;

				private String likeViewState;

				@SerializedName("ModerationStatus")
				private String moderationStatus;

				@SerializedName("QuestionId")
				private String questionId;

				@SerializedName("SubmissionId")
				private String submissionId;

				@SerializedName("SubmissionTime")
				private String submissionTime;

				/**
				 * All three feedback counts are Strings and stay null when absent, so arithmetic
				 * needs a parse that copes with null or non-numeric text.
				 */
				@SerializedName("TotalFeedbackCount")
				private String totalFeedbackCount;

				@SerializedName("TotalNegativeFeedbackCount")
				private String totalNegativeFeedbackCount;

				@SerializedName("TotalPositiveFeedbackCount")
				private String totalPositiveFeedbackCount;

				@SerializedName("UserLocation")
				private String userLocation;

				@SerializedName("UserNickname")
				private String userNickname;

				public String getAnswerText() {
					return answerText;
				}

				public String getAuthorId() {
					return authorId;
				}


				public HashMap<String, Badge> getBadges() {
					return badges;
				}


				public String getCampaignId() {
					return campaignId;
				}

				public String getContentLocale() {
					return contentLocale;
				}

				@Override
				public String getDislikeViewState() {
					return dislikeViewState;
				}


				public String getId() {
					return id;
				}


				public String getIsBrandAnswer() {
					return isBrandAnswer;
				}


				public String getIsFeatured() {
					return isFeatured;
				}


				public String getLastModeratedTime() {
					return lastModeratedTime;
				}


				public String getLastModificationTime() {
					return lastModificationTime;
				}

				@Override
				public String getLikeViewState() {
					return likeViewState;
				}

				public String getModerationStatus() {
					return moderationStatus;
				}


				public String getQuestionId() {
					return questionId;
				}


				public String getSubmissionId() {
					return submissionId;
				}


				public String getSubmissionTime() {
					return submissionTime;
				}


				public String getTotalFeedbackCount() {
					return totalFeedbackCount;
				}
				@Override
				public String getTotalNegativeFeedbackCount() {
					return totalNegativeFeedbackCount;
				}

				@Override
				public String getTotalPositiveFeedbackCount() {
					return totalPositiveFeedbackCount;
				}

				public String getUserLocation() {
					return userLocation;
				}


				public String getUserNickname() {
					return userNickname;
				}

				public void setAnswerText(String answerText) {
					this.answerText = answerText;
				}


				public void setAuthorId(String authorId) {
					this.authorId = authorId;
				}


				public void setBadges(HashMap<String, Answer.Badge> badges) {
					this.badges = badges;
				}


				public void setCampaignId(String campaignId) {
					this.campaignId = campaignId;
				}


				public void setContentLocale(String contentLocale) {
					this.contentLocale = contentLocale;
				}

				@Override
				public void setDislikeViewState(String dislikeViewState) {
					this.dislikeViewState = dislikeViewState;
				}


				public void setId(String id) {
					this.id = id;
				}


				public void setIsBrandAnswer(String isBrandAnswer) {
					this.isBrandAnswer = isBrandAnswer;
				}


				public void setIsFeatured(String isFeatured) {
					this.isFeatured = isFeatured;
				}


				public void setLastModeratedTime(String lastModeratedTime) {
					this.lastModeratedTime = lastModeratedTime;
				}


				public void setLastModificationTime(String lastModificationTime) {
					this.lastModificationTime = lastModificationTime;
				}

				@Override
				public void setLikeViewState(String likeViewState) {
					this.likeViewState = likeViewState;
				}

				public void setModerationStatus(String moderationStatus) {
					this.moderationStatus = moderationStatus;
				}


				public void setQuestionId(String questionId) {
					this.questionId = questionId;
				}


				public void setSubmissionId(String submissionId) {
					this.submissionId = submissionId;
				}


				public void setSubmissionTime(String submissionTime) {
					this.submissionTime = submissionTime;
				}


				public void setTotalFeedbackCount(String totalFeedbackCount) {
					this.totalFeedbackCount = totalFeedbackCount;
				}
				@Override
				public void setTotalNegativeFeedbackCount(
						String totalNegativeFeedbackCount) {
					this.totalNegativeFeedbackCount = totalNegativeFeedbackCount;
				}

				@Override
				public void setTotalPositiveFeedbackCount(
						String totalPositiveFeedbackCount) {
					this.totalPositiveFeedbackCount = totalPositiveFeedbackCount;
				}

				public void setUserLocation(String userLocation) {
					this.userLocation = userLocation;
				}


				public void setUserNickname(String userNickname) {
					this.userNickname = userNickname;
				}


				/**
				 * One badge on an answer, with three string fields that Gson fills from the keys
				 * named on them.
				 */
				public static class Badge implements Serializable{
					@SerializedName("BadgeType")
					private String badgeType;

					@SerializedName("ContentType")
					private String contentType;

					@SerializedName("Id")
					private String id;

					public String getBadgeType() {
						return badgeType;
					}

					public String getContentType() {
						return contentType;
					}

					public String getId() {
						return id;
					}

					public void setBadgeType(String badgeType) {
						this.badgeType = badgeType;
					}

					public void setContentType(String contentType) {
						this.contentType = contentType;
					}

					public void setId(String id) {
						this.id = id;
					}
				}
			}

			/**
			 * Holds the per-product totals as ints, which stay 0 when the response omits them.
			 */
			public static class Product implements Serializable{
				@SerializedName("TotalAnswerCount")
				private int totalAnswerCount;

				@SerializedName("TotalQuestionCount")
				private int totalQuestionCount;

				public int getTotalAnswerCount() {
					return totalAnswerCount;
				}


				public int getTotalQuestionCount() {
					return totalQuestionCount;
				}


				public void setTotalAnswerCount(int totalAnswerCount) {
					this.totalAnswerCount = totalAnswerCount;
				}


				public void setTotalQuestionCount(int totalQuestionCount) {
					this.totalQuestionCount = totalQuestionCount;
				}
			}
		}

		/**
		 * Declared without static, so each Question holds a hidden reference to an enclosing
		 * Payload, and Java serialization of a Question also writes that Payload.
		 */
		public class Question implements Serializable, IQnAContent{

			/**
			 * Only this nested class and the outer class fix their serialization id; the others
			 * rely on a computed one.
			 */
			private static final long serialVersionUID = 1L;

			/**
			 * Arrays are stored and returned as given, with no copy, so changes to an element show
			 * through every holder of the array.
			 */
			@SerializedName("AdditionalFieldsOrder")
			private String[] additionalFieldsOrder;

			/**
			 * Strings that Gson reads from the AnswerIds key; nothing in this file checks them
			 * against the keys of the Includes answers map.
			 */
			@SerializedName("AnswerIds")
			private String[] answerIds;

			@SerializedName("AuthorId")
			private String authorId;

			@SerializedName("CampaignId")
			private String campaignId;

			@SerializedName("CategoryId")
			private String categoryId;

			@SerializedName("ContentLocale")
			private String contentLocale;

			private String dislikeViewState;

			@SerializedName("Id")
			private String id;

			@SerializedName("IsFeatured")
			private String isFeatured;

			@SerializedName("LastModeratedTime")
			private String lastModeratedTime;

			@SerializedName("LastModificationTime")
			private String lastModificationTime;

			private String likeViewState;

			@SerializedName("ModerationStatus")
			private String moderationStatus;

			@SerializedName("ProductId")
			private String productId;

			@SerializedName("QuestionDetails")
			private String questionDetails;

			@SerializedName("QuestionSummary")
			private String questionSummary;

			@SerializedName("SubmissionId")
			private String submissionId;

			@SerializedName("SubmissionTime")
			private String submissionTime;

			/**
			 * An int here, unlike the String feedback counts, so a missing value reads as 0.
			 */
			@SerializedName("TotalAnswerCount")
			private int totalAnswerCount;

			@SerializedName("TotalFeedbackCount")
			private String totalFeedbackCount;

			@SerializedName("TotalNegativeFeedbackCount")
			private String totalNegativeFeedbackCount;

			@SerializedName("TotalPositiveFeedbackCount")
			private String totalPositiveFeedbackCount;

			@SerializedName("UserLocation")
			private String userLocation;

			@SerializedName("UserNickname")
			private String userNickname;

			public String[] getAdditionalFieldsOrder() {
				return additionalFieldsOrder;
			}

			/**
			 * May return null when the response lacks AnswerIds, so loops over it need a null
			 * check.
			 */
			public String[] getAnswerIds() {
				return answerIds;
			}


			public String getAuthorId() {
				return authorId;
			}


			public String getCampaignId() {
				return campaignId;
			}


			public String getCategoryId() {
				return categoryId;
			}

			public String getContentLocale() {
				return contentLocale;
			}

			@Override
			public String getDislikeViewState() {
				return dislikeViewState;
			}


			public String getId() {
				return id;
			}


			public String getIsFeatured() {
				return isFeatured;
			}


			public String getLastModeratedTime() {
				return lastModeratedTime;
			}


			public String getLastModificationTime() {
				return lastModificationTime;
			}

			@Override
			public String getLikeViewState() {
				return likeViewState;
			}

			public String getModerationStatus() {
				return moderationStatus;
			}

			public String getProductId() {
				return productId;
			}

			public String getQuestionDetails() {
				return questionDetails;
			}


			public String getQuestionSummary() {
				return questionSummary;
			}


			public String getSubmissionId() {
				return submissionId;
			}


			public String getSubmissionTime() {
				return submissionTime;
			}


			public int getTotalAnswerCount() {
				return totalAnswerCount;
			}


			public String getTotalFeedbackCount() {
				return totalFeedbackCount;
			}
			@Override
			public String getTotalNegativeFeedbackCount() {
				return totalNegativeFeedbackCount;
			}

			@Override
			public String getTotalPositiveFeedbackCount() {
				return totalPositiveFeedbackCount;
			}

			public String getUserLocation() {
				return userLocation;
			}


			public String getUserNickname() {
				return userNickname;
			}


			public void setAdditionalFieldsOrder(String[] additionalFieldsOrder) {
				this.additionalFieldsOrder = additionalFieldsOrder;
			}


			/**
			 * Keeps the caller's array itself, so later edits to it by the caller change this
			 * question.
			 */
			public void setAnswerIds(String[] answerIds) {
				this.answerIds = answerIds;
			}


			public void setAuthorId(String authorId) {
				this.authorId = authorId;
			}


			public void setCampaignId(String campaignId) {
				this.campaignId = campaignId;
			}


			public void setCategoryId(String categoryId) {
				this.categoryId = categoryId;
			}

			public void setContentLocale(String contentLocale) {
				this.contentLocale = contentLocale;
			}

			@Override
			public void setDislikeViewState(String dislikeViewState) {
				this.dislikeViewState = dislikeViewState;
			}


			public void setId(String id) {
				this.id = id;
			}


			public void setIsFeatured(String isFeatured) {
				this.isFeatured = isFeatured;
			}


			public void setLastModeratedTime(String lastModeratedTime) {
				this.lastModeratedTime = lastModeratedTime;
			}


			public void setLastModificationTime(String lastModificationTime) {
				this.lastModificationTime = lastModificationTime;
			}

			@Override
			public void setLikeViewState(String likeViewState) {
				this.likeViewState = likeViewState;
			}

			public void setModerationStatus(String moderationStatus) {
				this.moderationStatus = moderationStatus;
			}


			public void setProductId(String productId) {
				this.productId = productId;
			}


			public void setQuestionDetails(String questionDetails) {
				this.questionDetails = questionDetails;
			}


			public void setQuestionSummary(String questionSummary) {
				this.questionSummary = questionSummary;
			}


			public void setSubmissionId(String submissionId) {
				this.submissionId = submissionId;
			}


			public void setSubmissionTime(String submissionTime) {
				this.submissionTime = submissionTime;
			}


			public void setTotalAnswerCount(int totalAnswerCount) {
				this.totalAnswerCount = totalAnswerCount;
			}


			public void setTotalFeedbackCount(String totalFeedbackCount) {
				this.totalFeedbackCount = totalFeedbackCount;
			}
			@Override
			public void setTotalNegativeFeedbackCount(
					String totalNegativeFeedbackCount) {
				this.totalNegativeFeedbackCount = totalNegativeFeedbackCount;
			}

			@Override
			public void setTotalPositiveFeedbackCount(
					String totalPositiveFeedbackCount) {
				this.totalPositiveFeedbackCount = totalPositiveFeedbackCount;
			}

			public void setUserLocation(String userLocation) {
				this.userLocation = userLocation;
			}


			public void setUserNickname(String userNickname) {
				this.userNickname = userNickname;
			}


		}

		/**
		 * One error entry, with code, entity and message read from the keys named on the fields.
		 */
		public static class Error implements Serializable {
			@SerializedName("Code")
			private String code;

			@SerializedName("Entity")
			private String entity;

			@SerializedName("Message")
			private String message;

			/**
			 * Any of the three getters may return null when the response omits that key.
			 */
			public String getCode() {
				return code;
			}

			public String getEntity() {
				return entity;
			}

			public String getMessage() {
				return message;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public void setEntity(String entity) {
				this.entity = entity;
			}


			public void setMessage(String message) {
				this.message = message;
			}
		}
	}
}
