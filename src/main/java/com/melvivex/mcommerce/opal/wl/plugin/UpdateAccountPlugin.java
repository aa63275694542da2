/*
 * Opens the native update-account screen for a signed-in user and relays its outcome back to
 * JavaScript. execute stores the callback context, then launches UpdateAccountActivity from a pool
 * thread with this plugin registered for the activity result. onActivityResult maps the returned
 * result code to an OK or ERROR plugin result on that stored context. The adapter-listener methods
 * do nothing.
 */
package com.melvivex.mcommerce.opal.wl.plugin;

import android.content.Intent;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.activity.UpdateAccountActivity;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;

import java.util.concurrent.ExecutorService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;

/**
 * Plugin implementation to support the Update Account fragment.
 */
public class UpdateAccountPlugin extends CordovaPlugin implements IAdapterListener{
    public static final String ACTION_GET_UPDATE_ACCOUNT = "updateProfile";
    private CallbackContext listenerCallbackContext;
    private static final String TAG = "UpdateAccountPlugin";

    @Override
    public boolean execute( String action, CordovaArgs args, final CallbackContext callbackContext) {
        // Stored before the action check, so any call, even one with an unknown action, replaces
        // the context that later results are sent on.
        this.listenerCallbackContext = callbackContext;
        boolean isSuccess = false;

        if (ACTION_GET_UPDATE_ACCOUNT.equals(action)) {

            ExecutorService threadPool = cordova.getThreadPool();
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    performUpdatePasswoord();
                    }
            });

            isSuccess = true;
        }

        return isSuccess;
    }

    private void performUpdatePasswoord() {
        // Signed-out users get neither the screen nor any result.
        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()) {
            startUpdatefragmentActivity();
        }
    }

    private final void startUpdatefragmentActivity(){
        Intent intent = new Intent(cordova.getActivity(), UpdateAccountActivity.class);
        cordova.setActivityResultCallback(this);
        cordova.startActivityForResult((CordovaPlugin) this, intent, 0);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // 0 is Activity.RESULT_CANCELED, so a cancelled screen sends nothing; results are also
        // dropped when data is null or the user has signed out in the meantime.
        if(resultCode !=0){
            super.onActivityResult(requestCode, resultCode, data);
            if(null!=data){
                if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isLoggedIn()) {
                    // 113 sends the profile JSON extra as OK, 114 sends the error JSON extra as
                    // ERROR, and -1 (RESULT_OK) sends OK with no message; other codes send
                    // nothing.
                    if (resultCode == 113) {
                        sendPluginResult(PluginResult.Status.OK, data.getStringExtra("GET_PROFILE_JSON"));
                    } else if (resultCode == 114) {
                        sendPluginResult(PluginResult.Status.ERROR,  data.getStringExtra("GET_PROFILE_ERROR_JSON"));
                    }else if(resultCode == -1){
                    	sendPluginResult(PluginResult.Status.OK, null);
                    }
                }
            } 
        }
    }
        
    private void sendPluginResult(PluginResult.Status resultStatus, String message) {

        PluginResult result = new PluginResult(resultStatus, message);
        // Keeping the callback lets the same JavaScript callback receive results from later
        // launches.
        result.setKeepCallback(true);
        AppLogger.logDebug(TAG, "-------- SENDING UPDAETED PROFILE RESPONSE -- "+message);
        listenerCallbackContext.sendPluginResult(result);
    }

    @Override
    public void onSuccess(IValueObject valueObject) {

    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject payload) {
        return null;
    }

    @Override
    public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {

    }
}
