/*
 * Shows four share icons for a list or a registry. Each tap builds share text from the list name,
 * the share URL and whether the viewer is a guest, then opens mail, the messaging app or
 * ShareProductActivity, and dismisses the dialog. The constructor stores these values as
 * arguments, and onCreateView copies them into fields, so the launch methods depend on
 * onCreateView having run first. An originatedFrom of "share_originated_from_list" selects list
 * wording; any other value selects registry wording. The Facebook, Twitter and mail taps first
 * check the network and show a toast when offline; the message tap does not.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.TypefaceHelper;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.ShareProductActivity;
import com.melvivex.mcommerce.opal.modules.lnr.common.value.LnRConstantValues;

import java.util.List;

/**
 * Dialog shows the share options (Facebook, Twitter, mail and message) for a list or registry.
 */
public class LnRListSharingDialog extends DialogFragment implements View.OnClickListener {

	public ShareDetailsCallback callback;
	/**
	 * Read from the arguments; when it is null or empty, mail and ShareProductActivity get no
	 * share text at all.
	 */
	String mListName;
	long mlistId;
	/**
	 * The four share icons; onCreateView attaches this dialog as their click listener.
	 */
	ImageView mShareOnFB,
			mShareOnTwitter,
			mShareOnMail,
			mShareViaMsg;
	/**
	 * Selects between list and registry wording in onClick.
	 */
	String originatedFrom;
	String mTinyUrl;
	String mListURL;
	/**
	 * Guest viewers get "found" wording and owners get "just created" wording; in the registry
	 * texts only the opening prefix changes.
	 */
	boolean mIsGuestUser;

	/**
	 * Stores the share details in the arguments under the keys that onCreateView reads back.
	 */
	public LnRListSharingDialog(String shareURL, String listName, boolean isGuestUser, String originatedFrom) {

		Bundle args = new Bundle();
		args.putString("listName", listName);
		args.putString("originatedFrom", originatedFrom);
		args.putString("shareURL", shareURL);
		args.putBoolean("isGuestUser", isGuestUser);
		setArguments(args);
	}

	// The system re-creates the dialog (rotation, process restore) through this constructor; the
	// share details come back from the arguments.
	public LnRListSharingDialog() {
	}

