/*
 * Shows a fingerprint prompt as a DialogFragment whose text and outcome depend on the int stored
 * under FINGERPRINT_DIALOG_STATUS in its arguments. onCreateView inflates the layout, picks one of
 * the set*View methods, wires the link clicks, maps the Back key to a failed auth state, and has a
 * FingerprintUiHelper start listening with a CryptoObject wrapping the cipher taken at
 * construction. The helper reports back through onSuccess, onFailure and onError. Success stores
 * an enabled or disabled fingerprint status plus an authorized auth state, then dismisses. The
 * passcode link opens the system device-credential screen, and a RESULT_OK from it is recorded the
 * same way in onActivityResult.
 */
package com.melvivex.mcommerce.opal.helper.fingerprint;

import static com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintConstants.DIALOG_TYPE_AUTH_FINGERPRINT;
import static com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintConstants.DIALOG_TYPE_DISABLE_FINGERPRINT;
import static com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintConstants.DIALOG_TYPE_ENABLE_FINGERPRINT;
import static com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintConstants.DIALOG_TYPE_PURCHASE_V2_FINGERPRINT;
import static com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintConstants.DIALOG_TYPE_SHOW_PASSCODE;
import static com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintConstants.FINGERPRINT_DIALOG_STATUS;
import static com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintConstants.FROM_KCCM_FLOW;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.a_2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.fingerprint.iface.IFingerPrintStatus;
import com.melvivex.mcommerce.opal.bralerio.listener.DataListener;

import javax.crypto.Cipher;

import app.devicetag.BraleRioUtils;

/**
 * DataListener is implemented only for notifyViewOnSuccess, which opens the terms page.
 * IFingerPrintStatus supplies the callbacks the FingerprintUiHelper invokes.
 */
public class FingerPrintDialog extends DialogFragment implements IFingerPrintStatus, View.OnClickListener, DataListener {

    /**
     * Root view inflated in onCreateView. Every set*View method, onError and the reset runnable
     * look up their child views from it, and the set*View methods do nothing while it is null.
     */
    private View mFingerprintView;
    /**
     * Created in onCreateView. onFailure and onResume use it without a null check, so they rely on
     * onCreateView having run first.
     */
    private FingerprintUiHelper mFingerprintUiHelper;
    private FingerprintManager mFingerPrintManager;
    /**
     * Fetched once in the constructor. Each startListening call wraps it in a new CryptoObject.
     */
    private final Cipher mCipher;

    /**
     * Optional external listener, which onDismiss calls after the fragment's own dismiss handling.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Read from the arguments under FROM_KCCM_FLOW, defaulting to false. When true, every
     * analytics call guarded by it is skipped.
     */
    private boolean mFromKCCMFLow;

    /**
     * The cipher comes from the FingerPrintController singleton here, so a fragment rebuilt by the
     * framework through this no-argument constructor also has one.
     */
    public FingerPrintDialog() {
        mCipher = FingerPrintController.getInstance().getCipher();
    }

