/*
 * Runs the remove-card flow for a payment and reacts to its outcome. showRemoveCardDialog stores
 * the activity, progress bar and payment, then asks for confirmation. Confirming calls
 * provisionCard, which sends a DEPROVISIONED request whose result returns through
 * onKPProvisionStatusSuccess or onKPProvisionStatusFailure. Success notifies the scan listener and
 * navigates home. Failure maps the error type or code to a toast, a message dialog or a retry
 * dialog, and retry dialogs route back through this class's onClick to re-send the request. The
 * device-tag callbacks reuse the stored activity, so showRemoveCardDialog must run before any
 * other call.
 */
package app.devicetag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateDeviceTagListener;
import com.melvivex.mcommerce.opal.framework.listener.KPLinkToPOSListener;
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPLinkToPOSPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPStatus;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;
import com.melvivex.mcommerce.opal.bralerio.util.barcode.KPScanListener;

import java.util.TimeZone;

import app.controller.ControllerFactory;
import app.toast.ToastHelper;
import app.typeface.MessageProvider;

public class ProvisionPresenter implements KPProvisionListener, DialogInterface.OnClickListener, KPCreateDeviceTagListener {

    private final KPScanListener scanListener;
    private ProgressBar progressBar;
    private FragmentActivity activity;
    /**
     * Counts retries offered for 1023 failures; it is passed to the device-not-tagged retry dialog
     * before each increment and set back to 0 by showHttpError.
     */
    private int retryCount;
    private final TimeZone timeZone = TimeZone.getTimeZone("US/Central");
    /**
     * Set by showRemoveCardDialog and reused by the Retry button in onClick; the 1023 and 1024
     * branches show nothing while it is null.
     */
    private Payments payments;
    KPLinkToPOSPO linkToPosPo = null;

