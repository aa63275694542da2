package app.devicetag;

import android.content.Context;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionVO;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.crypto.PasswordCipher;

/**
 * Keeps this device's BraleRio pay state for the signed-in member in the "userinfo" file that
 * DeviceTagChecker reads: one encrypted UserInfo JSON record per line, at most one per member and
 * device. Each save replaces or updates the record of the current member on this device.
 * Nothing is stored while the config (and so the file key) is not loaded.
 */
public final class BraleRioSessionStore {

    private static final String FILE_NAME = "userinfo";

    private BraleRioSessionStore() {
    }

    /** A fresh device tag: the member's record starts again, tagged now. */
    public static synchronized void saveDeviceTag(String deviceTag) {
        if (TextUtils.isEmpty(deviceTag)) {
            return;
        }
        UserInfo info = new UserInfo(deviceTag, true, false, false);
        List<UserInfo> records = read();
        if (records == null) {
            return;
        }
        replace(records, info);
        write(records);
    }

    /** A card was provisioned or de-provisioned for profileId: keeps the returned tag and steps. */
    public static synchronized void saveProvisionDetails(KPProvisionVO provisionVO, String profileId) {
        List<UserInfo> records = read();
        if (records == null || provisionVO == null) {
            return;
        }
        UserInfo info = new UserInfo(provisionVO.getDeviceTag(), true,
                Boolean.parseBoolean(provisionVO.getOtpCompleted()), false);
        info.setCvvCompleted(Boolean.parseBoolean(provisionVO.getCvvCompleted()));
        info.setLastFourDigit(provisionVO.getLast4());
        UserInfo current = find(records, profileId);
        if (current != null) {
            info.setIsFingerprintEnabledForUser(current.isFingerprintEnabledForUser());
            info.setAutoProvisionStatus(current.isAutoProvisionStatus());
        }
        replace(records, info);
        write(records);
    }

    /** The last four digits of the card now linked for the member on this device. */
    public static synchronized void saveLast4(String last4) {
        List<UserInfo> records = read();
        if (records == null) {
            return;
        }
        UserInfo current = find(records, new UserInfo(null).getProfileId());
        if (current != null) {
            current.setLastFourDigit(last4);
            write(records);
        }
    }

    private static String key() {
        MelvivexPhoneApplication app = MelvivexPhoneApplication.getInstance();
        if (app == null || app.getAppUtils() == null || app.getAppUtils().getConfig() == null) {
            return null;
        }
        return app.getAppUtils().getConfig().getKrj();
    }

    /** The stored records, empty when there is no file yet; null when the key is unknown. */
    private static List<UserInfo> read() {
        String key = key();
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        List<UserInfo> records = new ArrayList<>();
        Context context = MelvivexPhoneApplication.getContext();
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8))) {
            PasswordCipher cipher = new PasswordCipher(key);
            String line;
            while ((line = reader.readLine()) != null) {
                UserInfo info = UtilityMethods.fromJson(cipher.decrypt(line), UserInfo.class);
                if (info != null) {
                    records.add(info);
                }
            }
        } catch (IOException e) {
            // no file yet: start with no records
        }
        return records;
    }

    private static void write(List<UserInfo> records) {
        String key = key();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PasswordCipher cipher = new PasswordCipher(key);
        try (FileOutputStream out = MelvivexPhoneApplication.getContext().openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            for (UserInfo info : records) {
                out.write(cipher.encrypt(UtilityMethods.createJsonFromModel(info)).getBytes(StandardCharsets.UTF_8));
                out.write(System.lineSeparator().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static UserInfo find(List<UserInfo> records, String profileId) {
        String deviceId = new UserInfo(null).getDeviceId();
        for (UserInfo info : records) {
            if (!TextUtils.isEmpty(profileId) && profileId.equals(info.getProfileId())
                    && TextUtils.equals(deviceId, info.getDeviceId())) {
                return info;
            }
        }
        return null;
    }

    /** Puts info in place of the record of the same member and device, or adds it. */
    private static void replace(List<UserInfo> records, UserInfo info) {
        UserInfo current = find(records, info.getProfileId());
        if (current != null) {
            records.set(records.indexOf(current), info);
        } else {
            records.add(info);
        }
    }
}
