/*
 * Shows one of three promo banners in the activity's banner image and moves to the next one on
 * each loadPromo call, using a position kept in preferences. loadPromo picks the position after
 * the saved one, wrapping to 0, and skips the sales-alerts banner when the user ID or email is
 * empty. It then shows the promo bars and the button for that position, saves the position and
 * loads the banner URL through LoadImageTask. An empty URL or an onFailure call hides the banner.
 */
package com.melvivex.mcommerce.opal.helper.instore;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Manages Instore PromoPreviews in MelvivexPhone
 */
public class InstorePreviewPromoHelper implements IAdapterListener, View.OnClickListener {

    private final FragmentActivity mActivity;
    private final ImageView mBannerImg;
    /**
     * URLs are read from the server properties when the helper is built, and the array index is
     * the promo position.
     */
    private final String[] promoPageArray = {ServerMessagesVO.getProperties().getWcsUrlPromotip(), ServerMessagesVO.getProperties().getWcsUrlPromosalesalerts(),
            ServerMessagesVO.getProperties().getWcsUrlPromokcc()};
    private View mPromoTopBar, mPromoBottomBar;
    private Button mApplyNowBtn, mEmailSignUpBtn;
    private int mCurrentPromoPosition;

    public InstorePreviewPromoHelper(FragmentActivity context) {
        mActivity = context;
        mBannerImg = (ImageView) context.findViewById(R.id.id_banner_img);
        mBannerImg.setOnClickListener(this);
    }

    /**
     * Hide Promotion View if not valid url or any connectivity issue.
     */
    private void hidePromoView() {
        mBannerImg.setVisibility(View.GONE);
    }

    private void showPromotion(String url) {
        if (!TextUtils.isEmpty(url)) {
            LoadImageTask.getInstance().loadImage(url, mBannerImg, R.drawable.loader_image, R.drawable.loader_image);
        } else
            hidePromoView();

        // Stores the same position that loadPromo has already saved.
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().setLastPreviewPromo(mCurrentPromoPosition);
    }

    @Override
    public Error getPayloadError(IValueObject baseVo) {
        // Always returns null, so no payload is reported as an error.
        return null;
    }

    /**
     * This will run across 3 promo banners
     * 0 - Promo tip
     * 1 - Sales alerts
     * 2 - KCC page
     */
    public void loadPromo() {

        int savedPromoPosition = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getLastPreviewPromo();
        String urlToLoad;
        // Traced: saved 0 gives 1, 1 gives 2, and 2 or any out-of-range value such as -1 or 5
        // gives 0.
        if (savedPromoPosition >= 2 || savedPromoPosition < 0) {
            urlToLoad = promoPageArray[0];
            mCurrentPromoPosition = 0;
        } else {
            urlToLoad = promoPageArray[savedPromoPosition + 1];
            mCurrentPromoPosition = savedPromoPosition + 1;
        }

        mPromoTopBar = (View) mActivity.findViewById(R.id.id_promo_top_bar);
        mPromoBottomBar = (View) mActivity.findViewById(R.id.id_promo_bottom_bar);

        // Position 1 becomes 2 when either the user ID or the email is empty, so a signed-out user
        // goes straight from the tip banner to the last page.
        if (mCurrentPromoPosition == 1 && (TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthComponent().getUserId()) || MelvivexPhoneApplication.getInstance().getAuthComponent() != null && TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthComponent().getUserEmail()))) {
            mCurrentPromoPosition++;
            urlToLoad = promoPageArray[mCurrentPromoPosition];
        }

        mPromoTopBar.setVisibility(View.VISIBLE);
        mPromoBottomBar.setVisibility(View.VISIBLE);
        // Position 1 hides the email sign-up button and position 2 shows the apply button;
        // position 0 changes neither.
        if (mCurrentPromoPosition == 1) {
            mEmailSignUpBtn = ((Button) mActivity.findViewById(R.id.email_signup));
            mEmailSignUpBtn.setVisibility(View.GONE);
        } else if (mCurrentPromoPosition == 2) {
            mApplyNowBtn = ((Button) mActivity.findViewById(R.id.apply_now));
            mApplyNowBtn.setVisibility(View.VISIBLE);
            mApplyNowBtn.setOnClickListener(this);
        }
        mBannerImg.setVisibility(View.VISIBLE);

        MelvivexPhoneApplication.getInstance().getPreferenceHelper().setLastPreviewPromo(mCurrentPromoPosition);
        showPromotion(urlToLoad);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the banner and the apply button trigger no action.
    }

    @Override
    public void onFailure(Error error) {
        hidePromoView();
        // Assumes a non-null error, because its code and message are read directly.
        AppLogger.logError(error.getErrorCode(), error.getMessage());
    }

    @Override
    public void onSuccess(IValueObject baseVO) {

    }
}
