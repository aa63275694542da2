/*
 * Coordinates the remedy flow. handleError maps a remedy error code to one of several steps:
 * launching the card verification activity, pushing the error to observing fragments, signing out
 * and opening the locked-account screen, or showing a captcha. A controller registers itself as
 * the static pending instance only while state is no_state and no instance is pending.
 * startVerifyCard then makes that instance and the new VerifyCardFragment observe each other and
 * clears the static slot. The fragment reports back through update, which passes challenges to the
 * weakly held listener. The static state string records the flow stage for every instance.
 */
package com.melvivex.mcommerce.opal.remedy.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.remedy.activity.AccountLockedActivity;
import com.melvivex.mcommerce.opal.remedy.activity.VerifyCardActivity;
import com.melvivex.mcommerce.opal.remedy.fragment.VerifyCardFragment;
import com.melvivex.mcommerce.opal.remedy.listener.OnUserInputUpdatedListener;
import com.melvivex.mcommerce.opal.remedy.model.RemedyError;
import com.melvivex.wallet.model.common.RemedyChallenge;
import com.solvolia.nudetect.MobileNuCaptchaRequest;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

import app.navigation.FragmentNavigator2;
import app.toast.ToastHelper;

public class RemedyFlowController extends Observable implements Observer {

    /**
     * Held weakly so the controller does not keep the listener alive; update forwards nothing once
     * it is cleared.
     */
    private WeakReference listenerRef;
    /**
     * Flow stage shared by all instances, set by handleError and update and read through getState.
     */
    private static String state = "no_state";
    /**
     * Pending controller that startVerifyCard attaches to the next fragment; release clears it.
     */
    private static RemedyFlowController instance;
    private VerifyCardFragment cardFragment;

    private LinearLayout container;
    /**
     * Created on the first captcha and reused, so later errors only call setup with the new
     * request.
     */
    private CaptchaPlayer captchaPlayer;
    public RemedyFlowController(OnUserInputUpdatedListener listener) {
        listenerRef=new WeakReference(listener);
        // A controller built while another is pending or a flow is under way is not registered, so
        // startVerifyCard keeps wiring the earlier one.
        if (state == "no_state" && instance == null){
            instance = this;
        }
    }

    //show verify card fragment container.
    public static void startVerifyCard( FragmentActivity activity, Bundle argu) {
        VerifyCardFragment cardFragment = new VerifyCardFragment();
        // The cast requires the caller to be a VerifyCardActivity; any other FragmentActivity
        // throws ClassCastException.
        WeakReference<VerifyCardActivity> context = new WeakReference<>((VerifyCardActivity) activity);
        FragmentNavigator2.replaceWithAnimations(context, cardFragment,argu, "tag-verify-card");
        if (RemedyFlowController.instance != null) {
            RemedyFlowController.instance.cardFragment = cardFragment;
            // The fragment must be stored before release, which reads cardFragment to register the
            // reverse link and then drops the static reference.
            RemedyFlowController.instance.addObserver(RemedyFlowController.instance.cardFragment);
            RemedyFlowController.instance.release();
        }
    }

    public static String getState(){
        return state;
    }

    private void showCaptcha(RemedyError remedyError, Context context) {
        if (context == null) return;
        if (remedyError == null){
            // With no error to show, the captcha area is hidden and the user is told to retry.
            if (container != null) {
                container.setVisibility(View.GONE);
                Toast.makeText(context, "server error! please try again later", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        MobileNuCaptchaRequest request = remedyError.getRequest();
        if (request == null)
            return;

        if (captchaPlayer == null){
            captchaPlayer = new CaptchaPlayer(context, null);
            captchaPlayer.setId(R.id.btn_continue);
        }
        if (container == null){
            return;
        }
        // The player carries the id btn_continue, so finding that id means it was already added;
        // repeated captcha errors do not add it twice.
        View addedView = container.findViewById(R.id.btn_continue);
        if (addedView == null) {
            container.addView(captchaPlayer);
            if (container.getVisibility() != View.VISIBLE)
                container.setVisibility(View.VISIBLE);
        }
        captchaPlayer.setup(request);




    }

    //call while no need to use RemedyFlowController instance;
    private void release() {
        if (RemedyFlowController.instance != null) {
            if (RemedyFlowController.instance.cardFragment != null){
                // Here this is the same object as instance, so the fragment starts observing this
                // controller and the link becomes two-way.
                RemedyFlowController.instance.cardFragment.addRemedyObserver(this);
            }
            RemedyFlowController.instance = null;
        }
    }

    private void notifyChanged(Object object) {
        // Observable notifies only when its changed flag is set, and notifyObservers clears it, so
        // every broadcast needs setChanged first.
        setChanged();
        notifyObservers(object);
    }


    private void launchVerifyActivity(RemedyError remedyError, final WeakReference context) {
        if (remedyError == null || context == null) return;
        Intent intent= new Intent((Context) context.get(), VerifyCardActivity.class);
        Bundle bundle = new Bundle();
        // Brings an already running VerifyCardActivity to the front instead of stacking another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        bundle.putParcelable("key_remedy_object", remedyError);
        intent.putExtras(bundle);
        ((FragmentActivity) context.get()).startActivity(intent);
    }

    /*
    *
    * Routes a remedy error to the matching step of the remedy flow by its code;
    * a null error means the remedy succeeded.
    * */
    public void handleError(RemedyError remedyError, final WeakReference context){
        String code ;
        if (remedyError == null)
            code = "remedy_succeed";
        else
            code = remedyError.getCode();
        // A null or empty code is ignored, and unknown codes match no case, so nothing happens for
        // either.
        if (TextUtils.isEmpty(code))
            return;

        switch (code){
            //proceed with activity
            case "WALLET8000":
                launchVerifyActivity(remedyError, context);
                state = "state_remedy_start";
                break;
            //proceed with fragments
            case "WALLET8001":
                notifyChanged(remedyError);//provide data for receiver to update the remedy challenge.
                state = "state_remedy_loaded";
                break;
            case "WALLET8002":
            case "PROF9999":
                // Observers get null, the same signal as success, before the user is signed out
                // and the locked-account screen opens.
                notifyChanged(null);
                MelvivexPhoneApplication.getInstance().getAuthComponent().setSignedIn(false);
                if (context != null && context.get() != null) {
                    ((FragmentActivity) context.get())
                            .startActivity(new Intent((Context) context.get(), AccountLockedActivity.class));
                }
                state = "no_state";
                break;
            //proceed with layout
            case "PROF8000":
            case "PROF8006":
                this.showCaptcha(remedyError, (Context) context.get());
                break;

            case "PROF8003":
                this.showCaptcha(remedyError, (Context) context.get());
                ToastHelper.showToastAtActionBar(remedyError.getMessage());
                break;
            case "remedy_succeed":
                notifyChanged(null);
                state = "no_state";
                break;
        }
    }

    @Override
    public void update(Observable o, final Object arg) {
        // A challenge is handed to the listener and the loading state string is then broadcast to
        // observers; if the listener was collected, nothing happens.
        if (arg != null && arg instanceof RemedyChallenge){
            if (listenerRef != null && listenerRef.get() != null){
                state = "state_remedy_loading";
                ((OnUserInputUpdatedListener)listenerRef.get()).onRemedyErrorObjUpdated((RemedyChallenge) arg);
                notifyChanged(state);
            }
        } else if (arg instanceof Boolean){
            if (cardFragment != null){
                cardFragment.removeRemedyObserver(this);
                this.deleteObserver(cardFragment);
                state = "no_state";
            }
        }
    }
}
