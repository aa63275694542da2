// Stand-in for the ThreatMetrix SDK's NativeGathererHelper (not served by any registry here): no native library, so loading answers false and every probe answers "nothing found".
package com.lexisnexisrisk.threatmetrix;

import android.content.Context;

/**
 * Of all these probes, only getCpuCores reports the device, through Runtime.availableProcessors,
 * which gives at least 1; every other method answers a fixed empty, null, zero or -1 value.
 */
public class NativeGathererHelper {
    public boolean mSJjga(String path, boolean first, boolean second) { return false; }
    public void finit() { }
    public int getSelinuxMode() { return -1; }
    public String[] getFontList(String dir) { return new String[0]; }
    public String md5(String s) { return null; }
    public String[] checkURLs(String[] urls) { return new String[0]; }
    public String sha1Base32Encode(byte[] data) { return null; }
    public String getRandomString(int length) { return null; }
    public String sha1HexEncode(byte[] data) { return null; }
    public void setInfoLogging(int level) { }
    public long getTamperCode(int n) { return 0L; }
    public String xor(String s, String other) { return null; }
    public String sha256HexEncode(byte[] data) { return null; }
    public String getConnections(Context context) { return null; }
    public String hashFile(String path, Object algorithm) { return null; }
    public int getCpuCores() { return Runtime.getRuntime().availableProcessors(); }
    public String getBinaryArch() { return null; }
    public int jniDetectedDebugStatus(String s) { return -1; }
    public String getTextSectionHash(String s) { return null; }
    public String[] getNetworkInfo() { return new String[0]; }
    public String urlEncode(String s) { return null; }
    public int waitUntilCancelled() { return 0; }
    public String validatePackage(String s) { return null; }
    public long getAppTime(String s, boolean b) { return 0L; }
    public int cancel() { return 0; }
}
