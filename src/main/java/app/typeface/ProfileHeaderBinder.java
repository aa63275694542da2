/*
 * Fills three header TextViews of a FragmentActivity from a ProfileData: the customer name, the
 * reward number and the member-since date. The activity's layout must already hold these view ids
 * when bind is called. The name and date rows are hidden when their source text is empty. The
 * reward line combines a label with the id, using book and bold typeface spans.
 */
package app.typeface;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ProfileData;
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace;

/** Fills the loyalty header with name, reward number and member-since date. */
public abstract class ProfileHeaderBinder {
	public static void bind(FragmentActivity activity, ProfileData profileData) {
		final Resources res = activity.getApplicationContext().getResources();
		final Typeface bookTypeface = FontLoader.getBookTypeface(activity.getApplicationContext());
		final Typeface boldTypeface = FontLoader.getBoldTypeface(activity.getApplicationContext());
		
		TextView userNameTV = (TextView) activity.findViewById(R.id.username_label);
		// Only the first name decides visibility; the last name is appended even when it is empty.
		if (TextUtils.isEmpty(profileData.getCustomerName().getFirstName())) {
			userNameTV.setVisibility(View.GONE);
		} else {
			String customerName = DateFormatUtils.formatName(profileData.getCustomerName().getFirstName()) + " " + DateFormatUtils.formatName(profileData.getCustomerName().getLastName());
			userNameTV.setText(customerName);
			userNameTV.setVisibility(View.VISIBLE);
		}

		String formattedLoyaltyId = profileData.getLoyaltyId();
		// Splits the id into groups of 4, 4 and the rest, joined by two spaces, so "123456789012"
		// becomes "1234  5678  9012". An id shorter than 8 characters makes substring throw, and
		// the id is then kept as it is.
		try {
			formattedLoyaltyId =
					  formattedLoyaltyId.substring(0, 4) + "  " +
					  formattedLoyaltyId.substring(4, 8) + "  " +
					  formattedLoyaltyId.substring(8);
		} catch (Exception e) { // ids that are too short stay unformatted
		}
		TextView tv = (TextView)activity.findViewById(R.id.rewardnumber_label);
		String rewardNumberStr = res.getString(R.string.rewardid) + " " + formattedLoyaltyId;
		String loyaltyPostFix = formattedLoyaltyId;
		// The offset where the id starts splits the spans. The label and the single space before
		// the id get the book typeface, and everything from the id to the end gets the bold
		// typeface; both halves use LoyaltyHeaderStyle.
		int endOfRewardIdLabel = rewardNumberStr.indexOf(loyaltyPostFix);
		SpannableString loyaltyIdSpannableString = new SpannableString(rewardNumberStr);
		loyaltyIdSpannableString.setSpan(new CustomTypeFace(bookTypeface),0,endOfRewardIdLabel, 0);
		loyaltyIdSpannableString.setSpan(new TextAppearanceSpan(activity, R.style.LoyaltyHeaderStyle),0,endOfRewardIdLabel, 0);
		loyaltyIdSpannableString.setSpan(new CustomTypeFace(boldTypeface),endOfRewardIdLabel,rewardNumberStr.length(), 0);
		loyaltyIdSpannableString.setSpan(new TextAppearanceSpan(activity, R.style.LoyaltyHeaderStyle),endOfRewardIdLabel,rewardNumberStr.length(), 0);
		tv.setText(loyaltyIdSpannableString);
		
		TextView memberSinceLabel = (TextView)activity.findViewById(R.id.membersince_label);
		if (TextUtils.isEmpty(profileData.getMemberSince())) {
			memberSinceLabel.setVisibility(View.GONE);
		} else {
			// The raw date text is passed through DateFormatUtils.formatDate and placed after the
			// membersince label.
			memberSinceLabel.setText(res.getString(R.string.membersince) + " " + DateFormatUtils.formatDate(profileData.getMemberSince()));
			memberSinceLabel.setVisibility(View.VISIBLE);
		}
	}
}
