/*
 * Converts Q&A detail data into the plain values the detail screen needs: question and answer
 * lookups, counts, paging numbers and a reformatted date. Every getter guards a null chain through
 * the value object, then returns an empty Answer, null or 0 when a link is absent. mergeDetails
 * folds a newly loaded page into the object already held, in place, so the getters then see the
 * combined data. getAndroidId gives the device identifier that the like/dislike view sends as the
 * user id.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.content.Context;
import android.provider.Settings;

import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public abstract class QnADetailHelper {
    /**
     * Parses an ISO-style timestamp with milliseconds and a zone, then re-prints it as
     * month/day/four-digit year; null input or a parse failure both yield an empty string rather
     * than an exception.
     */
    static String formatDate(String oldDate){
        String formattedDate = "";
        if (oldDate != null) {
            DateFormat curFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");
            DateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy");

            try {
                formattedDate = newFormat.format(curFormat.parse(oldDate));
            } catch (ParseException e) {
                e.printStackTrace();
                formattedDate = "";
            }
        }
        return formattedDate;
    }

    /**
     * answerIndex is 1-based: 1 reads answerIds[0], and the id found there is the key into the
     * includes answers map. A missing object anywhere along the chain gives a new empty Answer
     * instead of null; an id absent from the map gives whatever the map's get returns.
     */
    public static QnADetailVO.Payload.Includes.Answer getAnswer(QnADetailVO detailVO, int questionIndex, int answerIndex)
    {
        if(detailVO == null
                || detailVO.getPayload() == null
                || detailVO.getPayload().getQuestions() == null
                || detailVO.getPayload().getQuestions().get(questionIndex) == null)
        {
            return new QnADetailVO.Payload.Includes.Answer();
        }

        String[] answerIds = detailVO.getPayload().getQuestions().get(questionIndex).getAnswerIds();

        if( answerIds == null
                || detailVO.getPayload().getIncludes() == null
                || detailVO.getPayload().getIncludes().getAnswers() == null)
        {
            return new QnADetailVO.Payload.Includes.Answer();
        }

        return detailVO.getPayload().getIncludes().getAnswers().get(answerIds[answerIndex - 1]);
    }

    /**
     * Returns the id count plus one, so 3 answer ids give 4; with getAnswer's answerIndex - 1,
     * indices 1 to 3 then map to ids 0 to 2. Returns 0 when the object, payload, question list or
     * id array is missing.
     */
    public static int getAnswerCount(QnADetailVO detailVO, int questionIndex)
    {
        if(detailVO == null
                || detailVO.getPayload() == null
                || detailVO.getPayload().getQuestions() == null
                || detailVO.getPayload().getQuestions().get(questionIndex).getAnswerIds() == null)
        {
            return 0;
        }

        return detailVO.getPayload().getQuestions().get(questionIndex).getAnswerIds().length + 1;
    }

    /**
     * Returns 0 not only when the payload is missing but also when its question list is null, even
     * though the limit is read from the payload itself.
     */
    public static int getLimit(QnADetailVO detailVO)
    {
        if(detailVO == null
                || detailVO.getPayload() == null
                || detailVO.getPayload().getQuestions() == null)
        {
            return 0;
        }
        return detailVO.getPayload().getLimit();
    }

    public static int getOffset(QnADetailVO detailVO)
    {
        if(detailVO == null
                || detailVO.getPayload() == null)
        {
            return 0;
        }
        return detailVO.getPayload().getOffset();
    }

    /**
     * Unlike getAnswer, a missing object yields null here, so callers must check the result.
     */
    public static QnADetailVO.Payload.Question getQuestion(QnADetailVO detailVO, int questionIndex)
    {
        if(detailVO == null
                || detailVO.getPayload() == null
                || detailVO.getPayload().getQuestions() == null)
        {
            return null;
        }
        return detailVO.getPayload().getQuestions().get(questionIndex);
    }

    public static int getQuestionCount(QnADetailVO qnaDetailVO)
    {
        if(qnaDetailVO == null
                || qnaDetailVO.getPayload() == null
                || qnaDetailVO.getPayload().getQuestions() == null)
        {
            return 0;
        }
        return qnaDetailVO.getPayload().getQuestions().size();
    }

    public static int getTotalResults(QnADetailVO detailVO)
    {
        if(detailVO == null
                || detailVO.getPayload() == null)
        {
            return 0;
        }
        return detailVO.getPayload().getTotalResults();
    }

    /**
     * Mutates and returns target; when any guard below fails, target comes back exactly as passed
     * in, including null.
     */
    public static QnADetailVO mergeDetails(QnADetailVO target, QnADetailVO source)
    {
        final QnADetailVO temp = target;

        if(source == null
                || source.getPayload() == null)
        {
            return temp;
        }

        if(target == null
                || target.getPayload() == null)
        {
            return temp;
        }

        if(source.getPayload().getIncludes() == null
                || target.getPayload().getIncludes() == null)
        {
            return temp;
        }

        // putAll replaces a target answer that has the same id as a source answer, so a repeated
        // id keeps the newer page's copy.
        if(source.getPayload().getIncludes().getAnswers() != null
                && ! source.getPayload().getIncludes().getAnswers().isEmpty())
        {
            if(target.getPayload().getIncludes().getAnswers() == null)
                target.getPayload().getIncludes().initAnswers();

            target.getPayload().getIncludes().getAnswers()
                    .putAll(source.getPayload().getIncludes().getAnswers());
        }

        // Answer order entries are appended after the existing ones, so the combined order runs
        // older page first.
        if(source.getPayload().getIncludes().getAnswersOrder() != null
                && ! source.getPayload().getIncludes().getAnswersOrder().isEmpty())
        {
            if(target.getPayload().getIncludes().getAnswersOrder() == null)
                target.getPayload().getIncludes().initAnswersOrder();

            target.getPayload().getIncludes().getAnswersOrder().addAll(source.getPayload().getIncludes().getAnswersOrder());
        }

        // The offset always becomes the source's once the includes guards pass, so later paging
        // continues from the latest loaded page.
        target.getPayload().setOffset(source.getPayload().getOffset());

        // Questions are appended only when both lists are non-empty; a target with an empty or
        // null list keeps it unchanged.
        if(source.getPayload().getQuestions() != null
                && ! source.getPayload().getQuestions().isEmpty()
                && target.getPayload().getQuestions() != null
                && ! target.getPayload().getQuestions().isEmpty())
        {
            target.getPayload().getQuestions().addAll(source.getPayload().getQuestions());
        }

        return target;
    }

    /**
     * Reads the Settings.Secure ANDROID_ID value through the context's content resolver.
     */
    public static String getAndroidId(Context context)
    {
        return Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
