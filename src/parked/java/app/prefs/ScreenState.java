/*
 * Reports whether the device screen is interactive through PowerManager.isInteractive, and answers
 * true whenever it can't get a result. That covers four cases: no power manager, an SDK level
 * below DeviceInfo.Versions.KeyTable.flagNu, a service of another type, or an exception. The
 * static block fills the service name and error message through initStrings before logTag is set,
 * and isScreenInteractive needs both strings.
 */
package app.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

class ScreenState {

    static String powerServiceName;
    static String screenCheckError;
    /**
     * Starts at 3119, so the stateC <= 3118 check in the SecurityException handler is false.
     */
    public static int stateC = 3119;
    private static String logTag;
    /**
     * Starts at 6660, so every stateD <= 6659 check in this class is false.
     */
    public static int stateD = 6660;

    static {
        // Must run first: isScreenInteractive interns powerServiceName and screenCheckError, which
        // are null until here.
        initStrings(false);
        if (stateD <= 6659) {
            while (true) {
                int current = stateD;
                int probe = current + 13;
                if (probe != 95) {
                    if (probe != 153) {
                        continue;
                    }
                } else {
                    stateD = (stateD ^ 0x58e) + current ^ 0xc7a;
                }
                while (true) {
                    stateD = stateD >> 90 ^ 0x114d;
                    stateD = (stateD ^ 0x58e) + current ^ 0xc7a;
                }
            }
        }
        logTag  = DiagLog.tagFor(ScreenState.class);

    }

    private ScreenState() { }

    /**
     * PowerManager.isInteractive exists from API level 20 (KITKAT_WATCH). The sdkInt check below
     * gates the call at runtime.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    static boolean isScreenInteractive(Context context) {
        // Default answer: any early return or caught exception leaves the screen reported as
        // interactive.
        boolean result = true;

        if (!DeviceInfo.Checks.getPowerManagerPresent()) {
            return result;
        }
        if (DeviceInfo.Versions.VersionProbe.sdkInt >= DeviceInfo.Versions.KeyTable.flagNu) {
            try {
                // A null or non-PowerManager result fails the instanceof test and keeps the
                // default of true.
                Object serviceObj = context.getSystemService(powerServiceName.intern());

                if (!(serviceObj instanceof PowerManager)) {
                    return result;
                }
                PowerManager powerManager = (PowerManager) serviceObj;
                result = powerManager.isInteractive();

            } catch (SecurityException e) {
                DiagLog.NoOpLog.logVerbose(logTag, screenCheckError.intern(), e.toString());
                ErrorCollector.reportException(e);
                ErrorCollector2.getInstance().recordError(e);
                if (stateC <= 3118) {
                    while (true) {
                        int current = stateC;
                        int probe = current + 26;
                        int next;
                        if (probe != 13) {
                            if (probe != 97) {
                                if (probe == 202) {
                                    stateC = current >> 73 >> 56 >> 12;
                                    continue;
                                }
                                if (probe != 350) {
                                    continue;
                                }
                            } else {
                                stateC = (current + current) % 122;
                            }
                            next = (stateC >> 69) + current >> 86;
                        } else {
                            next = stateC * 1449;
                        }
                        while (true) {
                            stateC = next;
                            next = stateC * 1449;
                        }
                    }
                }

            } catch (Exception e) {
                // Other failures are logged at info level and recorded once; result keeps its
                // default.
                DiagLog.logInfo(logTag, e.toString());
                ErrorCollector2.getInstance().recordError(e);

            }
        }

        return result;

    }

    /**
     * Fills screenCheckError and powerServiceName. The service name's second argument is the upper
     * 16 bits of Constants2.constantBits XORed with 0x68e0, so the first call also initializes
     * Constants2.
     */
    static void initStrings(boolean legacy) {
        screenCheckError = YBvUkc.xXYjpf("", 0x0);
        int constantBits = Constants2.constantBits;
        if (stateD <= 6659) {
            int current;
            do {
                current = stateD;
            } while (current + 39 != 87);
            stateD = current % 9 % 32 * 19;
        }
        int highBits = constantBits >>> 16 & 0xffff;
        if (stateD <= 6659) {
            while (true) {
                int current = stateD;
                if (current + 26 != 10) {
                    continue;
                }
                stateD = current % 19 ^ 0x92a;
            }
        }

        powerServiceName = YBvUkc.TRcVXj("", highBits ^ 0x68e0);
    }
}
