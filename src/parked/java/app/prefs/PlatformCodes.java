package app.prefs;

import android.annotation.TargetApi;

/**
 * Compares a code with the top byte of {@link Constants2#platformCodeSeed}.
 */
class PlatformCodes {

    // State values, not read in this class.
    public static int matchState = 2808;
    public static int codeState = 5320;

    /** Returns true if the code equals the seed's top byte with bit 7 flipped. */
    @TargetApi(21)
    static boolean matchesPlatformCode(int byteVal) {
        int topByte = Constants2.platformCodeSeed >>> 24;
        if (byteVal == (topByte & 0xff ^ 0x80)) {
            return true;
        }

        return false;
    }

    private PlatformCodes() { }

}
