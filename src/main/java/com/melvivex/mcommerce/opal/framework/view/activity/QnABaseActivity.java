package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.listner.QnAActionListner;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Questions and answers of one product outside the home shell. It starts on the product's question
 * list, or on the ask form for a product with no questions (EXTRA_SCREEN; the intent's extras are
 * the screen's arguments) and the Q&amp;A screens move on by calling
 * attachFragment with the screen's back-stack name: question details, search, ask, answer,
 * preview, confirmation. Back goes to the shown screen first.
 */
public class QnABaseActivity extends AppCompatActivity implements QnAActionListner {

    private static final String FRAGMENT_PACKAGE = "com.melvivex.mcommerce.opal.framework.view.fragment.qna.";
    /** Which screen to open first: SCREEN_ASK (a product with no questions yet) or SCREEN_DETAILS. */
    public static final String EXTRA_SCREEN = "qna_screen";
    public static final int SCREEN_ASK = 1;
    public static final int SCREEN_DETAILS = 2;
    private static final String DETAIL_TAG = "qna qus detail frag";
    private static final String ASK_TAG = "qna ask a ques frag";
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put(DETAIL_TAG, FRAGMENT_PACKAGE + "QnADetailFragment");
        SCREENS.put("qna search frag", FRAGMENT_PACKAGE + "QnASearchFragment");
        SCREENS.put(ASK_TAG, FRAGMENT_PACKAGE + "QnAAskAQuestionFragment");
        SCREENS.put("qna answer a ques frag", FRAGMENT_PACKAGE + "QnAAnswerAQuestionFragment");
        SCREENS.put("qna preview frag", FRAGMENT_PACKAGE + "QnAPreviewFragment");
        SCREENS.put("qna confirmation frag", FRAGMENT_PACKAGE + "QnAConfirmationFragment");
    }

    private ActionBarHelper actionBarHelper;
    private Fragment currentFragment;
    private boolean clearAskQuestionForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout header = new FrameLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_detail);
        root.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        actionBarHelper = new ActionBarHelper(this, header);
        actionBarHelper.getBackButtonView().setOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            attachFragment(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle(),
                    getIntent().getIntExtra(EXTRA_SCREEN, SCREEN_DETAILS) == SCREEN_ASK ? ASK_TAG : DETAIL_TAG, false);
        }
    }

    @Override
    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    /**
     * Shows the Q&amp;A screen named by tag with args; on the back stack under the same name when
     * addToBackStack (the screens pop back to a name). A new confirmation means the ask form
     * starts empty next time.
     */
    public void attachFragment(Bundle args, String tag, boolean addToBackStack) {
        String className = SCREENS.get(tag);
        if (className == null || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(args != null ? args : new Bundle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_detail, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        if ("qna confirmation frag".equals(tag)) {
            clearAskQuestionForm = true;
        }
    }

    public void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
    }

    public boolean isClearAskQuestionForm() {
        return clearAskQuestionForm;
    }

    public void setClearAskQuestionForm(boolean clearAskQuestionForm) {
        this.clearAskQuestionForm = clearAskQuestionForm;
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_detail);
        if (shown == null) {
            shown = currentFragment;
        }
        if (shown instanceof BaseFragment && shown.isAdded()) {
            BaseFragment fragment = (BaseFragment) shown;
            if (fragment.handleBackPress() || fragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