    /**
     * Enable layout: default icon, enable title and details, a "not now" cancel label, and a
     * visible terms link. It is also reused by mResetErrorTextRunnable to restore the screen after
     * an error.
     */
    private void setEnableFingerPrintView() {

        if (mFingerprintView != null) {

            ImageView imgFingerPrint = mFingerprintView.findViewById(R.id.fingerprint_icon);


            TextView txtFingerprintTitle = mFingerprintView.findViewById(R.id.fingerprint_title);


            TextView txtFingerprintDetails = mFingerprintView.findViewById(R.id.fingerprint_details);

            TextView txtCancel = mFingerprintView.findViewById(R.id.fingerprint_cancel_link);
            TextView txtTermsLink = mFingerprintView.findViewById(R.id.fingerprint_terms_link);

            if (imgFingerPrint != null) {
                imgFingerPrint.setImageResource(R.drawable.ic_fingerprint_default);
            }
            if (txtFingerprintTitle != null) {
                txtFingerprintTitle.setText(txtFingerprintTitle.getResources().getString(R.string.fingerprint_enable_title));
            }
            if (txtFingerprintDetails != null) {
                txtFingerprintDetails.setText(txtFingerprintTitle.getResources().getString(R.string.fingerprint_enable_details));
            }
            if (txtCancel != null) {
                txtCancel.setText(txtCancel.getResources().getString(R.string.fingerprint_not_now));
            }
            if (txtTermsLink != null) {
                txtTermsLink.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Disable layout: cancel label in caps and the terms link hidden. Passcode link visibility is
     * left untouched, so it keeps whatever state the layout or an earlier call gave it.
     */
    private void setDisableFingerPrintView() {

        if (mFingerprintView != null) {

            ImageView imgFingerPrint = mFingerprintView.findViewById(R.id.fingerprint_icon);


            TextView txtFingerprintTitle = mFingerprintView.findViewById(R.id.fingerprint_title);


            TextView txtFingerprintDetails = mFingerprintView.findViewById(R.id.fingerprint_details);
            TextView txtCancel = mFingerprintView.findViewById(R.id.fingerprint_cancel_link);
            TextView txtTermsLink = mFingerprintView.findViewById(R.id.fingerprint_terms_link);

            if (imgFingerPrint != null) {
                imgFingerPrint.setImageResource(R.drawable.ic_fingerprint_default);
            }
            if (txtFingerprintTitle != null) {
                txtFingerprintTitle.setText(txtFingerprintTitle.getResources().getString(R.string.fingerprint_disable_title));
            }
            if (txtFingerprintDetails != null) {
                txtFingerprintDetails.setText(txtFingerprintTitle.getResources().getString(R.string.fingerprint_disable_details));
            }
            if (txtCancel != null) {
                txtCancel.setText(txtCancel.getResources().getString(R.string.cancel_caps));
            }
            if (txtTermsLink != null) {
                txtTermsLink.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Purchase layout: uses the kp_v2 title and description, and shows both the passcode link and
     * the terms link.
     */
    private void setPurchaseFingerPrintView() {

        if (mFingerprintView != null) {

            ImageView imgFingerPrint = mFingerprintView.findViewById(R.id.fingerprint_icon);


            TextView txtFingerprintTitle = mFingerprintView.findViewById(R.id.fingerprint_title);


            TextView txtFingerprintDetails = mFingerprintView.findViewById(R.id.fingerprint_details);
            TextView txtCancel = mFingerprintView.findViewById(R.id.fingerprint_cancel_link);
            TextView txtTermsLink = mFingerprintView.findViewById(R.id.fingerprint_terms_link);
            TextView passcodeLink = mFingerprintView.findViewById(R.id.passcode_link);

            if (imgFingerPrint != null) {
                imgFingerPrint.setImageResource(R.drawable.ic_fingerprint_default);
            }
            if (txtFingerprintTitle != null) {
                txtFingerprintTitle.setText(txtFingerprintTitle.getResources().getString(R.string.kp_v2_fingerprint_title));
            }
            if (txtFingerprintDetails != null) {
                txtFingerprintDetails.setText(txtFingerprintTitle.getResources().getString(R.string.kp_v2_fingerprint_desc));
            }
            if (txtCancel != null) {
                txtCancel.setText(txtCancel.getResources().getString(R.string.cancel_caps));
            }
            if (passcodeLink != null) {
                passcodeLink.setVisibility(View.VISIBLE);
            }
            if (txtTermsLink != null) {
                txtTermsLink.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Auth layout: hides the terms link and shows the passcode link. onCreateView calls
     * setclicklistener again right after this, and setOnClickListener simply replaces the earlier
     * listener, so the result is the same.
     */
    private void setAuthFingerPrintView() {

        if (mFingerprintView != null) {

            ImageView imgFingerPrint = mFingerprintView.findViewById(R.id.fingerprint_icon);


            TextView txtFingerprintTitle = mFingerprintView.findViewById(R.id.fingerprint_title);


            TextView txtFingerprintDetails = mFingerprintView.findViewById(R.id.fingerprint_details);


            TextView txtCancel = mFingerprintView.findViewById(R.id.fingerprint_cancel_link);
            TextView txtTermsLink = mFingerprintView.findViewById(R.id.fingerprint_terms_link);
            TextView passcodeLink = mFingerprintView.findViewById(R.id.passcode_link);
            if (imgFingerPrint != null) {
                imgFingerPrint.setImageResource(R.drawable.ic_fingerprint_default);
            }
            if (txtFingerprintTitle != null) {
                txtFingerprintTitle.setText(txtFingerprintTitle.getResources().getString(R.string.fingerprint_auth_title));
            }
            if (txtFingerprintDetails != null) {
                txtFingerprintDetails.setText(txtFingerprintTitle.getResources().getString(R.string.fingerprint_auth_details));
            }
            if (txtCancel != null) {
                txtCancel.setText(txtCancel.getResources().getString(R.string.cancel_caps));
            }
            if (txtTermsLink != null) {
                txtTermsLink.setVisibility(View.GONE);
            }
            if (passcodeLink != null) {
                passcodeLink.setVisibility(View.VISIBLE);
            }

            setclicklistener(mFingerprintView);

        }
    }

    /**
     * Fallback layout with the error icon and the "not recognized" text. Besides being the else
     * branch for unlisted types (such as DIALOG_TYPE_SHOW_PASSCODE), onFailure switches to it once
     * the sensor stops.
     */
    private void setPasscodeView() {

        if (mFingerprintView != null) {

            ImageView imgFingerPrint = mFingerprintView.findViewById(R.id.fingerprint_icon);


            TextView txtFingerprintTitle = mFingerprintView.findViewById(R.id.fingerprint_title);


            TextView txtFingerprintDetails = mFingerprintView.findViewById(R.id.fingerprint_details);


            TextView passcodeLink = mFingerprintView.findViewById(R.id.passcode_link);


            TextView txtCancel = mFingerprintView.findViewById(R.id.fingerprint_cancel_link);
            TextView txtTermsLink = mFingerprintView.findViewById(R.id.fingerprint_terms_link);


            if (imgFingerPrint != null) {
                imgFingerPrint.setImageResource(R.drawable.ic_fingerprint_error);
            }
            if (txtFingerprintTitle != null) {
                txtFingerprintTitle.setText(txtFingerprintTitle.getResources().getString(R.string.fingerprint_not_recognized_title));
            }
            if (txtFingerprintDetails != null) {
                txtFingerprintDetails.setText(txtFingerprintTitle.getResources().getString(R.string.fingerprint_not_recognized_detail));
            }
            if (txtCancel != null) {
                txtCancel.setText(txtCancel.getResources().getString(R.string.cancel_caps));
            }
            if (passcodeLink != null) {
                passcodeLink.setVisibility(View.VISIBLE);
            }
            if (txtTermsLink != null) {
                txtTermsLink.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Routes all three links to onClick. Unlike the set*View methods it does not null-check the
     * lookups, so the inflated layout must contain all three ids.
     */
    private void setclicklistener(View fingerprintView) {
        View txtCancel = fingerprintView.findViewById(R.id.fingerprint_cancel_link);
        View txtTermsLink = fingerprintView.findViewById(R.id.fingerprint_terms_link);
        View textViewShowPasscode = fingerprintView.findViewById(R.id.passcode_link);

        txtCancel.setOnClickListener(this);
        txtTermsLink.setOnClickListener(this);
        textViewShowPasscode.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFingerprintView = inflater.inflate(R.layout.fingerprint_dialog_content, container);

        // With no arguments no text is set and mFromKCCMFLow stays false, leaving the layout's
        // default content on screen.
        if (getArguments() != null) {

            mFromKCCMFLow = getArguments().getBoolean(FROM_KCCM_FLOW, false);
            // Example: a status of 2 shows the disable view and sends the disable screen event. A
            // status of 3, or an absent key (getInt returns 0), reaches the final else and shows
            // setPasscodeView.
            if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_ENABLE_FINGERPRINT) {
                setEnableFingerPrintView();
                if (!mFromKCCMFLow) {
                    BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_ENABLE, "melvivex pay|touch id");
                }
            } else if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_DISABLE_FINGERPRINT) {
                setDisableFingerPrintView();
                if (!mFromKCCMFLow) {
                    BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_DISABLE, "melvivex pay|touch id");
                }
            } else if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_AUTH_FINGERPRINT) {
                setAuthFingerPrintView();
            } else if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == FingerPrintConstants.DIALOG_TYPE_PURCHASE_V2_FINGERPRINT) {
                setPurchaseFingerPrintView();
                // This screen event is sent regardless of mFromKCCMFLow, unlike the enable and
                // disable branches.
                BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.KP_V2_TOUCHID_SCREEN, "melvivex pay|phone login");
            } else {
                setPasscodeView();
            }
        }
        // Listeners are attached for every dialog type, after the view text has been chosen.
        setclicklistener(mFingerprintView);
        // Outside taps are ignored, so the dialog closes only through cancel, Back, a fingerprint
        // success, or an approved device credential.
        getDialog().setCanceledOnTouchOutside(false);
        // Back records FINGERPRINT_FAILED in preferences before dismissing. Returning true
        // consumes the key so the default cancel handling does not also run.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null){
                        MelvivexPhoneApplication.getInstance().getPreferenceHelper().setFingerprintAuthState(FingerPrintConstants.FINGERPRINT_FAILED);
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // The CryptoObject on the next lines ties the fingerprint authentication to mCipher.
        // Listening starts here and is started again in onResume.
        mFingerPrintManager = (FingerprintManager)getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        mFingerprintUiHelper = new FingerprintUiHelper(mFingerPrintManager, this, mFingerprintView,mFromKCCMFLow);
        mFingerprintUiHelper.startListening(new FingerprintManager.CryptoObject(mCipher));
        return mFingerprintView;
    }

    /**
     * Types enable (1), auth (4) and purchase (5) store FINGERPRINT_STATUS_ENABLED. Every other
     * type stores FINGERPRINT_STATUS_DISABLED; for example status 2 gives 6. If the application
     * instance or its preference helper is null, no status is written, but the dialog still
     * dismisses.
     */
    @Override
    public void onSuccess() {

        if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null){

            if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_ENABLE_FINGERPRINT
                    || getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_AUTH_FINGERPRINT
                    || getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_PURCHASE_V2_FINGERPRINT) {
                FingerPrintUtils.setFingerprintStatus(FingerPrintConstants.FINGERPRINT_STATUS_ENABLED);

                if (!mFromKCCMFLow) {
                    BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_ENABLE_SUCCESS, "melvivex pay|touch id");
                }
            } else {
                FingerPrintUtils.setFingerprintStatus(FingerPrintConstants.FINGERPRINT_STATUS_DISABLED);
                if (!mFromKCCMFLow) {
                    BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_DISABLE_SUCCESS, "melvivex pay|touch id");
                }
            }
        }

        if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null){
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().setFingerprintAuthState(FingerPrintConstants.FINGERPRINT_AUTHORIZED);
        }

        dismiss();
    }

