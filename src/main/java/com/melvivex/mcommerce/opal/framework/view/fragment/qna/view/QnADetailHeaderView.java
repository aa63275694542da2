/*
 * Header of the question-and-answer detail page: a result-count line, a sort spinner and a search
 * box. During the base constructor, initViews loads the three sort labels and finds the views;
 * bindListeners then builds the spinner, focuses the search box with the keyboard shown, and
 * attaches the search action. Choosing any sort except the "sort by" prompt stores its value,
 * shows a wait dialog, and asks the fragment's sort controller to reload. A search on a search
 * fragment runs in place; on any other fragment it opens a search fragment through
 * QnABaseActivity. updateView does nothing, and the fragment calls setResultCounts,
 * hideSortSpinner and setSearchViewValue instead.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.ui.components.CustomSearchView;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnASearchFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * View object for the QnA Detail page
 * This class handles the View items of the header portion
 *
 */
public class QnADetailHeaderView extends QnABaseView implements AdapterView.OnItemSelectedListener {

    private TextView countView;
    private Spinner sortSpinner;
    private CustomSearchView searchView;
    private String sortByLabel;
    private String newestQuestionLabel;
    private String newestAnswerLabel;
    /**
     * The keys are the shown labels and the values are the sort strings sent to the controller. A
     * LinkedHashMap keeps insertion order, which sets the order of the spinner items.
     */
    private LinkedHashMap sortOptions;
    private String selectedSortLabel;
    /**
     * Stays null until a real sort option is chosen.
     */
    protected String selectedSortValue;
    private String searchKeyword;

    /**
     * This constuctor initializes the args
     * @param fragment
     * @param layoutId
     */
    public QnADetailHeaderView(QnADetailFragment fragment, int layoutId){
        super(fragment, layoutId);
    }

    private void bindSearchListener(){
        if(searchView != null){
            // Only the IME search action is handled. Blank input after trimming does nothing, so
            // no dialog or request is started.
            searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        String key = v.getText().toString().trim();

                        if (key.length() > 0) {
                            UtilityMethods.hideSoftKeyboard(activity, searchView);
                            showPleaseWait(activity);

                            searchKeyword = v.getText().toString().trim();

                            // The keyword is stored in the fragment arguments under "search_key".
                            // The footer reads that key when it loads more search results.
                            detailFragment.getArguments().putString("search_key", searchKeyword);

                            // On a search fragment the new keyword reruns the search. On any other
                            // fragment a search fragment is attached with the same bundle, but
                            // only when the host is a QnABaseActivity.
                            if(detailFragment instanceof QnASearchFragment){
                                QnASearchFragment fragment = (QnASearchFragment)detailFragment;
                                fragment.getSearchController().searchQAForProduct(fragment.getCategoryId(), searchKeyword);

                            }else if(detailFragment != null) {
                                Bundle bundle = detailFragment.getArguments();
                                bundle.putString("search_key", searchKeyword);
                                if (activity instanceof QnABaseActivity) {
                                    ((QnABaseActivity) activity).attachFragment(bundle, "qna search frag", true);
                                }
                            }
                        }
                        // Returning false in both cases lets the input field still apply its own
                        // handling of the action.
                        return false;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The "sort by" prompt maps to itself so it can appear as the first spinner item.
     * onItemSelected treats it as no choice.
     */
    private void populateSortOptions(){
        sortOptions = new LinkedHashMap();
        sortOptions.put(sortByLabel, sortByLabel);
        sortOptions.put(newestQuestionLabel, "SubmissionTime:desc");
        sortOptions.put(newestAnswerLabel, lastApprovedSortValue);
    }

    private void setupSortSpinner(){

        populateSortOptions();

        List<String> labelList = new ArrayList(sortOptions.keySet());

        ArrayAdapter<String> adapter = new ArrayAdapter(activity,R.layout.spinner_text_view, labelList);
        sortSpinner.setAdapter(adapter);

        sortSpinner.setOnItemSelectedListener(this);
        // Touching the spinner hides the soft keyboard opened for the search box. It returns false
        // so the spinner still opens as usual.
        sortSpinner.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                return false;
            }
        });
    }

    private void focusSearchView(){
        searchView.setFocusableInTouchMode(true);
        searchView.setCursorVisible(true);
        searchView.setSelection(searchView.getText().length());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchView, 0);
    }

    @Override
    protected void initViews() {
        sortByLabel = detailFragment.getString(R.string.qna_detail_sort_by);
        newestQuestionLabel = detailFragment.getString(R.string.qna_detail_newest_question);
        newestAnswerLabel = detailFragment.getString(R.string.qna_detail_newest_answer);

        countView = (TextView) findViewById(R.id.id_qna_detail_q_and_a_count);
        sortSpinner = (Spinner) findViewById(R.id.id_qna_sort_q_and_a);
        searchView = (CustomSearchView) findViewById(R.id.id_qna_search_view);
    }

    @Override
    protected void bindListeners() {
        // The spinner must be built before anything is selected. Focusing the search box right
        // after opens the keyboard as soon as the header is created.
        setupSortSpinner();
        focusSearchView();

        bindSearchListener();
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * Returns the selected sort option
     * @return sort order
     */
    public String getSelectedSortValue() { return selectedSortValue; }

    /**
     * Hides the sort spinner
     */
    public void hideSortSpinner(){
        sortSpinner.setVisibility(View.GONE);
    }

    /**
     * For example, 3 questions and 7 answers give "3 <question text> & 7 <answer text>", using the
     * two string resources.
     */
    public void setResultCounts(int totalQuestions, int totalAnswers){
        String result = totalQuestions + " " + detailFragment.getString(R.string.question_text) + " & "+totalAnswers + " "+detailFragment.getString(R.string.answer_text);
        countView.setText(result);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedSortLabel = (String) sortSpinner.getItemAtPosition(position);

        // The spinner starts on the prompt, so the first callback for it sends no request. Only
        // the two real options store selectedSortValue and reload, each with a wait dialog. A null
        // label is ignored.
        if(selectedSortLabel != null && !selectedSortLabel.equals(sortByLabel)){
            selectedSortValue = (String) sortOptions.get(selectedSortLabel);
            showPleaseWait(detailFragment.getActivity());
            detailFragment.getSortController().getQAForProduct(detailFragment.getCategoryId(), (String) sortOptions.get(selectedSortLabel));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void updateView(Object vo) {

    }


    public void setSearchViewValue(String value) {
        searchView.setText(value);
    }

}
