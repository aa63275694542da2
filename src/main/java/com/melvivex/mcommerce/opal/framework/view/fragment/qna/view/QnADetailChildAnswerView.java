/*
 * Renders one answer row of the question-and-answer detail page from an answer value object.
 * initViews looks up the text views and the divider, then inserts a like/dislike view built by the
 * factory into the answer content layout. updateView fills the posted date, HTML answer text,
 * author label, like/dislike state, badges and divider margin, in that order. Every update step
 * uses fields assigned in initViews, so initViews must have run before updateView.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;

import app.qna.factory.QnADetailViewFactory;

public class QnADetailChildAnswerView extends QnABaseView {

    private GothamBookTextView postedDateView;
    private GothamBookTextView answerTextView;
    private GothamBookTextView postedByView;
    private GothamBookTextView staffBadgeView;
    private GothamBookTextView bestAnswerBadgeView;
    private View dividerView;
    private QnADetailLikeDislikeView likeDislikeView;

    /**
     * This constuctor initializes the args
     *  @param fragment
     * @param layoutId
     */
    public QnADetailChildAnswerView(QnADetailFragment fragment, int layoutId) {
        super(fragment, layoutId);
    }

    /**
     * Both badges are hidden first, so a badge shows only when its key is in the current answer's
     * badge map, matched ignoring case. The shared parent layout is shown when the map has any key
     * and hidden when it is empty. When the answer or its map is null, the parent keeps its
     * previous visibility.
     */
    private void updateBadges(QnADetailVO.Payload.Includes.Answer answer){
        staffBadgeView.setVisibility(GONE);
        bestAnswerBadgeView.setVisibility(GONE);
        if(answer != null && answer.getBadges() != null) {
            if(answer.getBadges().keySet().size() > 0) {
                // Each key is tested against both staffBadge and bestAnswerBadge; a key matching
                // neither still makes the parent layout visible.
                for (String key:answer.getBadges().keySet()) {

                    if (key.equalsIgnoreCase(staffBadge))
                        staffBadgeView.setVisibility(VISIBLE);
                    if (key.equalsIgnoreCase(bestAnswerBadge))
                        bestAnswerBadgeView.setVisibility(VISIBLE);
                    ((LinearLayout)bestAnswerBadgeView.getParent()).setVisibility(VISIBLE);
                }
            }else{
                ((LinearLayout)bestAnswerBadgeView.getParent()).setVisibility(GONE);
            }
        }
    }

    private void setLikeDislikeContent(QnADetailVO.Payload.Includes.Answer answer){
        // Tags the like/dislike view with this answer's id and the content type "answer", so votes
        // apply to this answer. The question view uses "question".
        likeDislikeView.setContentId(answer.getId());
        likeDislikeView.setContentType("answer");
    }

    /**
     * The last child gets a full-width divider with no margins. Other rows indent it on the left
     * by qna_left_right_margin, whose float pixel value is truncated to int.
     */
    private void updateDividerMargin(){

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dividerView.getLayoutParams();
        if(isLastChild()){
            params.setMargins(0, 0, 0, 0);
        }else{
            int leftMargin = (int)getResources().getDimension(R.dimen.qna_left_right_margin);
            params.setMargins(leftMargin, 0, 0, 0);
        }
        // The params are set again so the changed margins take effect on the divider.
        dividerView.setLayoutParams(params);
    }

    @Override
    protected void initViews() {
        answerTextView = (GothamBookTextView) findViewById(R.id.qna_answer);
        postedDateView = (GothamBookTextView) findViewById(R.id.qna_answer_posted_date);
        postedByView = (GothamBookTextView) findViewById(R.id.qna_answer_posted_by);
        staffBadgeView = (GothamBookTextView) findViewById(R.id.qna_answer_posted_by_staff);
        bestAnswerBadgeView = (GothamBookTextView) findViewById(R.id.qna_answer_best_answer);
        dividerView = findViewById(R.id.qna_answer_line_divider);

        // Each answer row gets its own like/dislike view, appended to the row's content layout.
        likeDislikeView = QnADetailViewFactory.createLikeDislikeView(detailFragment);

        LinearLayout likeDislikeContentLayout = (LinearLayout) findViewById(R.id.qna_deatil_answer_content);
        likeDislikeContentLayout.addView(likeDislikeView);
    }

    @Override
    protected void bindListeners() {
    }

    public void updateHelpfulness(QnADetailVO.Payload.Includes.Answer answer){
        likeDislikeView.bindDislikeState(answer);
    }

    public void updateDislikes(QnADetailVO.Payload.Includes.Answer answer){
        likeDislikeView.bindLikeState(answer);
    }

    /**
     * The label is the nickname in bold, a space, then a space and the location, e.g. "Sam" and
     * "Austin" give "<b>Sam</b>  Austin". An empty nickname leaves the previous label untouched
     * even when a location exists.
     */
    public void setAuthor(String nickName, String aLocation){

        if(!TextUtils.isEmpty(nickName)) {
            String userLabel = "<b>"+nickName+"</b> ";
            if(!TextUtils.isEmpty(aLocation)){
                userLabel = userLabel.concat(" "+aLocation);
            }
            postedByView.setText(Html.fromHtml(userLabel));
        }
    }

    /**
     * The answer text is parsed as HTML; null keeps the previous text.
     */
    public void setAnswerText(String _text) {
        if(_text != null) {
            answerTextView.setText(Html.fromHtml(_text));
        }
    }

    /**
     * The date string is reformatted by QnADetailHelper.formatDate; null keeps the previous date.
     */
    public void setPostedDate(String _postedDate){
        if(_postedDate != null){
            String date = QnADetailHelper.formatDate(_postedDate);
            postedDateView.setText(date);
        }
    }

    @Override
    public void updateView(Object vo) {
        // Any other object type is ignored and the row stays as it was.
        if(vo != null && vo instanceof QnADetailVO.Payload.Includes.Answer){
            QnADetailVO.Payload.Includes.Answer answerVO = (QnADetailVO.Payload.Includes.Answer)vo;
            setPostedDate(answerVO.getSubmissionTime());
            setAnswerText(answerVO.getAnswerText());
            setAuthor(answerVO.getUserNickname(), answerVO.getUserLocation());
            // updateDislikes binds the like state and updateHelpfulness binds the dislike state,
            // so both are refreshed from the same answer.
            updateDislikes(answerVO);
            updateHelpfulness(answerVO);
            updateBadges(answerVO);
            setLikeDislikeContent(answerVO);

            // Runs last because the margin depends on the row's position (isLastChild), not on the
            // answer data.
            updateDividerMargin();
        }
    }
}