    public ProvisionPresenter(KPScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomeActivity in the task and finishes the
     * activities above it; the current activity is then finished unless it already is.
     */
    private void navigateHome() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Used for the dialogs built in onKPProvisionStatusFailure, so those dialogs are dropped once
     * the screen is closing.
     */
    private void showDialogIfActive(AlertDialog alertDialog, FragmentActivity activity) {
        if (activity != null && !activity.isFinishing() && alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Sends the payment ID both as is and encoded by encodePaymentId, with DEPROVISIONED as the
     * status, through a controller made with "OTP" and this presenter as listener. It needs
     * showRemoveCardDialog to have run first, because the progress bar is only set there.
     */
    public void provisionCard(Payments payments) {
        setProgressVisible(true);
        ControllerFactory.createKPProvisionController(this, "OTP")
                .provisionBraleRio(new KPProvisionPO(MelvivexPhoneApplication.getInstance().getAuthComponent().getUserId(),
                MelvivexPhoneApplication.getInstance().getAuthComponent().getUserToken(), payments.getPaymentId(),
                UtilityMethods.encodePaymentId(payments.getPaymentId()), null, KPStatus.DEPROVISIONED.getStringStatus()));
    }

    /**
     * The positive button is added only when both its label and listener are non-null; the
     * negative button calls cancel, which triggers any cancel listener set on the built dialog.
     */
    public AlertDialog.Builder buildDialog(FragmentActivity activity, String message, String buttonOneLabel, String buttonTwoLabel,
                                            DialogInterface.OnClickListener oKPListener, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        if (message != null) {
            alertDialogBuilder.setMessage(message);
        }
        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }
        if (buttonOneLabel != null && oKPListener != null) {
            alertDialogBuilder.setPositiveButton(buttonOneLabel, oKPListener);
        }
        if (buttonTwoLabel != null) {
            alertDialogBuilder.setNegativeButton(buttonTwoLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }
        return alertDialogBuilder;
    }

    /**
     * Resets the retry counter and finishes the whole activity once the generic error dialog is
     * dismissed; if showMessageDialog returns null, the activity stays open.
     */
    public void showHttpError(Error error, FragmentActivity activity) {
        retryCount  = 0;
        Dialog dialog = BraleRioUtils.showMessageDialog(activity,
                MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
        if (dialog!= null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Requires the activity to implement KPLinkToPOSListener, or the cast throws
     * ClassCastException; the request sent is the linkToPosPo field.
     */
    public void linkToPos(KPDeviceTagVO info, FragmentActivity activity) {
        ControllerFactory.createKPLinkToPOSController((KPLinkToPOSListener) activity).linkToPOS(linkToPosPo);
    }

    /**
     * Uses the activity stored by showRemoveCardDialog, so the POS link result is delivered to
     * that screen.
     */
    @Override
    public void onDeviceTaggedSuccess(KPDeviceTagVO info) {
        linkToPos(info, activity);
    }

    /**
     * A failed tag request shows the generic HTTP error, whose dismissal finishes the stored
     * activity.
     */
    @Override
    public void onDeviceTaggedFailure(Error error) {
        showHttpError(error, activity);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space; this throws if called
     * before showRemoveCardDialog sets progressBar.
     */
    public void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point of the flow: it keeps the activity, progress bar and payment for the later
     * callbacks, and only the confirm button starts provisionCard.
     */
    public void showRemoveCardDialog(FragmentActivity activity, Payments payments, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.payments = payments;

        String message = activity.getString(R.string.kp_scan_remove_card_dialog_msg);
        String buttonOneLabel = activity.getString(R.string.kp_scan_remove_card_dialog_btn1_title);
        String buttonTwoLabel = activity.getString(R.string.kp_scan_remove_card_dialog_btn2_title);
        String title = activity.getString(R.string.kp_scan_remove_card_dialog_title);

        AlertDialog.Builder alertDialogbuilder = buildDialog(activity,
                message, buttonOneLabel, buttonTwoLabel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        provisionCard(payments);
                    }

                }, title);


        // show() both creates and displays the dialog, and getButton returns the buttons only
        // after that, so the colors are applied afterwards.
        AlertDialog dialog = alertDialogbuilder.show();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(activity,R.color.red_color));
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(activity,R.color.blue_link));
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_DE_PROVISION_POPUP,
                "melvivex pay|card management");
    }

    @Override
    public void onKPProvisionStatusSuccess(boolean provisioned) {
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_DE_PROVISION_SUCCESS,
                "melvivex pay|card management");
        // The listener, if one was given, is told about the removal before the screen navigates away.
        if (scanListener != null) {
            scanListener.onPaymentRemoved();
        }
        setProgressVisible(false);
        navigateHome();
    }

    @Override
    public void onKPProvisionStatusFailure(Error e) {
        // Hides the progress first. An error type takes precedence over an error code, and a null
        // type and code, or an empty type description, ends in the generic error message below.
        setProgressVisible(false);

        if (e != null) {
            String errorCode = null;
            if (e.getErrorType() != null) {
                errorCode = e.getErrorType().getErrorDescription();
                // Only NO_NETWORK and AUTH_ERROR get a specific reaction; any other type with a
                // non-empty description shows nothing further.
                if (e.getErrorType().equals(Error.ErrorType.NO_NETWORK)) {
                    ToastHelper.showBottomToast(MessageProvider.getInstance().getMessage("internetConnectivityFailure"));
                } else if (e.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
                    BraleRioUtils.skipFingerprintEnrollment(activity);
                }
            } else if (e.getErrorCode() != null) {
                errorCode = e.getErrorCode();
                // these codes fall through to the device-not-tagged retry dialog below
                boolean retry = false;
                switch (errorCode) {
                    case "provision01":
                    case "500":
                        // This presenter is the click listener, so Retry reaches onClick and
                        // re-sends provisionCard with the stored payment.
                        showDialogIfActive(UtilityMethods.createAlertDialogBuilder(activity,
                                activity.getString(R.string.kp_provisioning_error_text),
                                activity.getString(R.string.retry),
                                activity.getString(R.string.cancel_caps),
                                this).create(), activity);
                        break;
                    case "1001":
                    case "1002":
                        BraleRioUtils.showMessageDialog(activity, activity.getString(R.string.kp_bad_request_msg));
                        break;
                    case "1006": {
                        AlertDialog alertDialog = UtilityMethods.createAlertDialogBuilder(activity,
                                activity.getString(R.string.kp_service_timeou),
                                activity.getString(R.string.ok),
                                null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        showDialogIfActive(alertDialog, activity);
                        // Set after the dialog is shown, so an outside tap does not close it and
                        // the user leaves it with OK or back.
                        alertDialog.setCanceledOnTouchOutside(false);
                        break;
                    }
                    case "1007":
                        BraleRioUtils.skipFingerprintEnrollment(activity);
                        break;
                    case "1016": {
                        AlertDialog alertDialog = UtilityMethods.createAlertDialogBuilder(activity,
                                activity.getString(R.string.kp_provisioning_error_text),
                                activity.getString(R.string.retry),
                                activity.getString(R.string.cancel_caps),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry reuses onClick for the positive case; any other
                                        // button cancels the dialog so the cancel listener runs.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ProvisionPresenter.this.onClick(dialog, which);
                                        } else {
                                            dialog.cancel();
                                        }
                                    }
                                }).create();
                        showDialogIfActive(alertDialog, activity);
                        // Fires when the dialog is cancelled, so Cancel, back or an outside touch
                        // navigates home, while Retry keeps the screen for the retried request.
                        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            navigateHome();
                            }
                        });
                        // For 1016, this dialog alone offers the retry.
                        break;
                    }
                    case "1023":
                        retry = true;
                        break;
                    // Unlike 1023, this shows the device-not-tagged dialog without a retry and
                    // leaves retryCount unchanged.
                    case "1024":
                        if (payments != null) {
                            BraleRioUtils.showDeviceNotTaggedDialog(activity, payments);
                        }
                        break;
                    default:
                        BraleRioUtils.showMessageDialog(activity, MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
                }
                // Example: three 1023 failures in a row pass retryCount 0, 1 and 2 to the dialog,
                // leaving it at 3.
                if (retry && payments != null) {
                    BraleRioUtils.showDeviceNotTaggedDialogWithRetry(retryCount, activity, payments, this);
                    retryCount++;
                }
            }
            if (TextUtils.isEmpty(errorCode)) {
                setProgressVisible(false);
                BraleRioUtils.showMessageDialog(activity, MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
            }
            return;
        }
        // Reached only for a null error.
        BraleRioUtils.showMessageDialog(activity, MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialogInterface.dismiss();
                provisionCard(payments);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                break;
        }
    }
}
