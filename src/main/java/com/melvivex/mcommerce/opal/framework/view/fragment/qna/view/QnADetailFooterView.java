/*
 * Provides the detail page footer: an ask-a-question button and a load-more control. The ask
 * button flags the fragment's arguments as coming from the detail page, sends analytics, then
 * opens the ask screen through whichever activity hosts the fragment. Load-more computes the next
 * offset from the fragment's detail VO. It either hides itself when the offset reaches the
 * question count, or shows a wait dialog and requests the next page from the search or detail
 * controller, depending on the fragment type.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnASearchFragment;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

/**
 * View object for the QnA Detail page
 * This class views the pagination for the QnA
 *
 */
public class QnADetailFooterView extends QnABaseView {

    private Button askButton;
    protected TextView loadMoreView;
    /**
     * The same fragment passed to the base constructor, kept for its arguments, controllers,
     * question count and selected sort.
     */
    private QnADetailFragment fragment;

    /**
     * This constuctor initializes the args
     * @param fragment
     * @param layoutId
     */
    public QnADetailFooterView(QnADetailFragment fragment, int layoutId) {
        super(fragment, layoutId);
        this.fragment = fragment;
    }

    @Override
    protected void initViews() {
        askButton = (Button)findViewById(R.id.id_qna_detail_ask_a_question);
        loadMoreView = (TextView)findViewById(R.id.id_qna_detail_next_5_question);
    }

    @Override
    protected void bindListeners() {
        askButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag goes into the fragment's arguments bundle, which the QnABaseActivity
                // path passes on to the ask fragment.
                fragment.getArguments().putBoolean("isComingFromQnaDetail", true);
                AnalyticsHelper.sendAnalyticsForQNA("bazaarvoice^askandanswer^action^write^write", fragment.getCategoryId(), ScreenNames.TAP_ASK_A_QUES_QNA);
                // QnABaseActivity is checked first; the HomeActivity path passes only the category
                // id. Any other host opens nothing.
                if( fragment.getActivity() instanceof QnABaseActivity) {
                    ((QnABaseActivity) fragment.getActivity()).attachFragment(fragment.getArguments(), "qna ask a ques frag", true);
                }else if( fragment.getActivity() instanceof HomeActivity) {
                    ((HomeActivity) fragment.getActivity()).showAskQuestionPage(fragment.getCategoryId());
                }
            }
        });

        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                QnADetailVO vo = fragment.getDetailVO();

                QnADetailHelper.getLimit(vo);
                int offset = QnADetailHelper.getOffset(vo);

                // When the question count is at most the offset, the control hides itself and no
                // request is made. E.g. 10 questions with offset 10 hides it, while 12 questions
                // requests the page starting at 10.
                if(fragment.getQuestionCount() <= offset){
                    loadMoreView.setVisibility(GONE);
                }else {
                    // The wait dialog is shown only when a page is requested.
                    showPleaseWait(activity);
                    // Search results page with the search_key from the fragment arguments;
                    // otherwise the detail controller pages with the currently selected sort.
                    if (fragment instanceof QnASearchFragment){
                        QnASearchFragment searchFragment = (QnASearchFragment) fragment;
                        String searchKey = searchFragment.getArguments().getString("search_key");
                        searchFragment.getSearchController()
                                .searchQAForProduct(searchFragment.getCategoryId(), offset, searchKey);
                    }else {
                        fragment.getDetailController().getQAForProduct(fragment.getCategoryId(), offset, fragment.getSelectedSort());
                    }
                }
            }
        });
    }

    /**
     * Lets the owner toggle load-more directly, alongside the click handler, which hides it once
     * the offset reaches the question count.
     */
    public void hideLoadMore(){
        loadMoreView.setVisibility(GONE);
    }

    public void showLoadMore(){
        loadMoreView.setVisibility(VISIBLE);
    }

    /**
     * Ignores the value object; footer state changes through the click handlers and
     * showLoadMore/hideLoadMore.
     */
    @Override
    public void updateView(Object vo) {

    }
}
