/*
 * Renders the question header of the detail page and opens the answer screen. updateView fills the
 * date, author, answers-title visibility, like/dislike state and divider margin from a question
 * value object. setAuthor also caches the question id, nickname, location and summary in fields
 * that openAnswerScreen reads, so the answer button sends the values from the latest updateView.
 * On a click it sends an analytics event, then navigates through an enclosing PDP bottom-sheet
 * container when hosted in HomeActivity, or attaches the answer fragment in a QnABaseActivity.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.po.QnAAnswerPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldButton;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer;
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment;

import app.qna.factory.QnADetailViewFactory;

/**
 * View object for the QnA Detail page
 * This class views the questions and answers for a particular question
 *
 */
public class QnADetailChildQuestionView extends QnABaseView {

    private GothamBookTextView postedDateView;
    private GothamBookTextView postedByView;
    private GothamBoldTextView answersTitleView;
    private GothamBoldButton answerButton;
    private View dividerView;
    private QnADetailLikeDislikeView likeDislikeView;
    /**
     * Set once in initViews from the fragment's category id and used as the product id for
     * analytics and navigation; later changes to the fragment are not seen.
     */
    private String productId;
    /**
     * Filled by setAuthor and read by openAnswerScreen; they stay null until updateView has
     * received a question.
     */
    private String questionId, userNickname, userLocation, questionSummary;


    public QnADetailChildQuestionView(QnADetailFragment fragment, int layoutId) {
        super(fragment, layoutId);
    }

    /**
     * The divider is indented by qna_left_right_margin when the question has at least one answer
     * id and is full width when it has none. A null question or null id array leaves the margin as
     * it was.
     */
    private void updateDividerMargin(QnADetailVO.Payload.Question questionVO){
        if(questionVO == null || questionVO.getAnswerIds() == null){
            return;
        }
        int totalAnswers = questionVO.getAnswerIds().length;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dividerView.getLayoutParams();
        if(totalAnswers > 0){
            int leftMargin = (int)getResources().getDimension(R.dimen.qna_left_right_margin);
            params.setMargins(leftMargin, 0, 0, 0);
        }else{
            params.setMargins(0, 0, 0, 0);
        }
        dividerView.setLayoutParams(params);
    }

    @Override
    protected void initViews() {
        postedDateView = (GothamBookTextView)findViewById(R.id.qna_question_posted_date);
        postedByView = (GothamBookTextView)findViewById(R.id.qna_question_posted_by);
        answerButton = (GothamBoldButton)findViewById(R.id.qna_deatil_answer_this_question);
        answersTitleView = (GothamBoldTextView) findViewById(R.id.qna_title_Answers);
        likeDislikeView = QnADetailViewFactory.createLikeDislikeView(detailFragment);
        dividerView = findViewById(R.id.qna_question_line_divider);

        LinearLayout likeDislikeContentLayout = (LinearLayout) findViewById(R.id.qna_deatil_question_content);
        likeDislikeContentLayout.addView(likeDislikeView);
        productId=detailFragment.getCategoryId();
    }

