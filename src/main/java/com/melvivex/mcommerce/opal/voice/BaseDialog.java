/*
 * Shows a voice dialog as a full-window, untitled DialogFragment whose content view and handler
 * come from subclass factories. Both are built in onCreateView through initDialog, and the dialog
 * closes itself if either is missing. Between onStart and onStop the NetworkListener singleton
 * receives connectivity broadcasts, with this dialog registered as its connection callback. A
 * static activity, shared by every instance, is used to show the dialog and to check connectivity.
 * Closing or dismissing the dialog releases the view and the handler.
 */
package com.melvivex.mcommerce.opal.voice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.voice.handler.NetworkListener;
import com.melvivex.mcommerce.opal.voice.handler.ConnectionCallback;
import com.melvivex.mcommerce.opal.voice.handler.VoiceHandler;
import com.melvivex.mcommerce.opal.voice.view.BaseView;

public abstract class BaseDialog extends DialogFragment implements ConnectionCallback {

    /**
     * Data
     */
    public enum DialogType {
        VOICE_INPUT, VOICE_RESULT, VOICE_ERROR
    }

    /**
     * Static, so the last activity passed to createNewDailog applies to all instances; when it is
     * null, getBackgroundActivity fills it from the application's current activity.
     */
    private static FragmentActivity mActivity = null;

    //Network Connectivity
    private IntentFilter mConnectionIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    /**
     * Layout
     */
    protected BaseView mView = null;
    /**
     * Set by initDialog from initHandler; a null value makes the dialog close right after it is
     * created.
     */
    protected VoiceHandler mHandler = null;




    /**
     * Constructor
     */
    public BaseDialog() {
        super();
        // Applies the no-title style with the voice theme before any dialog is created, because
        // setStyle has to run before onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.VoiceDialogTheme);
    } // ends ctor




    /**
     * Method
     */


    private void cleanHandler() {
        if (mHandler != null)
            mHandler.clean();
    }


    private void cleanView() {
        if (mView != null)
            mView.clean();
    }


    /**
     * Only VOICE_INPUT produces a dialog; VOICE_RESULT, VOICE_ERROR and any other type return
     * null, and in those cases the shared activity is left unchanged.
     */
    public static BaseDialog createNewDailog(FragmentActivity activity, DialogType type) {
        BaseDialog result = null;

        switch (type) {
            case VOICE_INPUT:
                result = new VoiceInputDialog();
                BaseDialog.mActivity = activity;

                break;

            case VOICE_RESULT:
                break;

            case VOICE_ERROR:
                break;

            default:
                break;
        } // ends switch

        return result;
    } // ends createNewDialog


    /**
     * Detaches this dialog as the network callback, then releases the view and the handler; the
     * null checks in the helpers let it run even when creation failed partway.
     */
    public final void cleanDialog() {
        NetworkListener.getInst().removeConnectionListener();

        cleanView();
        cleanHandler();
    } // ends cleanDialog


    /**
     * Lazily falls back to the application's current activity, and the result is cached in the
     * static field for later calls.
     */
    protected FragmentActivity getBackgroundActivity() {
        if (mActivity == null) {
            mActivity = MelvivexPhoneApplication.getInstance().getCurrentActivity();
        }

        return mActivity;
    } // ends getBackgroundActivity


    public abstract VoiceHandler initHandler();


    public abstract BaseView initView();


    public final void hide() {
        dismiss();
    } // ends hide


    /**
     * Needs both a handler and a view before the close icon is wired; if either is null, the
     * dialog is dismissed and cleaned up at once, so onCreateView returns whatever view was built
     * (possibly null).
     */
    public final void initDialog() {
        mView = initView();
        mHandler = initHandler();

        if (mHandler != null) {
            if (mView != null) {
                ((ImageView) mView.findViewById(R.id.voice_input_img_close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                        cleanDialog();
                    }
                });
            } else {
                hide();
                cleanDialog();
            }
        } else {
            hide();
            cleanDialog();
        }
    } // ends initDialog


    /**
     * Reads the static field directly rather than calling getBackgroundActivity, so it reports
     * false until an activity has been stored; a connecting network also counts as connected.
     */
    public boolean isNetworkConnected() {
        boolean result = false;

        if (mActivity != null) {
            ConnectivityManager cm = (ConnectivityManager) (mActivity).getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnectedOrConnecting()) {
                    result = true;
                }
            }
        }

        return result;
    } // ends isNetworkConnected


    @Override
    public void onConnected() {
    } // ends onConnected


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().getAttributes().windowAnimations = R.style.VoiceDialogTheme;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // ARGB colour with alpha 0xEF over opaque white, giving a slightly translucent white
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xEFFFFFFF));

        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        initDialog();
        return mView;
    } // ends onCreateView


    @Override
    public void onDetach() {
        super.onDetach();
    } // ends onDetach


    @Override
    public void onDisconnected() {
    } // ends onDisconnected


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs the same close-and-clean steps as the close icon, so the view and handler are
        // released however the dialog goes away.
        hide();
        cleanDialog();
    } // ends onDismiss


    @Override
    public void onStart() {
        super.onStart();

        // Register Network Intent Receiver
        getActivity().registerReceiver(NetworkListener.getInst(), mConnectionIntentFilter);
        NetworkListener.getInst().registerConnectionListener(this);
    } // ends onStart


    @Override
    public void onStop() {
        // Unregister Network Intent Receiver
        getActivity().unregisterReceiver(NetworkListener.getInst());
        // Mirrors onStart in reverse order, with both steps done before super.onStop.
        NetworkListener.getInst().removeConnectionListener();

        super.onStop();
    } // ends onStop


    public final void show() {
        // Uses the concrete class name as the fragment tag.
        show(getBackgroundActivity().getSupportFragmentManager(), getClass().getName());
    } // ends show

}
