/*
 * Helpers for the BraleRio payment screens: they pull help and feedback URLs out of a CMS
 * response, open web pages and dialogs, build JSON request headers, format amounts and check a
 * user's eligible cards. They also keep a private app file named "userinfo" that holds one
 * encrypted JSON UserInfo record per line. writeUserInfo reads that file on a background thread,
 * decrypts every line into a list and only then appends the current profile's record if its
 * profile id is not already listed. Both the reads and the appends use the same configured cipher
 * key, so every line must decrypt with the key that wrote it.
 */
package com.melvivex.mcommerce.opal.bralerio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import session.SessionManager;
import app.crypto.PasswordCipher;
import com.melvivex.mcommerce.opal.framework.view.activity.WebViewActivity;
import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * This Class contains methods for BraleRio feature.
 */
public class BraleRioUtil {

	/**
	 * This method is to get BraleRio help URL
	 */
	private static String getBraleRioHelpUrl(CMSResponseVO braleRioHelpCmsVO) {
		String braleRioHelpUrl = null;
		// Walks payload, then the first entry response, then its first entry, then that entry's
		// properties; a null or empty link anywhere in the chain leaves the result null rather
		// than throwing.
		if (braleRioHelpCmsVO != null && braleRioHelpCmsVO.getPayload() != null
				&& braleRioHelpCmsVO.getPayload().getEntryResponse() != null
				&& !braleRioHelpCmsVO.getPayload().getEntryResponse().isEmpty()
				&& braleRioHelpCmsVO.getPayload().getEntryResponse().get(0) != null
				&& braleRioHelpCmsVO.getPayload().getEntryResponse().get(0).getEntries() != null
				&& !braleRioHelpCmsVO.getPayload().getEntryResponse().get(0).getEntries().isEmpty()
				&& braleRioHelpCmsVO.getPayload().getEntryResponse().get(0).getEntries().get(0) != null
				&& braleRioHelpCmsVO.getPayload().getEntryResponse().get(0).getEntries().get(0).getProperties() != null) {
			braleRioHelpUrl = braleRioHelpCmsVO.getPayload().getEntryResponse().get(0).getEntries().get(0)
					.getProperties().getBraleRioHelpUrl();
		}
		return braleRioHelpUrl;
	}

