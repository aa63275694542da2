/*
 * Runs the scan-to-pay flow that follows a scanned QR code, and the removal of a stored payment
 * card. A scan becomes a link-to-POS request. On success the returned session id is stored, and
 * the session status decides the next step: fetch wallet items for discount selection, open the
 * approval screen, or ask for payment status, whose outcome opens a receipt screen or a result
 * dialog. Card removal shows a confirmation, sends a deprovision status update with this helper as
 * listener, and goes home on success. Failure callbacks map error types and numeric codes to
 * toasts, dialogs, auth handling or device-tag steps; state shared across calls includes the
 * activity and progress bar, the session id, the last link request and a device-tag retry counter.
 */
package com.melvivex.mcommerce.opal.bralerio.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.toast.ToastHelper;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity;
import com.melvivex.mcommerce.opal.bralerio.model.AuthorizationsVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPLinkToPOSPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPStatus;
import com.melvivex.mcommerce.opal.bralerio.model.PaymentStatusVO;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import com.melvivex.mcommerce.opal.bralerio.util.barcode.IKPScanListener;
import com.melvivex.mcommerce.opal.kpservice.controller.KPServiceManager;
import com.melvivex.mcommerce.opal.kpservice.listener.IKPDeviceTagListener;
import com.melvivex.mcommerce.opal.kpservice.listener.IKPDiscountSelectionListener;
import com.melvivex.mcommerce.opal.kpservice.listener.IKPLinkToPOSListener;
import com.melvivex.mcommerce.opal.kpservice.listener.IKPPaymentStatusListener;
import com.melvivex.mcommerce.opal.kpservice.listener.IKPProvisionStatusListener;
import com.melvivex.mcommerce.opal.wallet.util.WalletCmsMessages;
import com.melvivex.mcommerce.opal.walletservice.listener.IWalletTokenAndDataListener;
import com.melvivex.mcommerce.opal.walletservice.request.WalletItemsRequest;
import com.melvivex.wallet.model.common.WalletItem;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class KPScanHelper implements IKPProvisionStatusListener, DialogInterface.OnClickListener, IKPDeviceTagListener {

    /**
     * Set only by showRemoveCardDialog; the provision failure handler, the no-activity device-tag
     * callbacks and the home navigation all use it, so that call must come first.
     */
    private FragmentActivity mActivity;
    /**
     * Also set only by showRemoveCardDialog; showProgressView uses it without a null check.
     */
    private ProgressBar mProgressBar;
    /**
     * Card picked for removal; reused by the Retry button and by device-tag codes 1023 and 1024 of
     * a failed deprovision.
     */
    private ProfileInfo.PaymentTypes mPaymentTypes;
    /**
     * Session id from the latest successful POS link; put into every screen intent and used in the
     * wallet selection and payment status calls.
     */
    private String mSessionId;
    private IKPScanListener mKpScanListener;
    /**
     * Passed to device-tag creation and then incremented on each code 1023; reset to zero when a
     * POS link succeeds or device tagging fails.
     */
    private int mCreateDeviceTagRetryCount;
    private TimeZone CENTRAL_TIMEZONE = TimeZone.getTimeZone("US/Central");
    /**
     * Last link request built by handleScanData; kept so that a successful device tag can resend
     * the same request.
     */
    KPLinkToPOSPO mKpLinkToPOSPO = null;

    public KPScanHelper(IKPScanListener kpScanListener) {
        this.mKpScanListener = kpScanListener;

    }

    /**
     * Returns the current time in US Central, but TimeZone.setDefault also changes the
     * process-wide default zone, which affects every later Calendar.getInstance() and formatter
     * that relies on the default.
     */
    private Calendar getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        TimeZone.setDefault(CENTRAL_TIMEZONE);
        calendar.setTimeZone(CENTRAL_TIMEZONE);
        return calendar;
    }

    // End of the day (23:59, US Central) of the given epoch millis
    private Calendar getEndTime(String timeInMillis) {
        Calendar calendar = Calendar.getInstance(CENTRAL_TIMEZONE);
        calendar.setTimeZone(CENTRAL_TIMEZONE);
        // Long.valueOf throws NumberFormatException when the string is null or not a whole number.
        calendar.setTimeInMillis(Long.valueOf(timeInMillis));
        // Only year, month, day, hour and minute are set, so seconds and millis carry over: an
        // input at 10:15:30.250 Central becomes 23:59:30.250 on the same day.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59);
        return calendar;
    }

    /**
     * Returns the given epoch millis as a Central-time calendar with no truncation to the start of
     * the day; the string must parse as a long.
     */
    private Calendar getStartTime(String timeInMillis) {
        Calendar calendar = Calendar.getInstance(CENTRAL_TIMEZONE);
        calendar.setTimeZone(CENTRAL_TIMEZONE);
        calendar.setTimeInMillis(Long.valueOf(timeInMillis));
        return calendar;
    }

    /**
     * Stores the activity, progress bar and card for later callbacks, then shows a confirmation
     * whose positive button starts deprovisioning of that card and whose negative button only
     * cancels; a screen view goes to analytics.
     */
    public void showRemoveCardDialog(FragmentActivity activity, final ProfileInfo.PaymentTypes paymentTypes, ProgressBar progressBar) {
        mActivity = activity;
        mProgressBar = progressBar;
        mPaymentTypes = paymentTypes;

        AlertDialog alertDialog = getAlertDialog(mActivity, mActivity.getString(R.string.kp_scan_remove_card_dialog_msg),
                activity.getString(R.string.kp_scan_remove_card_dialog_btn1_title), mActivity.getString(R.string.kp_scan_remove_card_dialog_btn2_title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deprovisionKohlPay(paymentTypes);
                    }
                }, activity.getString(R.string.kp_scan_remove_card_dialog_title)).show();
        // AlertDialog creates its buttons only on show(), so the colors are applied after it;
        // getButton would return null before.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.red_color));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.blue_link));
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_DE_PROVISION_POPUP, "melvivex pay|card management");
    }

    /**
     * Shows the progress bar, builds a status update marking the card DEPROVISIONED with the
     * user's access token, profile id, card id and formatted number, and sends it with this helper
     * passed in as listener. Also called by Retry with mPaymentTypes.
     */
    public void deprovisionKohlPay(ProfileInfo.PaymentTypes paymentTypes) {
        showProgressView(true);
        String scannedMFA = "";

        KPProvisionPO provisionPO =
                new KPProvisionPO(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAccessToken(),
                        MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getProfileId(),
                        paymentTypes.getCardID(), UtilityMethods.formatCardNumber(paymentTypes.getCardNum()), null,
                        KPStatus.DEPROVISIONED.getStringStatus());
        KPServiceManager restManager = KPServiceManager.getInstance(this, scannedMFA);
        restManager.updateProvisionStatus(provisionPO);
    }


    @Override
    public void onKPProvisionStatusSuccess(boolean status) {
        //Analytics
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_DE_PROVISION_SUCCESS, "melvivex pay|card management");

        // The local session is cleared before leaving the screen, then the user is taken home.
        KPSessionUtils.clearSession();
        showProgressView(false);
        finishAndLaunchHomeActivity();
    }

    /**
     * An error type takes precedence over an error code: with a type, no network shows a toast and
     * auth errors go to auth handling; otherwise the code picks a dialog or a device-tag step.
     */
    @Override
    public void onKPProvisionStatusFailure(Error error) {
        showProgressView(false);
        if (error != null) {
            Error.ErrorType errorType = error.getErrorType();
            // Used here only to decide, at the end, whether the default error dialog is still
            // needed.
            String analyticsMessage = null;
            if (errorType != null) {
                analyticsMessage = error.getErrorType().getErrorDescription();
                if (error.getErrorType().equals(Error.ErrorType.NO_NETWORK)) {
                    ToastHelper.showToast(WalletCmsMessages.getInstance().getMessage("internetConnectivityFailure"));
                } else if (error.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
                    CmsUtils.handleAuthFailure(mActivity);
                }
            } else if (error.getErrorCode() != null) {
                analyticsMessage = error.getErrorCode();
                switch (analyticsMessage) {
                    case "1001":
                    case "1002":
                        CmsUtils.showErrorDialog(mActivity, mActivity.getString(R.string.kp_bad_request_msg));
                        break;
                    case "1006":
                        AlertDialog timedOutDialog = UtilityMethods.getAlertDialogBuilder(mActivity, mActivity.getString(R.string.kp_service_timeou),
                                mActivity.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        // showAlertDialog skips showing when the activity is finishing;
                        // outside-touch cancel is turned off afterward.
                        showAlertDialog(timedOutDialog, mActivity);
                        timedOutDialog.setCanceledOnTouchOutside(false);
                        break;
                    case "1007":
                        CmsUtils.handleAuthFailure(mActivity);
                        break;
                    case "500":
                    case "provision01":
                        // Retry/Cancel with this helper as click listener: Retry resends the
                        // deprovision request for mPaymentTypes, Cancel only dismisses.
                        AlertDialog dialog =
                                UtilityMethods.getAlertDialogBuilder(mActivity, mActivity.getString(R.string.kp_provisioning_error_text),
                                        mActivity.getString(R.string.retry),
                                        mActivity.getString(R.string.cancel_caps), this).create();
                        showAlertDialog(dialog, mActivity);
                        break;
                    case "1016":
                        AlertDialog failedDialog =
                                UtilityMethods.getAlertDialogBuilder(mActivity, mActivity.getString(R.string.kp_provisioning_error_text),
                                        mActivity.getString(R.string.retry),
                                        mActivity.getString(R.string.cancel_caps), this).create();
                        showAlertDialog(failedDialog, mActivity);
                        // The dialog closes on either button or on back, so after code 1016 the
                        // user is always taken home, even when Retry has also resent the request.
                        failedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finishAndLaunchHomeActivity();
                            }
                        });
                        break;
                    case "1023":
                        // Device-tag steps need the card; without it these codes do nothing and
                        // show no dialog.
                        if (null != mPaymentTypes) {
                            // The count is passed before incrementing, so the first attempt gets 0
                            // and the second 1; this helper receives the device-tag result.
                            CmsUtils.createDeviceTag(mCreateDeviceTagRetryCount, mActivity, mPaymentTypes, this, null);
                            mCreateDeviceTagRetryCount++;
                        }
                        break;
                    case "1024":
                        if (null != mPaymentTypes) {
                            CmsUtils.refreshDeviceTag(mActivity, mPaymentTypes, null);
                        }
                        break;
                    default:
                        CmsUtils.showErrorDialog(mActivity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
                        break;
                }
            }
            // Reached when the type's description is empty or the error has neither type nor code;
            // the default dialog then shows, possibly after a toast or auth handling already ran.
            if (TextUtils.isEmpty(analyticsMessage)) {
                showProgressView(false);
                CmsUtils.showErrorDialog(mActivity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
            }

        } else {
            CmsUtils.showErrorDialog(mActivity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
        }

    }

    /**
     * Builds a link request from the profile id and scanned data, adding the loyalty id only when
     * non-empty, stores it for a resend after device tagging, and sends it with the activity as
     * listener, so the activity must implement IKPLinkToPOSListener or the cast throws. A null
     * activity does nothing; missing application or auth utils shows a scan error and reports it.
     */
    public void handleScanData(String scannedData, FragmentActivity activity) {
        if (activity != null) {
            if (null != MelvivexPhoneApplication.getInstance() && null != MelvivexPhoneApplication.getInstance().getAuthenticationUtils()) {
                Logger.info("RestExecutor", MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getProfileId() + "loyaltyid " + MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId());
                if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId())) {
                    mKpLinkToPOSPO = new KPLinkToPOSPO(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getProfileId(), scannedData, MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId());
                } else {
                    mKpLinkToPOSPO = new KPLinkToPOSPO(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getProfileId(), scannedData);
                }
                KPServiceManager.getInstance((IKPLinkToPOSListener) activity).linkToPOS(mKpLinkToPOSPO);
            } else {
                CmsUtils.showErrorDialog(activity, activity.getString(R.string.kp_scan_error));
                BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_SCAN_ERROR, "melvivex pay|scanner", "QRCODE_SCAN_FAILED");
            }
        }
    }

    /**
     * Handles the Retry/Cancel dialogs raised for provision failures 500, provision01 and 1016;
     * other button values are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                deprovisionKohlPay(mPaymentTypes);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Sends a selection with an empty item list for the current session so the flow continues
     * without discounts; the activity must implement IKPDiscountSelectionListener.
     */
    private void sendWalletCallWithEmptyItems(FragmentActivity activity) {
        WalletItems walletItems = new WalletItems();
        walletItems.setWalletItems(new ArrayList<WalletItems.WalletItem>());
        KPServiceManager.getInstance((IKPDiscountSelectionListener) activity).selectWalletItems(mSessionId, walletItems);
    }

    /**
     * A null error reports the default key and shows the default dialog; an error with neither a
     * type nor a non-empty code reports null and shows nothing.
     */
    public void onPOSLinkedFailure(FragmentActivity activity, Error error) {
        if (activity != null) {
            String analyticsMessage = "defaultHttpErrorMessage";
            AlertDialog alertDialog = null;
            if (error != null) {
                if (error.getErrorType() != null) {
                    analyticsMessage = error.getErrorType().getErrorDescription();
                    if (error.getErrorType() == Error.ErrorType.NO_NETWORK) {
                        ToastHelper.showToast(WalletCmsMessages.getInstance().getMessage("internetConnectivityFailure"));
                    } else if (error.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
                        UtilityMethods.handleAuthError(activity, true, false);
                    }
                } else if (!TextUtils.isEmpty(error.getErrorCode())) {
                    analyticsMessage = error.getErrorCode();
                    switch (analyticsMessage) {
                        case "1001":
                        case "1002":
                            alertDialog = CmsUtils.showErrorDialog(activity, activity.getString(R.string.kp_bad_request_msg));
                            break;
                        case "1004":
                        case "1009":
                            alertDialog = CmsUtils.showErrorDialog(activity, activity.getString(R.string.kp_scan_error2));
                            break;
                        case "1007":
                            UtilityMethods.handleAuthError(activity, true, false);
                            break;
                        case "1010":
                        case "500":
                            alertDialog = CmsUtils.showErrorDialog(activity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
                            break;
                        case "1023":
                            if (null != activity && null != activity.getIntent()) {
                                // getExtras() is dereferenced directly, so the intent must carry
                                // extras; card data comes from kp_card_data and the activity
                                // itself is the device-tag listener.
                                ProfileInfo.PaymentTypes paymentTypes = (ProfileInfo.PaymentTypes) activity.getIntent().getExtras().getSerializable("kp_card_data");
                                CmsUtils.createDeviceTag(mCreateDeviceTagRetryCount, activity, paymentTypes, (IKPDeviceTagListener) activity, null);
                                mCreateDeviceTagRetryCount++;
                            }
                            break;
                        case "1024":
                            if (null != activity && null != activity.getIntent()) {
                                ProfileInfo.PaymentTypes paymentTypes = (ProfileInfo.PaymentTypes) activity.getIntent().getExtras().getSerializable("kp_card_data");
                                CmsUtils.refreshDeviceTag(activity, paymentTypes, null);
                            }
                            break;
                        default:
                            alertDialog = CmsUtils.showErrorDialog(activity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
                            break;
                    }
                } else {
                    analyticsMessage = null;
                }
            } else {
                alertDialog = CmsUtils.showErrorDialog(activity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
            }
            BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_SCAN_ERROR, "melvivex pay|scanner", analyticsMessage);
            // Only branches that produced a dialog reach this; closing it resets the camera so
            // scanning can resume, while typed errors and codes 1007, 1023 and 1024 leave the
            // camera as is.
            if (alertDialog != null) {
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mKpScanListener.resetCamera();
                    }
                });
            }
        }
    }

    /**
     * Resets the retry counter, stores the session id and routes by status, checked in order:
     * discount selection pending shows progress and fetches wallet items, approval pending opens
     * the approval screen, payment pending requests payment status with the activity as listener.
     * Any other status does nothing; a null response shows the default dialog, whose dismissal
     * resets the camera.
     */
    public void onPOSLinkedSuccess(FragmentActivity activity, KPBaseVO kpBaseVO) {
        mCreateDeviceTagRetryCount = 0;
        if (activity != null) {
            AlertDialog alertDialog;
            if (kpBaseVO != null) {
                mSessionId = kpBaseVO.getSessionId();
                if (KPStatusUtils.isDiscountSelectionPending(kpBaseVO.getCurrentStatus())) {
                    mKpScanListener.showProgressView(true);
                    retriveWalletItems(activity);
                } else if (KPStatusUtils.isApprovalPending(kpBaseVO.getCurrentStatus())) {
                    navigateToApprovalPage(activity);
                } else if (KPStatusUtils.isPaymentPending(kpBaseVO.getCurrentStatus())) {
                    KPServiceManager.getInstance((IKPPaymentStatusListener) activity).getPaymentStatus(mSessionId);
                }
                alertDialog = null;
            } else {
                alertDialog = CmsUtils.showErrorDialog(activity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
                BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_SCAN_ERROR, "melvivex pay|scanner", "defaultHttpErrorMessage");
            }
            if (alertDialog != null) {
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mKpScanListener.resetCamera();
                    }
                });
            }
        }
    }

    /**
     * Acts on every authorization with a non-empty status, in list order: partial opens the
     * partial receipt with the whole status object, authorized opens the receipt, cancelled and
     * declined show a result dialog; other statuses are skipped. Several matching entries each
     * act, so two partial entries start two receipt screens.
     */
    public void onPaymentStatusReceivedSuccess(FragmentActivity activity, PaymentStatusVO paymentStatusVO) {
        if (activity != null) {
            if ((paymentStatusVO != null) && (paymentStatusVO.getAuthorizations() != null) && (!paymentStatusVO.getAuthorizations().isEmpty())) {
                List<AuthorizationsVO> authList = paymentStatusVO.getAuthorizations();
                for (AuthorizationsVO auth : authList) {
                    if (!TextUtils.isEmpty(auth.getStatus())) {
                        Intent intent;
                        switch (auth.getStatus()) {
                            case "partial":
                                intent = new Intent(activity, BraleRioActivity.class);
                                intent.putExtra("launch_screen", "kp_partial_receipt_fragment");
                                intent.putExtra("paystatus", paymentStatusVO);
                                intent.putExtra("sessionid", mSessionId);
                                navigateToNextPage(activity, intent);
                                break;
                            case "authorized":
                                intent = new Intent(activity, BraleRioActivity.class);
                                intent.putExtra("launch_screen", "kp_receipt_fragment");
                                intent.putExtra("sessionid", mSessionId);
                                // getExtras() is used directly, so an authorized status needs an
                                // intent that carries extras.
                                ProfileInfo.PaymentTypes paymentTypes = (ProfileInfo.PaymentTypes) activity.getIntent().getExtras().getSerializable("kp_card_data");
                                if (null != paymentTypes) {
                                    intent.putExtra("kp_card_data", paymentTypes);
                                }
                                navigateToNextPage(activity, intent);
                                break;
                            case "cancelled":
                                if (activity != null) {
                                    CmsUtils.showPaymentResultDialog(activity, activity.getString(R.string.kp_transaction_cancel_msg), activity.getIntent() != null ? (ProfileInfo.PaymentTypes) activity.getIntent().getSerializableExtra("kp_card_data") : null);
                                }
                                break;
                            case "declined":
                                if (activity != null) {

                                    CmsUtils.showPaymentResultDialog(activity, activity.getString(R.string.kp_payment_decline_msg), activity.getIntent() != null ? (ProfileInfo.PaymentTypes) activity.getIntent().getSerializableExtra("kp_card_data") : null);
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    public void onDiscountSelectedSuccess(FragmentActivity activity, KPBaseVO kpBaseVO) {
        navigateToApprovalPage(activity);
    }

    /**
     * Analytics are sent even for a null error, with a null message; a typed or coded error whose
     * message ends up empty shows the default dialog and reports its key.
     */
    public void onDiscountSelectedFailure(FragmentActivity activity, Error error) {
        String analyticsMessage = null;
        if (error != null) {
            if (error.getErrorType() != null) {
                analyticsMessage = error.getErrorType().getErrorDescription();
                if (error.getErrorType().equals(Error.ErrorType.NO_NETWORK)) {
                    ToastHelper.showToast(WalletCmsMessages.getInstance().getMessage("internetConnectivityFailure"));
                } else if (error.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
                    CmsUtils.handleAuthFailure(activity);
                }
            } else if (error.getErrorCode() != null) {
                analyticsMessage = error.getErrorCode();
                switch (analyticsMessage) {
                    case "1001":
                    case "1002":
                        CmsUtils.showErrorDialog(activity, activity.getString(R.string.kp_bad_request_msg));

                        break;
                    case "1007":
                        CmsUtils.handleAuthFailure(activity);
                        break;
                    case "1017":
                        CmsUtils.showErrorDialog(activity, activity.getResources().getString(R.string.kp_invalid_walletitem_msg));
                        break;
                    default:
                        if (null != activity) {
                            CmsUtils.showErrorDialog(activity, activity.getString(R.string.kp_walletitem_selection_failed_msg));
                        }

                        break;
                }
            }
            if (TextUtils.isEmpty(analyticsMessage)) {
                CmsUtils.showErrorDialog(activity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
                analyticsMessage = "defaultHttpErrorMessage";
            }
        }
        // Reported under the sign-up error screen and section.
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_SIGNUP_ERROR, "melvivex pay|sign-up", analyticsMessage);
    }

    /**
     * GONE also frees the layout space, unlike INVISIBLE.
     */
    public void showProgressView(boolean status) {
        if (status) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches wallet items asynchronously; the request holds the activity through a WeakReference
     * while the callback captures the parameter directly. Success casts the response to
     * WalletResponseUpdate, which must be its actual type, and hands it on; failure only hides the
     * progress indicator.
     */
    private void retriveWalletItems(FragmentActivity activity) {
        WalletItemsRequest walletRequest = new WalletItemsRequest(
                new WeakReference<FragmentActivity>(activity), new IWalletTokenAndDataListener() {
            @Override
            public void onSuccess(WalletResponse walletResponse) {
                mKpScanListener.showProgressView(false);

                Logger.debug(KPScanHelper.class.getSimpleName(), "IWalletTokenAndDataListener : onSuccess() START");
                onKPWalletItemsRetrievalSuccess(activity, (WalletResponseUpdate) walletResponse);
                Logger.debug(KPScanHelper.class.getSimpleName(), "IWalletTokenAndDataListener : onSuccess() END");
            }

            @Override
            public void onFailure(Object error) {
                mKpScanListener.showProgressView(false);

                Logger.debug(KPScanHelper.class.getSimpleName(), "IWalletTokenAndDataListener : onFailure() START");

                Logger.debug(KPScanHelper.class.getSimpleName(), "IWalletTokenAndDataListener : onFailure() END");
            }
        }, true);
        walletRequest.execute(0);
    }

    /**
     * Falls back to an empty selection so the session can still advance.
     */
    public void onKPWalletItemsRetrievalFailure(FragmentActivity activity, Error error) {
        sendWalletCallWithEmptyItems(activity);
    }

    /**
     * A null or empty response sends an empty selection straight to the service instead of opening
     * the discount screen.
     */
    public void onKPWalletItemsRetrievalSuccess(FragmentActivity activity, WalletResponseUpdate walletResponse) {
        List<WalletItems.WalletItem> walletItems = new ArrayList<>();
        if (walletResponse != null && walletResponse.getCurrentItems() != null
                && walletResponse.getCurrentItems().size() > 0) {
            for (WalletItem kpWalletItem : walletResponse.getCurrentItems()) {
                // An item is skipped when its status is EXPIRED or PENDING in any case, when it is
                // not an offer and its value is zero or below, when it is an offer marked exactly
                // SUPC-REDEEMED, or when it is a gift card. A loyalty item with value "0" is
                // dropped, while an offer with value "0" and no SUPC mark is kept. getTypeCode()
                // must be non-null, and for non-offers getValue() must parse or Double.valueOf
                // throws.
                if ((!TextUtils.isEmpty(kpWalletItem.getStatus()) && kpWalletItem.getStatus().equalsIgnoreCase(
                        "EXPIRED")) || (!TextUtils.isEmpty(kpWalletItem.getStatus()) &&
                        kpWalletItem.getStatus().equalsIgnoreCase("PENDING")) || (!kpWalletItem.getTypeCode().equalsIgnoreCase("offer") && Double.valueOf(kpWalletItem.getValue()) <= 0) || (kpWalletItem.getTypeCode().equalsIgnoreCase("offer") && !TextUtils.isEmpty(kpWalletItem.getSupcUsed()) && kpWalletItem.getSupcUsed().equals("SUPC-REDEEMED")) || (kpWalletItem.getTypeCode().equalsIgnoreCase("giftcard"))) {
                    continue;
                } else {
                    WalletItems.WalletItem kpWalletItems = new WalletItems.WalletItem();
                    kpWalletItems.setItemId(kpWalletItem.getId());
                    kpWalletItems.setSource("app");
                    kpWalletItems.setType(kpWalletItem.getTypeCode());
                    // A CMS description is preferred; the item's own description is used when it
                    // is empty.
                    String cmsDescription = CmsUtils.getCmsDescription(kpWalletItems, kpWalletItem.getValueAsOf());
                    if (TextUtils.isEmpty(cmsDescription)) {
                        cmsDescription = kpWalletItem.getDescription();
                    }
                    kpWalletItems.setDescription(cmsDescription);
                    kpWalletItems.setExpiryDate(kpWalletItem.getEffectiveEndDate());
                    // Only these two types carry an amount, taken from the value-as-of field when
                    // non-empty.
                    if ((kpWalletItems.getType().equalsIgnoreCase("loyalty") || kpWalletItems.getType().equalsIgnoreCase("kohlscash")) && !TextUtils.isEmpty(kpWalletItem.getValueAsOf())) {
                        kpWalletItems.setItemAmount(kpWalletItem.getValueAsOf());
                    }
                    walletItems.add(kpWalletItems);
                }
            }
            // If filtering removed every item, the empty selection is sent and the discount screen
            // is skipped.
            if (walletItems.isEmpty()) {
                sendWalletCallWithEmptyItems(activity);
            } else {
                WalletItems kpWalletItems = new WalletItems();
                kpWalletItems.setWalletItems(walletItems);
                navigateToDiscountPage(activity, kpWalletItems);
            }
        } else {
            WalletItems kpWalletItems = new WalletItems();
            kpWalletItems.setWalletItems(new ArrayList<WalletItems.WalletItem>());
            KPServiceManager.getInstance((IKPDiscountSelectionListener) activity).selectWalletItems(mSessionId, kpWalletItems);
        }
    }

    /**
     * Builds the dialog without showing it; each part is added only when its text is non-null, and
     * the positive button also needs a listener. The negative button always just cancels.
     */
    public AlertDialog.Builder getAlertDialog(FragmentActivity activity, final String message, final String positiveBtnText, final String negativeBtnText, DialogInterface.OnClickListener positiveClickListener, final String title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        if (null != message)
            dialog.setMessage(message);
        if (null != title)
            dialog.setTitle(title);
        if (null != positiveBtnText && null != positiveClickListener)
            dialog.setPositiveButton(positiveBtnText, positiveClickListener);
        if (null != negativeBtnText) {
            dialog.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }

        return dialog;
    }


    /**
     * Finishes the given activity and launches the given intent
     */
    private void navigateToNextPage(FragmentActivity activity, Intent intent) {
        // finish() only schedules the close, so startActivity on the same activity still works
        // afterward.
        if (activity != null) {
            activity.finish();
            activity.startActivity(intent);
        }
    }

    private void showAlertDialog(AlertDialog dialog, FragmentActivity activity) {
        // Nothing is shown for a null or finishing activity or a null dialog.
        if (activity != null && !activity.isFinishing() && null != dialog) {
            dialog.show();
        }
    }

    /**
     * CLEAR_TOP brings an existing HomeActivity to the top and closes the activities above it;
     * relies on mActivity from showRemoveCardDialog.
     */
    private void finishAndLaunchHomeActivity() {
        Intent i = new Intent(mActivity, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(i);
        if (!mActivity.isFinishing())
            mActivity.finish();
    }

    /**
     * Opens the discount screen with the filtered items, the session id, kp_version (0.0 when
     * absent, as getDouble defaults) and the card data under both kp_card_data and
     * kp_provisioned_card_data; unlike navigateToNextPage it leaves the current activity open.
     */
    private void navigateToDiscountPage(FragmentActivity activity, WalletItems kpWalletItems) {
        Intent intent = new Intent(activity, BraleRioActivity.class);
        intent.putExtra("launch_screen", "kp_discount_fragment");
        intent.putExtra("kp_discounts", kpWalletItems);
        intent.putExtra("kp_version", activity.getIntent().getExtras().getDouble("kp_version"));
        ProfileInfo.PaymentTypes paymentTypes = (ProfileInfo.PaymentTypes) activity.getIntent().getExtras().getSerializable("kp_card_data");
        if (null != paymentTypes) {
            intent.putExtra("kp_card_data", paymentTypes);
            intent.putExtra("kp_provisioned_card_data", paymentTypes);
        }
        intent.putExtra("sessionid", mSessionId);
        activity.startActivity(intent);
    }

    /**
     * Version and provisioned-card extras are forwarded only when the current intent has extras;
     * card data is read separately and added only when present.
     */
    private void navigateToApprovalPage(FragmentActivity activity) {
        Intent i = new Intent(activity, BraleRioActivity.class);
        i.putExtra("launch_screen", "kp_approval_fragment");
        i.putExtra("sessionid", mSessionId);
        if (null != activity && null != activity.getIntent() && null != activity.getIntent().getExtras()) {
            i.putExtra("kp_version", activity.getIntent().getExtras().getDouble("kp_version"));
            i.putExtra("kp_provisioned_card_data", (ProfileInfo.PaymentTypes) activity.getIntent().getExtras().getSerializable("kp_provisioned_card_data"));
        }
        ProfileInfo.PaymentTypes paymentTypes = activity.getIntent() != null ? (ProfileInfo.PaymentTypes) activity.getIntent().getSerializableExtra("kp_card_data") : null;
        if (null != paymentTypes) {
            i.putExtra("kp_card_data", paymentTypes);
        }
        activity.startActivity(i);
    }

    /**
     * Interface callback; delegates with mActivity, which only showRemoveCardDialog sets.
     */
    @Override
    public void onDeviceTaggedSuccess(KPDeviceTagVO kpDeviceTagVO) {
        onDeviceTaggedSuccess(kpDeviceTagVO, mActivity);
    }

    /**
     * Resends the link request stored by the last handleScanData call once a device tag exists,
     * with the given activity as link listener.
     */
    public void onDeviceTaggedSuccess(KPDeviceTagVO kpDeviceTagVO, FragmentActivity activity) {
        KPServiceManager.getInstance((IKPLinkToPOSListener) activity).linkToPOS(mKpLinkToPOSPO);
    }

    @Override
    public void onDeviceTaggedFailure(Error mError) {
        onDeviceTaggedFailure(mError, mActivity);
    }

    /**
     * Resets the retry counter and shows the default error; dismissing it finishes the given
     * activity, and if no dialog comes back the activity stays open.
     */
    public void onDeviceTaggedFailure(Error mError, FragmentActivity activity) {
        mCreateDeviceTagRetryCount = 0;
        AlertDialog alertDialog = CmsUtils
                .showErrorDialog(activity, WalletCmsMessages.getInstance().getMessage("defaultHttpErrorMessage"));
        if (null != alertDialog) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activity.finish();
                }
            });
        }
    }
}
