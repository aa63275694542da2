/*
 * Renders a question row header: its HTML title, an answer count with singular or plural wording,
 * and an arrow and divider that reflect whether the row is expanded. The expansion flag is set
 * from outside through setIsExpanded and takes effect only on the next updateView, updateArrow or
 * updateDivider call.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;

/**
 * Question details view implementation for Q and A Details
 */
public class QnADetailQuestionView extends QnABaseView {

    private GothamBookTextView titleView;
    private GothamBookTextView answerCountView;
    private ImageView arrowView;
    private View dividerView;

    private boolean isExpanded;

    /**
     *
     * @param qnADetailFragment Fragment instance that holds the view
     */
    public QnADetailQuestionView(QnADetailFragment qnADetailFragment, int resId) {
        super(qnADetailFragment, resId);
    }

    @Override
    protected void initViews()
    {
        answerCountView =  (GothamBookTextView) findViewById(R.id.qna_answer_count);
        titleView = (GothamBookTextView) findViewById(R.id.qna_question_title);
        arrowView = (ImageView) findViewById(R.id.qna_question_list_item_arrow);
        dividerView = findViewById(R.id.qna_question_line_divider);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void updateView(Object obj)
    {
        // Any object other than a Question is ignored, and the row keeps its previous content.
        if(obj instanceof QnADetailVO.Payload.Question)
        {
            QnADetailVO.Payload.Question question = (QnADetailVO.Payload.Question) obj;
            setTitle(question.getQuestionSummary());
            setAnswerCount(question.getTotalAnswerCount());
            updateArrow();
            updateDivider();
        }
    }

    public void updateDivider()
    {
        // INVISIBLE hides the divider under an expanded question but keeps its space, so the row
        // height does not change when it is toggled.
        if(isExpanded)
        {
            dividerView.setVisibility(View.INVISIBLE);
            return;
        }
        dividerView.setVisibility(View.VISIBLE);
    }

    public void updateArrow()
    {
        if (isExpanded)
            arrowView.setRotation(90f);
        else
            arrowView.setRotation(0f);
    }

    public void setAnswerCount(int count)
    {
        // Only a count of exactly 1 takes the singular label. For example, 1 shows "1 " plus
        // answer_text_single, while 0 and counts of 2 or more use answer_text, as in "0 " plus
        // answer_text.
        if(count == 0 || count >1)
            answerCountView.setText(count + " " + detailFragment.getString(R.string.answer_text));
        else
            answerCountView.setText(count + " " + detailFragment.getString(R.string.answer_text_single));

    }

    public void setTitle(String title)
    {
        // The summary is parsed as HTML, so markup and entities in it show as styled text instead
        // of raw tags.
        titleView.setText(Html.fromHtml(title));
    }

    public void setIsExpanded(boolean shouldExpand)
    {
        this.isExpanded = shouldExpand;
    }
}
