/*
 * Fills three profile labels on an activity's current layout from a ProfileData: the customer's
 * full name, a reward number with a styled prefix and id, and the member-since text. The name and
 * member-since labels are hidden with GONE when their source text is empty.
 */
package com.melvivex.mcommerce.opal.wallet.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ProfileData;

import app.typeface.FontLoader;

public class UserInfoUtil {

    /**
     * The activity's content view must contain username_label, rewardnumber_label and
     * membersince_label, since each lookup result is used without a null check.
     */
    public static void getUserInfo(Activity context, ProfileData profiledata) {
        Resources rs = context.getApplicationContext().getResources();
        final Typeface type = FontLoader.getBookTypeface(context.getApplicationContext());
        final Typeface type_bold = FontLoader.getBoldTypeface(context.getApplicationContext());

        TextView userNameTxtView = (TextView) context.findViewById(R.id.username_label);
        if(TextUtils.isEmpty(profiledata.getCustomerName().getFirstName())) {
            userNameTxtView.setVisibility(View.GONE);
        } else {
            userNameTxtView.setText(DateUtils.convertStringToTitleCase(profiledata.getCustomerName().getFirstName()) + " "
                    + DateUtils.convertStringToTitleCase(profiledata.getCustomerName().getLastName()));
            userNameTxtView.setVisibility(View.VISIBLE);
        }

        String loylatyIdStr;
        final String loyaltyId = profiledata.getLoyaltyId();
        try {
            // Groups the id with double spaces after its fourth and eighth characters, e.g.
            // "123456789012" becomes "1234  5678  9012"; a null id or one shorter than eight
            // characters throws and falls back to the ungrouped id.
            loylatyIdStr = loyaltyId.substring(0, 4) + "  " + loyaltyId.substring(4, 8) + "  " + loyaltyId.substring(8);
        } catch (Exception e) {
            loylatyIdStr = UtilityMethods.replaceNullWithEmptyString(loyaltyId);
        }
        TextView rewardNumberTxtView = (TextView) context.findViewById(R.id.rewardnumber_label);
        String rewardId = rs.getString(R.string.rewardid) + " " + loylatyIdStr;
        // The offset where the id starts, so the prefix and its space get the book typeface and
        // the id gets bold; with a 9-character prefix and a 16-character id, the length is 26 and
        // startPoint is 10.
        int startPoint = rewardId.length() - loylatyIdStr.length();
        final SpannableString spannableStr = new SpannableString(rewardId);
        spannableStr.setSpan(new CustomTypeFace(type), 0,
                startPoint, 0);

        spannableStr.setSpan(new TextAppearanceSpan(context, R.style.LoyaltyHeaderStyle), 0,
                startPoint, 0);

        spannableStr.setSpan(new CustomTypeFace(type_bold), startPoint,
                rewardId.length(), 0);

        spannableStr.setSpan(new TextAppearanceSpan(context, R.style.LoyaltyHeaderStyle), startPoint,
                rewardId.length(), 0);
        rewardNumberTxtView.setText(spannableStr);
        TextView memberSinceTxtView = (TextView) context.findViewById(R.id.membersince_label);

        if(TextUtils.isEmpty(profiledata.getMemberSince())) {
            memberSinceTxtView.setVisibility(View.GONE);
        } else {
            // The raw member-since value is reformatted by DateUtils before the prefix is added.
            String memberSinceStr = rs.getString(R.string.membersince) + " " + DateUtils.prepareMonthYearFromString(profiledata.getMemberSince());
            memberSinceTxtView.setText(memberSinceStr);
            memberSinceTxtView.setVisibility(View.VISIBLE);
        }
    }

}