    /**
     * Stops the sensor and shows the passcode view, which leaves the passcode link as the way
     * forward. It needs mFingerprintUiHelper from onCreateView.
     */
    @Override
    public void onFailure() {
        mFingerprintUiHelper.stopListening();
        setPasscodeView();
    }

    /**
     * Android returns a null intent when no secure lock screen is set; in that case nothing is
     * launched and no analytics are sent. Request code 1 is not checked in onActivityResult. The
     * enable type sends the enter-passcode event, and every other type sends the disable variant.
     */
    private void showAuthenticationScreen() {
        // Null title and description let the system show its default confirm-credentials screen
        KeyguardManager mKeyguardManager = (KeyguardManager) MelvivexPhoneApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (intent != null) {
            startActivityForResult(intent, 1);

            if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_ENABLE_FINGERPRINT) {
                if (!mFromKCCMFLow) {
                    BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_ENTER_PASSCODE, "melvivex pay|touch id");
                }
            } else {
                if (!mFromKCCMFLow) {
                    BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_ENTER_PASSCODE_DISABLE, "melvivex pay|touch id");
                }
            }
        }

    }

    /**
     * Only RESULT_OK is handled, so a cancelled credential screen leaves the dialog open. Types
     * enable (1), show passcode (3) and auth (4) store ENABLED; disable (2), purchase (5) and any
     * other type store DISABLED. The auth state becomes AUTHORIZED in both branches.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null) {

                   if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_ENABLE_FINGERPRINT || (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_SHOW_PASSCODE) || (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == FingerPrintConstants.DIALOG_TYPE_AUTH_FINGERPRINT)) {
                        FingerPrintUtils.setFingerprintStatus(FingerPrintConstants.FINGERPRINT_STATUS_ENABLED);

                       // The no-argument Handler uses the calling thread's looper. The success
                       // analytics run ERROR_TIMEOUT_MILLIS (500 ms) later, after the dialog has
                       // been dismissed, and the runnable reads mFromKCCMFLow at that moment.
                       Handler handler = new Handler();

                       handler.postDelayed(new Runnable() {
                           public void run() {
                               if (!mFromKCCMFLow) {
                                   BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_ENABLE_SUCCESS, "melvivex pay|touch id");
                               }                           }
                       }, FingerPrintConstants.ERROR_TIMEOUT_MILLIS);
                    } else {
                       Handler handler = new Handler();

                       handler.postDelayed(new Runnable() {
                           public void run() {
                               if (!mFromKCCMFLow) {
                                   BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_DISABLE_SUCCESS, "melvivex pay|touch id");
                               }                           }
                       }, FingerPrintConstants.ERROR_TIMEOUT_MILLIS);
                        // Here the status is written after the delayed event is scheduled. The
                        // event fires 500 ms later either way, so this order does not change when
                        // it is sent.
                        FingerPrintUtils.setFingerprintStatus(FingerPrintConstants.FINGERPRINT_STATUS_DISABLED);
                    }

                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().setFingerprintAuthState(FingerPrintConstants.FINGERPRINT_AUTHORIZED);

                }
                // The FROM_FINGERPRINT extra is put on the host activity's intent even when the
                // preference helper was unavailable, so later readers of that intent see it after
                // the dismiss.
                if (getActivity() != null && getActivity().getIntent() != null) {
                    getActivity().getIntent().putExtra(FingerPrintConstants.FROM_FINGERPRINT, true);
                }
                dismiss();
                break;
        }
    }

    /**
     * a_2.s and a_2.t bracket the handling, and the finally block makes a_2.t run even if a branch
     * throws. Cancel sends a fail event (enable versus any other type), stores
     * FINGERPRINT_CANCELED and dismisses. The terms link opens the terms page, and the passcode
     * link starts the credential screen.
     */
    @Override
    public void onClick(View view) {
        a_2.s(view);
        try {

            if (view != null) {
                if (view.getId() == R.id.fingerprint_cancel_link) {
                    if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_ENABLE_FINGERPRINT) {
                        if (!mFromKCCMFLow) {
                            BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_FINGERPRINT_ENABLE_FAIL, "melvivex pay|touch id", "enaablefingerprinterror");
                        }

                    } else {
                        if (!mFromKCCMFLow) {
                            BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_FINGERPRINT_DISABLE_FAIL, "melvivex pay|touch id", "disablefingerprinterror");
                        }
                    }
                    if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getPreferenceHelper() != null){
                        MelvivexPhoneApplication.getInstance().getPreferenceHelper().setFingerprintAuthState(FingerPrintConstants.FINGERPRINT_CANCELED);
                    }
                    dismiss();
                } else if (view.getId() == R.id.fingerprint_terms_link) {
                    BraleRioUtils.openTouchIdTerms(getActivity());
                } else if (view.getId() == R.id.passcode_link) {
                    showAuthenticationScreen();
                }
            }
        } finally {
            a_2.t();
        }
    }

    /**
     * A fresh CryptoObject is built on every resume, including the first resume right after
     * onCreateView, so listening restarts whenever the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        mFingerprintUiHelper.startListening(new FingerprintManager.CryptoObject(mCipher));
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * super runs first, then the external listener is told, so the fragment's own dismiss handling
     * is done before it runs.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * The error icon shows for ERROR_TIMEOUT_MILLIS before mResetErrorTextRunnable runs. Removing
     * pending callbacks before posting means rapid repeated errors restart the 500 ms window
     * instead of queueing several resets. The shake runs only while the fragment is attached to an
     * activity.
     */
    @Override
    public void onError() {
        TextView txtTermsLink = mFingerprintView.findViewById(R.id.fingerprint_terms_link);
        ImageView imgFingerPrint = mFingerprintView.findViewById(R.id.fingerprint_icon);


        if (imgFingerPrint != null) {
            imgFingerPrint.setImageResource(R.drawable.ic_fingerprint_error);
            imgFingerPrint.removeCallbacks(mResetErrorTextRunnable);
            imgFingerPrint.postDelayed(mResetErrorTextRunnable, FingerPrintConstants.ERROR_TIMEOUT_MILLIS);
        }
        if (txtTermsLink != null) {
            txtTermsLink.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            mFingerprintView.startAnimation(shake);
        }

    }

    /**
     * Ignores data and opens the terms page, but only while attached to an activity.
     */
    @Override
    public void notifyViewOnSuccess(Object data) {
        if (getActivity() != null) {
            BraleRioUtils.openTouchIdTerms(getActivity());
        }
    }

    @Override
    public void notifyViewOnFailure(Object data) {

    }

    /**
     * Posted by onError. Types 1 and 2 first get their base layout back, and other types keep
     * their current content. The details text is then overwritten with the attempt-failed message
     * and the passcode link is shown. For example, type 1 ends with the enable title, the default
     * icon and the attempt-failed details.
     */
    Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (getArguments() != null && getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_ENABLE_FINGERPRINT) {
                setEnableFingerPrintView();
            } else if (getArguments().getInt(FINGERPRINT_DIALOG_STATUS) == DIALOG_TYPE_DISABLE_FINGERPRINT) {
                setDisableFingerPrintView();
            }

            TextView txtMessage = mFingerprintView.findViewById(R.id.fingerprint_details);
            TextView passcodeLink = mFingerprintView.findViewById(R.id.passcode_link);
            if (txtMessage != null) {
                txtMessage.setText(txtMessage.getResources().getString(R.string.finger_print_attempt_failed));
            }
            if (passcodeLink != null) {
                passcodeLink.setVisibility(View.VISIBLE);
            }
        }
    };
}