	/**
	 * Builds an HTML body: one paragraph holding the guest or owner message from resources, then
	 * the URL inside an anchor. Html.fromHtml turns that body into styled text for EXTRA_TEXT. If
	 * no installed activity can handle the intent, alert 4001 is shown instead of starting it.
	 */
	private void launchMailIntent() {
		Intent emailIntent = UtilityMethods.getEmailIntent((String) null);
		if(mListName !=null && mListName.length()>0){
			StringBuilder stringBuilder = new StringBuilder();
			if(mIsGuestUser) {
				stringBuilder.append("<p>" + getString(R.string.lnr_ldp_guest_view_msg) + "</p>");
			}else {
				stringBuilder.append("<p>" + getString(R.string.lnr_ldp_owner_view_msg) + "</p>");
			}
			stringBuilder.append("<br>");
			stringBuilder.append("<a>"+mListURL+"</a>");
			stringBuilder.append("</br>");

			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(stringBuilder.toString()));
		}
		// Verify that the intent will resolve to an activity
		List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
		if (list != null && list.size() > 0){
			startActivity(emailIntent);
		}
		else {
			UtilityMethods.showAlertDialog(4001, null, "", getString(R.string.share_no_apps_found_mail), 0, "", getString(R.string.ok), "",
					false, true,getActivity());
		}
	}

	/**
	 * Same flow as launchMailIntent, but the paragraph is a formatted sentence with the list name
	 * inserted, and the URL is appended as plain text rather than inside an anchor. For example,
	 * the name "Wedding" gives "...Check out Wedding! ...".
	 */
	private void launchMailIntentForRegistry() {

		Intent emailIntent = UtilityMethods.getEmailIntent((String) null);
		if(mListName !=null && mListName.length()>0){
			StringBuilder stringBuilder = new StringBuilder();
			String titleMsg = String.format("A Brookfield Registry: <br/> Check out %s! Take a look at our Brookfield Registry online or visit at Brookfield store near you. Enjoy gift-giving conveniences like gift wrapping, shipping and more!", mListName);
			if(mIsGuestUser) {
				stringBuilder.append("<p>" + titleMsg + "</p>");
			}else {
				stringBuilder.append("<p>" + String.format("My Brookfield Registry: <br/> Check out %s! Take a look at our Brookfield Registry online or visit at Brookfield store near you. Enjoy gift-giving conveniences like gift wrapping, shipping and more!", mListName) + "</p>");
			}
			stringBuilder.append("<br>");
			stringBuilder.append(mListURL);
			stringBuilder.append("</br>");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(stringBuilder.toString()));
		}
		// Verify that the intent will resolve to an activity
		List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(emailIntent, 0);
		if (list != null && list.size() > 0){
			startActivity(emailIntent);
		}
		else {
			UtilityMethods.showAlertDialog(4001, null, "", getString(R.string.share_no_apps_found_mail), 0, "", getString(R.string.ok), "",
					false, true,getActivity());
		}
	}

	/*
	 * Get default messaging application from the system preference
	 * and choose the package accordingly
	 * */
	private void launchMessageIntent() {
		StringBuilder stringBuilder = new StringBuilder();
		// building the string for body
		if(mIsGuestUser) {
			stringBuilder.append(String.format("I %s a List at brookfield.example! It's called ", "found"));

		}else {
			stringBuilder.append(String.format("I %s a List at brookfield.example! It's called ", "just created"));
		}
		stringBuilder.append(mListName);
		stringBuilder.append(". Check it out! : ");
		stringBuilder.append(mListURL);
		// On KitKat and later the text goes as a plain-text ACTION_SEND aimed only at the default
		// SMS app. Older versions use an ACTION_VIEW with "sms_body" and the mms-sms type, and
		// check with the PackageManager that some activity handles it.
		if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
			String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(getActivity());
			Intent intent =new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");

			intent.putExtra(android.content.Intent.EXTRA_TEXT, stringBuilder.toString());
			// Null when no default messaging app is set
			if (defaultSmsPackage != null){
				intent.setPackage(defaultSmsPackage);
				startActivity(intent);
			} else {
				UtilityMethods.showAlertDialog(4001, null, "", getString(R.string.share_no_apps_found_message), 0, "", getString(R.string.ok), "",
						false, true,getActivity());
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if(stringBuilder.toString().length()>0) {
				intent.putExtra("sms_body", stringBuilder.toString());
			}
			intent.setType("vnd.android-dir/mms-sms");
			List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, 0);
			if (list != null && list.size() > 0){
				startActivity(intent);
			}
			else {
				UtilityMethods.showAlertDialog(4001, null, "", getString(R.string.share_no_apps_found_message), 0, "", getString(R.string.ok), "",
						false, true,getActivity());
			}
		}
	}

	private void launchMessageIntentForRegistry() {
		// The registry message is one sentence containing the list name, followed by a space and
		// the URL; guests and owners get the same text.
		StringBuilder stringBuilder = new StringBuilder(String.format("A Brookfield Registry: Check out %s online or visit a Brookfield store near you. Enjoy gift-giving conveniences like gift wrapping, shipping and more!", mListName));
		stringBuilder.append(" "+mListURL);

		if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
			String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(getActivity());
			Intent intent =new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, stringBuilder.toString());

			// Null when no default messaging app is set
			if (defaultSmsPackage != null){
				intent.setPackage(defaultSmsPackage);
				startActivity(intent);
			} else {
				UtilityMethods.showAlertDialog(4001, null, "", getString(R.string.share_no_apps_found_message), 0, "", getString(R.string.ok), "",
						false, true,getActivity());
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if(stringBuilder.toString().length()>0) {
				intent.putExtra("sms_body", stringBuilder.toString());
			}
			intent.setType("vnd.android-dir/mms-sms");
			List<ResolveInfo> list = getActivity().getPackageManager().queryIntentActivities(intent, 0);
			if (list != null && list.size() > 0){
				startActivity(intent);
			}
			else {
				UtilityMethods.showAlertDialog(4001, null, "", getString(R.string.share_no_apps_found_message), 0, "", getString(R.string.ok), "",
						false, true,getActivity());
			}
		}
	}

	/*
	 * Launch screen for share to facebook and twitter sharing of list
	 * */
	private void launchShareActivity(int shareVia) {
		// Always passes share_via and the origin screen to ShareProductActivity. Code 7001, sent
		// by the Facebook button, gets "description", "picture" and "link" extras. Any other code,
		// such as 7002 from Twitter, gets the "product_*" extras. With no list name, only the
		// first two extras are sent.
		Intent shareActivityIntent = new Intent (getActivity(), ShareProductActivity.class);
		shareActivityIntent.putExtra("share_via",shareVia);
		shareActivityIntent.putExtra("origin_of_fragment", LnRConstantValues.ShareFeatureHostScreen.LIST_DETAILS_SCREEN);
		if( mListName !=null && mListName.length()>0){
			if(shareVia!=7001)
			{
				shareActivityIntent.putExtra("product_desc", "Check it out! I am sharing a Brookfield list with you.");
				shareActivityIntent.putExtra("product_link", mListURL);
				shareActivityIntent.putExtra("product_image_link", "https://lh3.ggpht.com/k4WTkpHN-1aUxSgyQxiYa5y66ZEJVOCo0uSh25Opg4oQx9ChcBUUyGGqFb4HnAlM4Q=w300");
			}
			else
			{
				StringBuilder stringBuilder = new StringBuilder();
				if(mIsGuestUser) {
					stringBuilder.append(String.format("Check it out! I %s a List at brookfield.example! It's called %s", "found" ,mListName));
				}
				else {
					// Owners get an extra header line ending in a newline; guests start directly
					// with "Check it out!".
					stringBuilder.append(String.format("My Brookfield List:\n"));
					stringBuilder.append(String.format("Check it out! I %s a List at brookfield.example! It's called %s", "just created" ,mListName));
				}
				// The sentence ends with ". ", then a newline and the URL; for example, "...It's
				// called Picnic. " then a newline, then the link.
				stringBuilder.append(". \n");
				stringBuilder.append(mListURL);
				shareActivityIntent.putExtra("description", stringBuilder.toString());
				shareActivityIntent.putExtra("picture", "https://lh3.ggpht.com/k4WTkpHN-1aUxSgyQxiYa5y66ZEJVOCo0uSh25Opg4oQx9ChcBUUyGGqFb4HnAlM4Q=w300");
				shareActivityIntent.putExtra("link", mListURL);

			}


		}
		startActivity(shareActivityIntent);
	}

	/*
	 * Launch screen for share to facebook and twitter sharing of registry
	 * */
	private void launchShareActivityForRegistry(int shareVia) {
		// Uses the same extras as launchShareActivity; the 7001 description is a header line, a
		// sentence containing the list name, a newline and the URL, with no guest or owner
		// difference.
		Intent shareActivityIntent = new Intent (getActivity(), ShareProductActivity.class);

		shareActivityIntent.putExtra("share_via",shareVia);
		shareActivityIntent.putExtra("origin_of_fragment", LnRConstantValues.ShareFeatureHostScreen.LIST_DETAILS_SCREEN);
		if( mListName !=null && mListName.length()>0){
			if(shareVia!=7001)
			{
				shareActivityIntent.putExtra("product_desc", "Check it out! I am sharing a Brookfield registry with you.");
				shareActivityIntent.putExtra("product_link", mListURL);
				shareActivityIntent.putExtra("product_image_link", "https://lh3.ggpht.com/k4WTkpHN-1aUxSgyQxiYa5y66ZEJVOCo0uSh25Opg4oQx9ChcBUUyGGqFb4HnAlM4Q=w300");
			}
			else
			{
				StringBuilder stringBuilder = new StringBuilder();
				String titleMsg = String.format("Check out %s online or visit a Brookfield store near you. Enjoy gift-giving conveniences like gift wrapping, shipping and more!", mListName);

				stringBuilder.append("A Brookfield Registry:\n"+titleMsg);

				stringBuilder.append("\n"+mListURL);

				shareActivityIntent.putExtra("description", stringBuilder.toString());
				shareActivityIntent.putExtra("picture", "https://lh3.ggpht.com/k4WTkpHN-1aUxSgyQxiYa5y66ZEJVOCo0uSh25Opg4oQx9ChcBUUyGGqFb4HnAlM4Q=w300");
				shareActivityIntent.putExtra("link", mListURL);
			}
		}
		startActivity(shareActivityIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.id_ldp_list_share_on_facebook:
				AppLogger.logDebug("Share List", "Facebook tapped");
				if (!UtilityMethods.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), R.string.no_network_connection, Toast.LENGTH_SHORT).show();
				} else if (originatedFrom.equals("share_originated_from_list")) {
					launchShareActivity(7001);
				} else {
					launchShareActivityForRegistry(7001);
				}

				dismiss();
				break;

			case R.id.id_ldp_list_share_on_twitter:
				AppLogger.logDebug("Share List", "Twitter tapped");
				if (!UtilityMethods.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), R.string.no_network_connection, Toast.LENGTH_SHORT).show();
				} else if (originatedFrom.equals("share_originated_from_list")) {
					launchShareActivity(7002);
				} else {
					launchShareActivityForRegistry(7002);
				}
				dismiss();
				break;

			case R.id.id_ldp_list_share_on_mail:
				if (!UtilityMethods.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), R.string.no_network_connection, Toast.LENGTH_SHORT).show();
				} else if (originatedFrom.equals("share_originated_from_list")) {
					launchMailIntent();
				} else {
					launchMailIntentForRegistry();
				}
				dismiss();
				break;

			case R.id.id_ldp_list_share_on_message:
				// Messaging has no network check, so it opens even when the device is offline.
				if (originatedFrom.equals("share_originated_from_list")) {
					launchMessageIntent();
				} else {
					launchMessageIntentForRegistry();
				}
				dismiss();
				break;

			default:
				break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The fields are copied from the arguments here, before any icon can be tapped; a missing
		// key gives null, or false for isGuestUser.
		mListName = requireArguments().getString("listName");
		originatedFrom = requireArguments().getString("originatedFrom");
		mListURL = requireArguments().getString("shareURL");
		mIsGuestUser = requireArguments().getBoolean("isGuestUser");
		View view = inflater.inflate(R.layout.lnr_list_sharing_dialog, container);
		// The title view is absent in some themes; when found, it gets the title color and a bold
		// font applied through TypefaceHelper.
		TextView titleTextView = (TextView) getDialog().findViewById(android.R.id.title);
		if(titleTextView!=null){
			titleTextView.setTextColor(getResources().getColor(R.color.lnr_ldp_share_dialog_title_color));

			TypefaceHelper.applyTypeface(getActivity(), titleTextView, "Gotham-Bold.otf");

		}

		// The divider id is resolved by name from the android package; a theme without it gives no
		// view, and the color step is skipped.
		int dividerId = Resources.getSystem().getIdentifier("titleDivider", "id", "android");
		View divider = getDialog().findViewById(dividerId);
		if(divider!=null) {
			divider.setBackgroundColor(getResources().getColor(R.color.lnr_ldp_share_dialog_header_base_color));
		}
		// Each icon's id matches a case in onClick, which is how a tap selects its channel.
		mShareOnFB = (ImageView)view.findViewById(R.id.id_ldp_list_share_on_facebook);
		mShareOnTwitter = (ImageView)view.findViewById(R.id.id_ldp_list_share_on_twitter);
		mShareOnMail = (ImageView)view.findViewById(R.id.id_ldp_list_share_on_mail);
		mShareViaMsg = (ImageView) view.findViewById(R.id.id_ldp_list_share_on_message);
		mShareOnFB.setOnClickListener(this);
		mShareOnTwitter.setOnClickListener(this);
		mShareOnMail.setOnClickListener(this);
		mShareViaMsg.setOnClickListener(this);
		getDialog().setTitle(getResources().getString(R.string.lnr_ldp_share_list_dialog_title));

		return view;
	}

}
