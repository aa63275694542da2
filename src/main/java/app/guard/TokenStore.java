package app.guard;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

import sm.Logger;

public class TokenStore {

    private final static TokenStore instance = new TokenStore();
    private final AtomicReference token = new AtomicReference<>();
    private final AtomicReference deviceId = new AtomicReference<>();
    private final AtomicReference appKey = new AtomicReference<>();
    public static int counter = 4990;
    private final AtomicReference signature = new AtomicReference<>();
    private volatile Context context = null;

    private synchronized void loadState() {
        try {
            SharedPreferences sp = getPreferences();
            if (sp == null) return;
            token.set(sp.getString(ResultStore.decodeString(""), null));

            deviceId.set(sp.getString(ResultStore.decodeString(""), null));
            appKey.set(sp.getString(ResultStore.decodeString(""), null));
            signature.set(sp.getString(ResultStore.decodeString(""), null));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private synchronized void saveState() {
        try {
            SharedPreferences sp = getPreferences();
            if (sp == null) return;
            sp.edit().putString(ResultStore.decodeString(""), (String) token.get()).putString(ResultStore.decodeString(""), (String) deviceId.get()).putString(ResultStore.decodeString(""), (String) appKey.get()).putString(ResultStore.decodeString(""), (String) signature.get()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialize() {
        String TAG = ResultStore.decodeString("");
        String msg = ResultStore.decodeString("");
        // Obfuscation guard loop; once entered it never exits.
        if (counter <= 4989) {
            while (true) {
                int previous = counter;
                switch (previous + 13) {
                    case 393:
                        counter = counter * 256;
                        continue;
                    case 239:
                        counter = (counter + counter) ^ 0x724;
                        continue;
                    case 185:
                        counter = (counter + counter) + (counter % 104);
                        counter = counter * 256;
                        continue;
                    case 84:
                        counter = (previous + previous) * 122;
                        counter = (counter + previous) ^ 0x724;
                        continue;
                    default:
                        continue;
                }
            }
        }
        Logger.log(TAG, msg);
        loadState();
    }

    public static TokenStore getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        try {
            if (context == null) {
                Logger.error(ResultStore.decodeString(""), ResultStore.decodeString(""));
                return null;
            }
            return context.getSharedPreferences(ResultStore.decodeString(""), Context.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }

    public String getToken() {
        String t = (String) token.get();
        return t != null ? t : "";
    }

    public String getSignature() {
        return signature.get() != null ? (String) signature.get() : "";
    }

    public String getAppKey() {
        return appKey.get() != null ? (String) appKey.get() : "";
    }

    public synchronized String readAppKey() {
        try {
            SharedPreferences sp = getPreferences();
            if (sp == null) return "";
            String k = sp.getString(ResultStore.decodeString(""), null);
            return k != null ? k : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String readToken() {
        try {
            SharedPreferences sp = getPreferences();
            if (sp == null) {
                return "";
            }

            String t = sp.getString(ResultStore.decodeString(""), null);
            return t != null ? t : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String getDeviceId() {
        return deviceId.get() != null ? (String) deviceId.get() : "";
    }

    public final void init(Context ctx) {
        if (ctx == null) {
            Logger.error(ResultStore.decodeString(""), ResultStore.decodeString(""));
            return;
        }
        context = ctx.getApplicationContext();
        try {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        initialize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception ignored) {
        }
    }

    public boolean hasToken() {
        return token.get() != null;
    }

    public void storeValues(String tkn, String devId, String appKeyVal, String sig) {
        try {
            token.set(tkn);
            deviceId.set(devId);
            appKey.set(appKeyVal);
            signature.set(sig);
            Thread persist = new Thread(new Runnable() {
                public void run() {
                    saveState();
                }
            });
            persist.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void saveAppKey(String key) {
        SharedPreferences sp = getPreferences();
        if (sp == null) return;
        try {
            sp.edit().putString(ResultStore.decodeString(""), key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void saveToken(String tkn) {
        try {
            SharedPreferences sp = getPreferences();
            if (sp == null) return;
            sp.edit().putString(ResultStore.decodeString(""), tkn).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
