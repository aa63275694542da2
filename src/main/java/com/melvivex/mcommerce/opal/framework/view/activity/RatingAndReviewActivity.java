/*
 * Builds a header frame for ActionBarHelper and a content_detail frame under it, then swaps
 * screens in content_detail by fragment class name through showFragment. The list, details and
 * write screens call back into the public methods. The activity holds the loaded reviews, the
 * product data and the sort position as untyped fields that those screens share. Details and write
 * go on the back stack and the first screen does not, so back from them returns to the screen
 * below. A sort change or a sent review clears the cached reviews.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.talmetec.utils.enums.BazarvoiceAction;

/**
 * Ratings and reviews of one product outside the home shell. It starts on the review list (the
 * intent's extras are its arguments, e.g. "key_category_id"), opens a review's details or the
 * write-a-review form over it, and keeps what the list loaded (reviews, product, chosen sort) so
 * that coming back shows it without asking again. A review written here reloads the list.
 */
public class RatingAndReviewActivity extends AppCompatActivity {

    /**
     * Tag for the debug log lines written by trackBazaarvoiceAction.
     */
    private static final String TAG = "RatingAndReviewActivity";
    private static final String FRAGMENT_PACKAGE = "com.melvivex.mcommerce.opal.framework.view.fragment.";
    /**
     * These screens are looked up by class name at runtime through the FragmentFactory, so
     * renaming or moving a class makes instantiation fail when it runs, not at compile time.
     */
    private static final String LIST_FRAGMENT = FRAGMENT_PACKAGE + "RatingReviewListFragment";
    private static final String DETAILS_FRAGMENT = FRAGMENT_PACKAGE + "RatingReviewDetailsFragment";
    private static final String WRITE_FRAGMENT = FRAGMENT_PACKAGE + "WriteAReviewFragment";

    private ActionBarHelper actionBarHelper;
    /**
     * Held only in memory and not written to the saved state, so after the process is recreated
     * these fields read null and sortPosition reads 0.
     */
    private Object ratingReviewData;
    private Object productDetailData;
    private int sortPosition;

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
        // A height of 0 with weight 1 gives content_detail all the height left after the header.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        actionBarHelper = new ActionBarHelper(this, header);
        actionBarHelper.getBackButtonView().setOnClickListener(v -> onBackPressed());
        // Runs only on first creation; after a configuration change the fragment manager restores
        // the shown screen and its back stack itself.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            // The flag is false when absent, so the screen opens on the list by default and on the
            // form only when the flag is set.
            boolean writeOnly = extras.getBoolean("open_write_review");
            // The first screen is not put on the back stack, so back from it finishes the
            // activity.
            showFragment(writeOnly ? WRITE_FRAGMENT : LIST_FRAGMENT, extras, false);
        }
    }

    public Object getRatingReviewData() {
        return ratingReviewData;
    }

    public void setRatingReviewData(Object ratingReviewData) {
        this.ratingReviewData = ratingReviewData;
    }

    public Object getProductDetailData() {
        return productDetailData;
    }

    public void setProductDetailData(Object productDetailData) {
        this.productDetailData = productDetailData;
    }

    /** Position of the chosen sort in the list's sort spinner (0, newest first, until changed). */
    public int getSortPosition() {
        return sortPosition;
    }

    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
        // Dropping the cached reviews here means the cache never holds reviews loaded under a sort
        // other than sortPosition.
        ratingReviewData = null;
    }

    public void showRatingReviewDetails(Bundle args) {
        showFragment(DETAILS_FRAGMENT, args, true);
    }

    /**
     * Does the same as showRatingReviewDetails.
     */
    public void attachRatingReviewDetailFragment(Bundle args) {
        showFragment(DETAILS_FRAGMENT, args, true);
    }

    public void onReviewDetailsOpened() {
        actionBarHelper.setBackButton();
    }

    public void showWriteReview(Bundle args) {
        showFragment(WRITE_FRAGMENT, args, true);
    }

    public void onWriteReviewCancelled() {
        onBackPressed();
    }

    /** The review was sent: back to a fresh list that knows it ("On_Write_review_success"). */
    public void onWriteReviewSuccess(Bundle args) {
        ratingReviewData = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping after the state is saved would throw IllegalStateException. The method returns
        // early instead, but the cache is already cleared.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry at once, leaving
        // only the first screen, which the next step replaces.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The extras are copied so putAll does not change the intent's own extras. A key present
        // in both the extras and args takes its value from args.
        Bundle listArgs = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        if (args != null) {
            listArgs.putAll(args);
        }
        // The new list replaces the bottom screen without a back-stack entry, so back then leaves
        // the activity instead of returning to the form.
        showFragment(LIST_FRAGMENT, listArgs, false);
    }

    public void updateActionBar(String productTitle, BazarvoiceAction action) {
        // The action argument is not used here; only the title reaches the action bar.
        actionBarHelper.showActionBarWithDetail(productTitle);
    }

    /** Notes what the user does with the product's reviews (read, sort, write). */
    public void trackBazaarvoiceAction(String productTitle, BazarvoiceAction action) {
        AppLogger.logDebug(TAG, "reviews " + action + ": " + productTitle);
    }

    private void showFragment(String className, Bundle args, boolean addToBackStack) {
        // A commit after the state is saved would throw, so the navigation is dropped silently.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(args != null ? args : new Bundle());
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction().replace(R.id.content_detail, fragment, className);
        if (addToBackStack) {
            transaction.addToBackStack(className);
        }
        transaction.commit();
    }
}
