/*
 * Looks up this device's saved tag record on a worker thread and reports it to a
 * DeviceTagStatusListener on the main thread. retrieveDeviceTagStatus reads the private "userinfo"
 * file line by line, decrypts each line with PasswordCipher under the config's Krj key, and parses
 * it into UserInfo. It reports the first entry whose profile and device IDs match this session and
 * device, or an empty UserInfo when none match. If reading fails, it requests a new tag from
 * DeviceTagController instead. The tag-creation callbacks then answer through the same listener
 * field.
 */
package app.devicetag;

import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateDeviceTagListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.listener.DeviceTagStatusListener;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import adapter.DeviceTagController;
import app.crypto.PasswordCipher;
import session.SessionManager;

public class DeviceTagChecker implements KPCreateDeviceTagListener {

    /**
     * Overwritten on every retrieveDeviceTagStatus call and read by the posted runnables and by
     * both tag-creation callbacks, so all of them report to whichever listener was set last.
     */
    private DeviceTagStatusListener listener;
    /**
     * Bound to the main looper, so results found by the worker thread reach the listener on the
     * main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Matches only when the profile ID equals the current session's and the device ID equals this
     * device's ANDROID_ID; a null info or an empty ID yields false before any comparison.
     */
    private boolean isDeviceMatch(UserInfo info) {
        return info!= null
                && !TextUtils.isEmpty(info.getProfileId())
                && info.getProfileId().equals(SessionManager.getInstance(MelvivexPhoneApplication.getContext()).getProfileId())
                && !TextUtils.isEmpty(info.getDeviceId())
                && info.getDeviceId().equals(Settings.Secure.getString(MelvivexPhoneApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    /**
     * Strictly greater than the configured interval: with an interval of 86,400,000 ms, an entry
     * exactly 86,400,000 ms old is not expired, one 86,400,001 ms old is.
     */
    private boolean isTimestampExpired(long timestamp) {
        long currentTimestamp = System.currentTimeMillis();
        return (currentTimestamp - timestamp) > MelvivexPhoneApplication.getInstance().getAppUtils()
                .getConfig().getDeviceValidityInterval();
    }

    public void retrieveDeviceTagStatus(DeviceTagStatusListener listener) {

        this.listener = listener; //init listener

        new Thread(new Runnable() {

            @Override
            public void run() {

                FileInputStream fis = null;
                try {
                    boolean isDeviceTagInfoSaved = false; //init false

                    // openFileInput throws FileNotFoundException, an IOException, when the file
                    // does not exist, which sends control to the catch block and a new tag
                    // request.
                    fis = MelvivexPhoneApplication.getInstance().openFileInput("userinfo");
                    InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
                    BufferedReader bufferedReader = new BufferedReader(isr);
                    String readString = null;

                    // Each line is one encrypted JSON entry; lines are skipped while the config or
                    // its Krj key is unavailable, and the first matching entry ends the loop.
                    while ((readString = bufferedReader.readLine()) != null)
                    {
                        if ((MelvivexPhoneApplication.getInstance() != null)
                                && (MelvivexPhoneApplication.getInstance().getAppUtils() != null)
                                && (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null)
                                && (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getKrj() !=null) ) {
                            final UserInfo info = UtilityMethods.fromJson(new PasswordCipher(
                                    MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getKrj()).
                                    decrypt(readString), UserInfo.class);

                            if (isDeviceMatch(info)) {
                                isDeviceTagInfoSaved = true;

                                // An expired entry is delivered with setIsDevicetagged(true), a
                                // current one with false, and the flag is set on the main thread
                                // just before the listener receives it.
                                if (isTimestampExpired(info.getTimestamp())) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            info.setIsDevicetagged(true);
                                            DeviceTagChecker.this.listener.onDeviceTagStatusRetrieved(info);
                                        }
                                    });
                                } else {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            info.setIsDevicetagged(false);
                                            DeviceTagChecker.this.listener.onDeviceTagStatusRetrieved(info);
                                        }
                                    });
                                }
                                break;
                            }
                        }
                    }

                    fis.close();
                    isr.close();

                    // Reached when no line matched, including an empty file or a missing key, so
                    // the listener still gets an empty UserInfo.
                    if (!isDeviceTagInfoSaved)
                    {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDeviceTagStatusRetrieved(new UserInfo(/*deviceTag*/ null, false, false, false));
                            }
                        });
                    }
                } catch (IOException e) {
                        // A read failure falls back to creating a device tag with this object as
                        // callback, so the answer arrives later through onDeviceTaggedSuccess or
                        // onDeviceTaggedFailure.
                        new DeviceTagController(DeviceTagChecker.this).sendDeviceTag();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                }


        }
        ).start();
    }

    /**
     * Wraps the created tag in a UserInfo with all flags false; a null result becomes an empty
     * UserInfo, and nothing is reported when no listener was set.
     */
    @Override
    public void onDeviceTaggedSuccess(KPDeviceTagVO info) {
        if (listener != null) {
            if (info != null) {
                listener.onDeviceTagStatusRetrieved(new UserInfo(/*deviceTag*/ info.getDeviceTag(), false, false, false));
            } else {
                listener.onDeviceTagStatusRetrieved(new UserInfo(/*deviceTag*/ null, false, false, false));
            }
        }
    }

    @Override
    public void onDeviceTaggedFailure(Error err) {
        listener.onDeviceTagStatusRetrieved(new UserInfo(/*deviceTag*/ null, false, false, false));
    }
}