	/**
	 * This method is to display help webpage of BraleRio.
	 */
	public static void displayKPHelpPage(Activity activity, CMSResponseVO cmsResponseVO) {
		// A null URL or a null activity skips the launch silently; the web view receives the URL,
		// a flag set to true and the localized help title as its screen name.
		String url = getBraleRioHelpUrl(cmsResponseVO);
		if (url != null && activity != null) {
			Intent helpIntent = new Intent(activity, WebViewActivity.class);
			helpIntent.putExtra("KEY_URL", url);
			helpIntent.putExtra("kp", true);
			helpIntent.putExtra("KEY_SCREENNAME", activity.getResources()
					.getString(R.string.bralerio_help_title));
			activity.startActivity(helpIntent);
		}
		// Sent even when no page was opened, so the help screen is tracked whether or not the URL
		// was found.
		BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_HELP_PAGE,
				"melvivex pay|sign-up");
	}

	/**
	 * This method is to show dialog for BraleRio error
	 */
	public static AlertDialog showKpErrorDialog(final Activity activity, String errorMessage) {
		AlertDialog dialog = null;
		if (activity != null) {
			// The OK button only dismisses; with a null activity nothing is shown and the method
			// returns null, so callers must check the result.
			dialog = UtilityMethods.getAlertDialog(activity, errorMessage, activity.getString(R.string.ok), null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			// Applied after show() on the shown dialog, so tapping outside cannot close it and
			// only the button does.
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	/**
	 *  Method, to display dialog with OK button for re-scan
	 */
	public static void showKpDialogForReScan(final Activity activity, String errorMsg,
			final ProfileInfo.PaymentTypes paymentTypes) {
		if (activity != null) {
			AlertDialog alertDialog = UtilityMethods.getAlertDialog(activity, errorMsg, activity.getString(R.string.ok),
					null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Pressing OK goes straight to the scan screen with the caller's
							// payment types, and the dialog cannot be closed by tapping outside
							// it.
							UtilityMethods.openScanActivityForBraleRio(activity, 1007, paymentTypes);
						}
					}).show();
			alertDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * This method is to display SignIn Page
	 */
	public static void displaySignInPage(Activity activity) {
		// The two flags are passed through unchanged to the shared sign-in launcher.
		UtilityMethods.launchSignIn(activity, true, false);
	}

	/**
	 * Method is used to add header to the request.
	 */
	public static WeakHashMap getRequestHeader() {
		// Holds the wallet token from the authentication utilities plus JSON Accept and
		// Content-Type values, and is returned as a raw map.
		WeakHashMap<String, String> map = new WeakHashMap<String, String>();
		map.put("token", MelvivexPhoneApplication.getInstance().getAuthenticationUtils()
				.getWalletToken());
		map.put("Accept", "application/json");
		map.put("Content-Type", "application/json");
		return map;
	}

	/**
	 * Method is used to format the KP amount.
	 */
	public static String formatKPPriceTxt(String textToSet) {
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		// Parses the text as a double and always keeps two decimals, with no grouping: "12.5"
		// gives "12.50" and "1234" gives "1234.00". Null or non-numeric text throws instead of
		// returning. The decimal separator follows the default locale.
		return decimalFormat.format(Double.valueOf(textToSet));
	}

	/**
	 * Method is to validate card list does not have any value card, except temporary card. This method will consider the cards with
	 * status is eligible and card number not null or empty string.
	 * 
	 * @param cardList, List<PaymentTypes>.
	 * @return boolean, true if eligible card list have only temporary card.
	 */
	public static boolean hasOnlyTempCard(List<ProfileInfo.PaymentTypes> cardList) {
		List<ProfileInfo.PaymentTypes> eligibleCardList = new ArrayList<ProfileInfo.PaymentTypes>();
		boolean isRealCardAvailable = false;
		// Only cards that have an eligible status and a non-empty number are counted; null entries
		// and other cards are ignored.
		if (cardList != null && !cardList.isEmpty()) {
			for (ProfileInfo.PaymentTypes type : cardList) {
				if (type != null && type.getKpStatus() != null
						&& type.getKpStatus().isEligible()
						&& !TextUtils.isEmpty(type.getCardNum())) {
					// Card numbers ending in "99" are temporary cards
					if (type.getCardNum().endsWith("99")) {
						isRealCardAvailable = true;
					} else {
						eligibleCardList.add(type);
					}
				}
			}
		}
		// True only when at least one counted card ends in "99" and none of the counted cards
		// lacks that ending. For example, eligible "1299" and "4599" give true; adding an eligible
		// "1234" gives false; an empty or null list gives false.
		return eligibleCardList.isEmpty() && isRealCardAvailable;
	}

	/**
	 * This method is to display BraleRio Application Feed back page
	 */
	public static void displayAppFeedbackPage(Activity activity, CMSResponseVO cmsResponseVO) {
		String url = getBraleRioAppFeedbackUrl(cmsResponseVO);
		// Opens the feedback URL through the shared URL opener; with no URL, nothing happens.
		if (url != null) {
			UtilityMethods.openUrl(url, activity);
		}
	}

	/**
	 * This method is to get BraleRio Application Feed back Url from CMS.
	 */
	private static String getBraleRioAppFeedbackUrl(CMSResponseVO cmsVO) {
		String braleRioHelpUrl = null;
		// Uses the same null-safe chain as the help URL but reads a different property of the
		// first entry.
		if (cmsVO != null && cmsVO.getPayload() != null && cmsVO.getPayload().getEntryResponse() != null
				&& !cmsVO.getPayload().getEntryResponse().isEmpty() && cmsVO.getPayload().getEntryResponse().get(0) != null
				&& cmsVO.getPayload().getEntryResponse().get(0).getEntries() != null
				&& !cmsVO.getPayload().getEntryResponse().get(0).getEntries().isEmpty()
				&& cmsVO.getPayload().getEntryResponse().get(0).getEntries().get(0) != null
				&& cmsVO.getPayload().getEntryResponse().get(0).getEntries().get(0).getProperties() != null) {
			braleRioHelpUrl = cmsVO.getPayload().getEntryResponse().get(0).getEntries().get(0).getProperties()
					.getBraleRioOL();
		}
		return braleRioHelpUrl;
	}

	/**
	 * To add the userInfo object to file.
	 */
	public static void writeUserInfo() {
		// Nothing is recorded without a profile id. Returns before the file work finishes, because
		// the read and append run on a separate thread.
		if(!TextUtils.isEmpty(SessionManager.getInstance(MelvivexPhoneApplication.getContext()).getProfileId())){
			populateuserInfoFromFile(new UserInfo(SessionManager.getInstance(MelvivexPhoneApplication.getContext())
					.getProfileId()));
		}
	}

	/**
	 * @param userInfo
	 * @param userList
	 *            Appends the encrypted user info to the file if it is not already in the user list.
	 */
	private static void getExisitngUserInfoFromFile(UserInfo userInfo, List<UserInfo> userList) {
		// A null or empty list means nothing is present, so the record is appended.
		if (!isUserInfoAlreadyPresent(userInfo, userList)) {
			FileOutputStream outputStream = null;
			try {
				// Append mode adds to the end of the file and creates it when it is missing, so
				// existing records are never rewritten.
				outputStream = MelvivexPhoneApplication.getInstance().openFileOutput("userinfo",
						Context.MODE_APPEND);
				outputStream.write(new PasswordCipher(MelvivexPhoneApplication.getInstance().getConfigurationUtils()
							.getConfig().getKrj()).encrypt(UtilityMethods.createJsonFromModel(userInfo))
						.getBytes());
				// The separator ends each record, because the reader rebuilds records one line at
				// a time with readLine.
				outputStream.write(System.getProperty("line.separator").getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * @param userInfo
	 * @param userList
	 * @return this method is responsible to check whether profileid present in the userList.
	 */
	private static boolean isUserInfoAlreadyPresent(UserInfo userInfo, List<UserInfo> userList) {
		boolean userPresence = false;
		if (userList != null && !userList.isEmpty()) {
			for (UserInfo enteredUser : userList) {
				// The comparison needs non-empty profile ids on both sides, so an empty id never
				// counts as a match.
				if (enteredUser != null && !TextUtils.isEmpty(enteredUser.getProfileId())
						&& !TextUtils.isEmpty(userInfo.getProfileId())
						&& enteredUser.getProfileId().equals(userInfo.getProfileId())) {
					userPresence = true;
					break;
				}
			}
		}
		return userPresence;
	}

	private static void populateuserInfoFromFile(final UserInfo userInfo) {
		try {
			final List<UserInfo> userList = new ArrayList<UserInfo>();
			// Opening the file happens on the calling thread; a missing file raises
			// FileNotFoundException here and is handled below.
			FileInputStream fis = MelvivexPhoneApplication.getInstance().openFileInput("userinfo");

			InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
			final BufferedReader bufferedReader = new BufferedReader(isr);
			// Decryption and parsing run off the calling thread; the reader is closed in the
			// finally block of that thread.
			new Thread(new Runnable() {
				public void run() {
					String line = null;
					try {
						// Each line is decrypted with the configured key and then parsed from JSON
						// into a UserInfo.
						while ((line = bufferedReader.readLine()) != null) {
							userList.add(UtilityMethods.getModelFromJsonString(new PasswordCipher(MelvivexPhoneApplication
									.getInstance().getConfigurationUtils().getConfig().getKrj())
									.decrypt(line), UserInfo.class));
						}
						// Called only after every line has been read, so the duplicate check sees
						// the whole file.
						getExisitngUserInfoFromFile(userInfo, userList);
					} catch (IOException e) {
						// A read error still tries the append, using only the records parsed
						// before the failure.
						getExisitngUserInfoFromFile(userInfo, userList);
					} finally {
						try {
							bufferedReader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();

		} catch (FileNotFoundException e) {
			// With no file to read, the list is null, so the record is appended and the file is
			// created. These catches run on the calling thread, not the background one.
			getExisitngUserInfoFromFile(userInfo, null);
		} catch (UnsupportedEncodingException e) {
			getExisitngUserInfoFromFile(userInfo, null);
		} catch (IOException e) {
			getExisitngUserInfoFromFile(userInfo, null);
		}
	}

}