    @Override
    protected void bindListeners() {
        answerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event carries the cached productId and the answer-a-question
                // screen name before navigation starts.
                AnalyticsHelper.sendAnalyticsForQNA("bazaarvoice^askandanswer^action^write^write", productId, ScreenNames.TAP_ANS_A_QUES_QNA);
                openAnswerScreen(v);
            }
        });
    }

    /**
     * The cached question fields are written into the detail fragment's own arguments bundle, so
     * they stay on that bundle and go with it to the attached answer fragment.
     */
    private void openAnswerScreen(View v){
        Bundle extra = detailFragment.getArguments();
        extra.putString("key question", questionSummary);
        extra.putString("key question id", questionId);
        extra.putString("key ques user name", userNickname);
        extra.putString("key ques user loc", userLocation);

        // The container path requires the chain detail fragment, then NavHostFragment, then
        // PdpBottomSheetContainer. On a match, the same values are packed into a QnAAnswerPO and
        // the method returns after navigating.
        if (v.getContext() instanceof HomeActivity) {
            try {
                Fragment parentFragment = detailFragment.getParentFragment();
                if (parentFragment instanceof NavHostFragment) {
                    Fragment grandParentFragment = parentFragment.getParentFragment();
                    if (grandParentFragment instanceof PdpBottomSheetContainer) {
                        PdpBottomSheetContainer container = (PdpBottomSheetContainer) grandParentFragment;
                        QnAAnswerPO answerPO = new QnAAnswerPO();
                        answerPO.setQuestionId(questionId);
                        answerPO.setUserNickname(userNickname);
                        answerPO.setUserLocation(userLocation);
                        answerPO.setQuestionText(questionSummary);
                        container.navigateToPdpPage(PdpBottomSheetPageFragment.PDP_PAGE.QUESTIONS_AND_ANSWERS_ANSWER_QUESTION, productId, null, null, false, "", "",  "", 0, "", null, answerPO, null);
                        return;
                    }
                }
            } catch (Exception e) {
                // Any exception while navigating is logged and control falls through to the
                // activity check below.
                AppLogger.logThrowable("QnADetailChildQuestionView", "Failed to navigate using PDP container", e);
            }
        }

        // Reached when the container path did not return. The answer fragment is attached only
        // when the context is a QnABaseActivity; otherwise the click does nothing beyond the
        // analytics event.
        if (v.getContext() instanceof QnABaseActivity) {
            QnABaseActivity activity = (QnABaseActivity) v.getContext();
            activity.attachFragment(extra, "qna answer a ques frag", true);
        }

    }

    /**
     * Requires a non-null answer id array; the title is hidden exactly when it is empty.
     */
    public void updateAnswersTitle(QnADetailVO.Payload.Question questionVO){

        if(questionVO.getAnswerIds().length == 0){
            answersTitleView.setVisibility(GONE);
        }else{
            answersTitleView.setVisibility(VISIBLE);
        }
    }

    public void updateHelpfulness(QnADetailVO.Payload.Question question){
        likeDislikeView.bindDislikeState(question);
    }

    public void updateDislikes(QnADetailVO.Payload.Question question){
        likeDislikeView.bindLikeState(question);
    }

    /**
     * A null submission time keeps the previous date text.
     */
    public void setPostedDate(QnADetailVO.Payload.Question question){

        if(question.getSubmissionTime() != null){
            String date = QnADetailHelper.formatDate(question.getSubmissionTime());
            postedDateView.setText(date);
        }
    }

    /**
     * Besides building the label, this caches the id, nickname, location and summary for
     * openAnswerScreen. The label is the nickname in bold, a space, a comma and the location, e.g.
     * "<b>Sam</b> , Austin". A null nickname is concatenated as the text "null".
     */
    public void setAuthor(QnADetailVO.Payload.Question question){
        String userLabel = activity.getString(R.string.qna_user_name);

        this.userNickname=question.getUserNickname();
        this.userLocation=question.getUserLocation();
        this.questionId=question.getId();
        this.questionSummary=question.getQuestionSummary();

        userLabel = "<b>"+question.getUserNickname()+"</b> ";
        if(!TextUtils.isEmpty(question.getUserLocation())){
            userLabel = userLabel.concat(", "+question.getUserLocation());
        }
        postedByView.setText(Html.fromHtml(userLabel));
    }

    @Override
    public void updateView(Object vo) {
        // setAuthor runs here, so the cached fields match the question shown before any later
        // answer-button click reads them.
        if(vo != null && vo instanceof QnADetailVO.Payload.Question){
            QnADetailVO.Payload.Question questionVO = (QnADetailVO.Payload.Question) vo;
            setPostedDate(questionVO);
            setAuthor(questionVO);
            updateAnswersTitle(questionVO);
            updateHelpfulness(questionVO);
            updateDislikes(questionVO);
            setLikeDislikeContent(questionVO);
            updateDividerMargin(questionVO);
        }
    }

    /**
     * Tags the like/dislike view with the question id and the content type "question", as the
     * answer view does with "answer".
     */
    private void setLikeDislikeContent(QnADetailVO.Payload.Question question){
        likeDislikeView.setContentId(question.getId());
        likeDislikeView.setContentType("question");
    }

}
