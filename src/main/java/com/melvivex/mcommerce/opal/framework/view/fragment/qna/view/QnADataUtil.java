/*
 * Reads question-and-answer data out of a QnADetailVO for display: per-question fields by list
 * index, answers by question and child index, counts and paging values, and a formatted submission
 * date. The accessors check the VO, payload and lists for null and fall back to an empty string,
 * an empty Answer, null or 0. mergeToMasterVO folds a newly fetched page into an accumulated
 * master VO. The class also returns the device's Android ID.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.content.Context;
import android.provider.Settings;

import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QnADataUtil {
	
	/**
	 * Question - last modification date and time
	 */
	public static String getQuestionLastModificationTime(QnADetailVO qnaVO, int index) {
		// Returns an empty string when any link in the chain is null. The index must lie within
		// the question list, and the next four getters follow the same pattern.
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null &&
				qnaVO.getPayload().getQuestions().get(index) != null ? qnaVO.getPayload().getQuestions().get(index).getLastModificationTime() : new String();
	}
	
	/**
	 * Question - User
	 */
	public static String getQuestionUserName(QnADetailVO qnaVO, int index) {
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null &&
				qnaVO.getPayload().getQuestions().get(index) != null ? qnaVO.getPayload().getQuestions().get(index).getUserNickname() : new String();
	}
	
	/**
	 * Question - User location
	 */
	public static String getQuestionUserLocation(QnADetailVO qnaVO, int index) {
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null &&
				qnaVO.getPayload().getQuestions().get(index) != null ? qnaVO.getPayload().getQuestions().get(index).getUserLocation() : new String();
	}
	
	/**
	 * Question ID
	 */
	public static String getQuestionId(QnADetailVO qnaVO, int index) {
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null &&
				qnaVO.getPayload().getQuestions().get(index) != null ? qnaVO.getPayload().getQuestions().get(index).getId() : new String();
	}
	
	/**
	 * Get Question Summary
	 */
	public static String getQuestionSummary(QnADetailVO qnaVO, int index) {
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null &&
				qnaVO.getPayload().getQuestions().get(index) != null ? qnaVO.getPayload().getQuestions().get(index).getQuestionSummary() : new String();
	}
	
	/**
	 * Return Answer associated with specific question.
	 */
	public static QnADetailVO.Payload.Includes.Answer getAnswer(QnADetailVO qnaVO, int questionIndex, int responseChildIndex) {
		
		if(qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null && 
				qnaVO.getPayload().getQuestions().get(questionIndex) != null) {
			// answerIds holds the keys of this question's answers in the includes answer map.
			String[] answerIds = qnaVO.getPayload().getQuestions().get(questionIndex).getAnswerIds();
	    	if(answerIds != null  && qnaVO.getPayload().getIncludes() != null &&
	    			qnaVO.getPayload().getIncludes().getAnswers() != null  ) {
	    		// Child indices are offset by one: getChildrenCount counts one leading child
	    		// before the answers, so child 1 maps to answerIds[0] and child 3 reads
	    		// answerIds[2].
	    		return qnaVO.getPayload().getIncludes().getAnswers().get(answerIds[responseChildIndex - 1]);
	    	}
	    }
		// An empty Answer, not null, is returned when the question, its ids or the answer map is
		// missing. A null from the map lookup itself is passed through unchanged.
		return new QnADetailVO.Payload.Includes.Answer();
	}
	
	
	public static int getQuestionCount(QnADetailVO qnaVO) {
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null
				? qnaVO.getPayload().getQuestions().size(): 0;
	}
	
	public static int getTotalQuestionCount(QnADetailVO qnaVO) {
		// totalResults comes from the payload, while getQuestionCount counts only the questions
		// currently held.
		return qnaVO != null && qnaVO.getPayload() != null ? qnaVO.getPayload().getTotalResults(): 0;
	}
	
	public static int getCurrentLimit(QnADetailVO qnaVO) {
		// The limit is reported only when the question list exists; otherwise the result is 0.
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null ? qnaVO.getPayload().getLimit(): 0;
	}
	
	public static int getCurrentOffset(QnADetailVO qnaVO) {
		return qnaVO != null && qnaVO.getPayload() != null ? qnaVO.getPayload().getOffset(): 0;
	}
	
	public static QnADetailVO.Payload.Question getQuestion(QnADetailVO qnaVO, int index) {
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null? qnaVO.getPayload().getQuestions().get(index): null;
	}
	
	public static int getChildrenCount(QnADetailVO qnaVO, int index) {
		// Returns one more than the answer count: a question with 3 answer ids has 4 children, the
		// first coming before the answers. A question with no answer ids gives 0.
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null && qnaVO.getPayload().getQuestions().get(index).getAnswerIds() != null ? 
				1 + qnaVO.getPayload().getQuestions().get(index).getAnswerIds().length : 0;
	}
	
	public static int getTotalQuestionCount(QnADetailVO qnaVO, String webId) {
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null && qnaVO.getPayload().getIncludes() != null 
				&& qnaVO.getPayload().getIncludes().getProducts() != null ? qnaVO.getPayload().getIncludes().getProducts().get(webId).getTotalQuestionCount(): 0;
	}
	
	public static int getTotalAnswerCount(QnADetailVO qnaVO, String webId) {
		return qnaVO != null && qnaVO.getPayload() != null && qnaVO.getPayload().getQuestions() != null && qnaVO.getPayload().getIncludes() != null 
				&& qnaVO.getPayload().getIncludes().getProducts() != null ? qnaVO.getPayload().getIncludes().getProducts().get(webId).getTotalAnswerCount(): 0;
	}
	
	

	/**
	 * Retrieves device id
	 * @param context the context
	 * @return the device id
	 */
	public static String getAndroidDeviceID(Context context){
		// ANDROID_ID is read from the device's secure settings through the context's content
		// resolver.
		String androidId = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return androidId;
	}

	public static QnADetailVO mergeToMasterVO (QnADetailVO masterVO, QnADetailVO latestVO) {
		if(latestVO != null && latestVO.getPayload() != null&& masterVO != null && masterVO.getPayload() != null
				&& latestVO.getPayload().getIncludes() != null && masterVO.getPayload().getIncludes() != null)
		{
			// Answers are merged by key, so an answer id already in the master is replaced by the
			// latest one.
			if(latestVO.getPayload().getIncludes().getAnswers() != null  && !latestVO.getPayload().getIncludes().getAnswers().isEmpty()){
				if(masterVO.getPayload().getIncludes().getAnswers() == null) masterVO.getPayload().getIncludes().initAnswers();
				masterVO.getPayload().getIncludes().getAnswers().putAll(latestVO.getPayload().getIncludes().getAnswers());
			}
			if(latestVO.getPayload().getIncludes().getAnswersOrder() != null && !latestVO.getPayload().getIncludes().getAnswersOrder().isEmpty()){
				if(masterVO.getPayload().getIncludes().getAnswersOrder() == null) masterVO.getPayload().getIncludes().initAnswersOrder();
				// The latest answer order is added after the master's existing entries, and the
				// order collection is created first if it is null.
				masterVO.getPayload().getIncludes().getAnswersOrder().addAll(latestVO.getPayload().getIncludes().getAnswersOrder());
			}
			// The offset always moves to the latest page's offset once the includes guard passes,
			// even when no questions are added.
			masterVO.getPayload().setOffset(latestVO.getPayload().getOffset());
			// Questions are appended only when the master already holds at least one question.
			// With an empty or null master list, the new page's questions are not added.
			if(latestVO.getPayload().getQuestions() != null && !latestVO.getPayload().getQuestions().isEmpty()&& masterVO.getPayload().getQuestions() != null
					&& !masterVO.getPayload().getQuestions().isEmpty()){
				masterVO.getPayload().getQuestions().addAll(latestVO.getPayload().getQuestions());
			}
		}
		// The master is changed in place, and that same instance is returned.
		return masterVO;
	}

	static String formatSubmissionDate(String mPostedDate) {
		String mTimePosted = "";

		if (mPostedDate != null) {
			// Parses a timestamp that has milliseconds and a zone designator, and reformats it as
			// month/day/year in the device's default time zone. Null or unparseable input returns
			// the empty string.
			SimpleDateFormat inputTimelistingItem = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
			SimpleDateFormat formatOutputString = new SimpleDateFormat("MM/dd/yyyy");

			Date inPutDate = null;
			try {
				inPutDate = inputTimelistingItem.parse(mPostedDate);
				mTimePosted = formatOutputString.format(inPutDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		return mTimePosted;
	}

}
