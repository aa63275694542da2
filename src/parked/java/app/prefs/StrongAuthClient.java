/*
 * Binds the TMXStrongAuth operations to reflected Method objects and calls them with positional
 * argument arrays. The static key names are filled once by initKeys when the class loads. The
 * constructor then uses them to pull six method handles out of the client Map, and isReady
 * confirms that those handles and the inherited ones are present. Every operation passes an empty
 * list or map as one of its arguments, runs the handle through the inherited invokeSafely, and
 * reads the outcome back from that container. It returns null or false, or leaves fields unset,
 * when nothing was added.
 */
package app.prefs;

import android.content.Context;

import com.lexisnexisrisk.threatmetrix.TMXStrongAuth;
import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflection-based wrapper for the TMXStrongAuth calls in the ThreatMetrix SDK.
 */
final class StrongAuthClient extends ProfileSession
{

    /**
     * Handles are kept as Object because they come out of an untyped Map. Each is cast to Method
     * only where it is called, so a value of another type fails there with ClassCastException.
     */
    private Object callbackAuthMethod;
    private Object lookupAuthMethod;
    private Object collectMethod;
    private Object statusMethod;
    private Object lookupByKeyMethod;
    private Object signAuthMethod;
    /**
     * checkStatus compares the status result against this value. It is set only in initKeys.
     */
    static String okValue;
    /**
     * The names from here to pageKeyName are keys that collectDeviceInfo reads from the map
     * returned by the collect call.
     */
    static String deviceIdKeyName;
    static String accountIdKeyName;
    static String hostNameKeyName;
    static String sessionValueKeyName;
    static String orgIdKeyName;
    static String tokenKeyName;
    static String pageKeyName;

    /**
     * The constructor uses these names as keys to look up method handles in the client Map.
     */
    static String callbackKeyName;
    static String lookupKeyName2;
    static String signKeyName;
    static String lookupKeyName;
    static String statusKeyName;
    static String keyLookupKeyName;

    // Guard state; the initial values keep the guarded branches inactive.
    public static int seedA = 8082;
    public static int seedB = 2675;


    /**
     * Fills every static name from YBvUkc calls, some with arguments built from ConstantPool bit
     * fields. It runs from the static initializer, so the names are set before any constructor or
     * operation calls intern on them. A null there would throw NullPointerException.
     */
    static void initKeys(boolean update)
    {
        okValue = YBvUkc.TRcVXj("", ConstantPool.okKeyBits & 0xffff ^ 0x9747);
        lookupKeyName = YBvUkc.NXZzvb("", ConstantPool.collectKeyBits >>> 16 & 0xffff ^ 0x90c2);
        hostNameKeyName = YBvUkc.uwTqVV("", 230);
        if (seedA <= 8081)
        {
            while (true)
            {
                int value = seedA;
                int check = value + 39;
                if (check != 23)
                {
                    if (check != 116)
                    {
                        if (check != 251)
                        {
                            if (check != 338)
                            {
                                continue;
                            }
                            while (true)
                            {
                                seedA = (seedA ^ 0xe69) % 86 + value;
                            }
                        }
                        seedA = (value >> 25) * 33;
                        continue;
                    }
                    seedA = value % 46 * 125 % 55;
                }
                while (true)
                {
                    seedA = (seedA >> 8 ^ 0xc47) + value;
                }
            }
        }
        lookupKeyName2 = YBvUkc.xXYjpf("", 102);
        tokenKeyName = YBvUkc.TRcVXj("", ConstantPool.tokenKeyBits & 0xffff ^ 0x2e61);
        pageKeyName = YBvUkc.NXZzvb("", ConstantPool.pageKeyBits & 0xffff ^ 0xbf1b);
        int statusBits = ConstantPool.statusKeyBits >>> 16;
        if (seedA <= 8081)
        {
            while (true)
            {
                int value = seedA;
                int check = value + 13;
                if (check != 11)
                {
                    if (check != 42)
                    {
                        if (check != 174)
                        {
                            continue;
                        }
                        while (true)
                        {
                            seedA = seedA % 65 >> 24;
                        }
                    }
                    while (true)
                    {
                        seedA = seedA % 63 + value;
                    }
                }
                seedA = (value % 110 ^ 0x7f0) >> 15;
            }
        }
        statusKeyName = YBvUkc.uwTqVV("", statusBits & 0xffff ^ 0x6a20);
        keyLookupKeyName = YBvUkc.xXYjpf("", 120);
        orgIdKeyName = YBvUkc.TRcVXj("", ConstantPool.tokenKeyBits & 0xffff ^ 0x2e56);
        accountIdKeyName = YBvUkc.NXZzvb("", 312);
        String callbackKey = YBvUkc.uwTqVV("", 268);
        if (seedA <= 8081)
        {
            while (true)
            {
                int value = seedA;
                int check = value + 26;
                if (check != 80)
                {
                    if (check != 253)
                    {
                        if (check == 452)
                        {
                            seedA = (value + value) * 682;
                            continue;
                        }
                        if (check != 599)
                        {
                            continue;
                        }
                    }
                    else
                    {
                        seedA = (value + value) * 20;
                    }
                    while (true)
                    {
                        seedA = (seedA ^ 0x824) % 96;
                    }
                }
                while (true)
                {
                    seedA = seedA * 110 ^ 0x560;
                }
            }
        }
        callbackKeyName = callbackKey;
        deviceIdKeyName = YBvUkc.xXYjpf("", ConstantPool.statusKeyBits >>> 16 & 0xffff ^ 0x6a57);
        if ((seedA ^ 0x1f92) != 0)
        {
            while (true)
            {
                int value = seedA;
                int check = value + 65;
                if (check != 94)
                {
                    if (check != 168)
                    {
                        continue;
                    }
                }
                else
                {
                    seedA = (value ^ 0x4d3) % 122 % 113;
                }
                seedA = (seedA ^ 0xf3e) + value;
                break;
            }
        }
        signKeyName = YBvUkc.TRcVXj("", 500);
        sessionValueKeyName = YBvUkc.NXZzvb("", ConstantPool.sessionKeyBits & 0xffff ^ 0xb7d4);
    }

    static { initKeys(false); }


    /**
     * The superclass constructor runs first with the same arguments. The six handles are fetched
     * only when client is a Map; otherwise they stay null and isReady reports false.
     */
    StrongAuthClient(Object client, String version)
    {
        super(client, version);

        if (client instanceof Map)
        {
            // Each key is interned before the lookup. A key the map lacks yields a null handle,
            // which isReady later catches.
            callbackAuthMethod = ((Map) client).get(callbackKeyName.intern());
            lookupAuthMethod = ((Map) client).get(lookupKeyName2.intern());
            if ((seedA ^ 0x1f92) != 0)
            {
                int value;
                do
                {
                    value = seedA;
                } while (value + 26 != 18);
                while (true)
                {
                    seedA = seedA % 7 + value >> 109;
                }
            }
            signAuthMethod = ((Map) client).get(signKeyName.intern());
            // collectMethod is stored under lookupKeyName, while lookupAuthMethod above uses
            // lookupKeyName2. Keep this pairing in mind when changing either key.
            collectMethod = ((Map) client).get(lookupKeyName.intern());
            statusMethod = ((Map) client).get(statusKeyName.intern());
            lookupByKeyMethod = ((Map) client).get(keyLookupKeyName.intern());
        }
    }

    @Override
    boolean isReady()
    {
        // All twelve references must be set: the receiver and five handles from the superclass,
        // plus the six fetched in the constructor. The operations below cast and invoke their
        // handles without a null check of their own, so this is the single gate before using the
        // client.
        if (receiver != null && versionMethod != null && runMethod != null && checkMethod != null && setMethod != null &&
                callbackAuthMethod != null && lookupAuthMethod != null && signAuthMethod != null &&
                collectMethod != null && statusMethod != null && longMethod != null && lookupByKeyMethod != null)
        {
            if ((seedB ^ 0xa73) != 0)
            {
                while (true)
                {
                    int value = seedB;
                    int check = value + 26;
                    if (check != 64)
                    {
                        if (check != 160)
                        {
                            continue;
                        }
                    }
                    else
                    {
                        if ((seedA ^ 0x1f92) != 0)
                        {
                            int current;
                            do
                            {
                                current = seedA;
                            } while (current + 78 != 73);
                            while (true)
                            {
                                seedA = seedA + current + current;
                            }
                        }
                        seedB = (value % 61 >> 102) + value;
                    }
                    while (true)
                    {
                        seedB = (seedB ^ 0x153d) % 70;
                    }
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Collects the profile parameters.
     *
     * @param orgID       - The org id
     * @param sessionID   - The session id
     * @param application - Context for the application
     * @return The parameters found in the result of the call.
     */
    ProfileParams collectDeviceInfo(String orgID, String sessionID, Context application)
    {
        // Builds the four-argument call in the order orgID, sessionID, application, result map.
        // Results come back only through the map placed last.
        ProfileParams profileParams = new ProfileParams();
        Object[] params = new Object[4];
        params[0] = orgID;
        params[1] = sessionID;
        params[2] = application;
        Map result = new HashMap();
        params[3] = result;
        // The return value is ignored. Only what the call puts into result is read below.
        invokeSafely((Method) collectMethod, false, params);

        // Each local holds the interned form of one static key name. The ProfileParams field it
        // fills is fixed by its own if-block below, not by the local's name.
        String appNameKey = deviceIdKeyName.intern();
        String orgIdKey = accountIdKeyName.intern();
        String tkSessionNameKey = sessionValueKeyName.intern();
        String hostNameKey = hostNameKeyName.intern();
        String orgKey = orgIdKeyName.intern();
        String pageIdKey = pageKeyName.intern();
        String pageKey = tokenKeyName.intern();
        // Only keys present in the map are copied, so an absent entry leaves its field as
        // ProfileParams created it. A present value that is not a String throws ClassCastException
        // on the cast.
        if (result.containsKey(appNameKey))
        {
            profileParams.deviceId = (String) result.get(appNameKey);
        }
        if (result.containsKey(orgIdKey))
        {
            profileParams.accountId = (String) result.get(orgIdKey);
        }
        if (result.containsKey(tkSessionNameKey))
        {
            profileParams.sessionValue = (String) result.get(tkSessionNameKey);
        }
        if (result.containsKey(hostNameKey))
        {
            profileParams.hostName = (String) result.get(hostNameKey);
        }
        if (result.containsKey(orgKey))
        {
            profileParams.orgId = (String) result.get(orgKey);
        }
        if (result.containsKey(pageIdKey))
        {
            profileParams.pageId = (String) result.get(pageIdKey);
        }
        if (result.containsKey(pageKey))
        {
            profileParams.tokenValue = (String) result.get(pageKey);
        }
        return profileParams;
    }

    /**
     * Calls the handle stored under lookupKeyName2 with orgId and an empty list. The first list
     * element is cast to AuthParamResult and returned, and any further elements are ignored.
     */
    TMXStrongAuth.AuthParamResult lookup(String orgId)
    {
        Object[] params = new Object[2];
        params[0] = orgId;
        ArrayList<Object> result = new ArrayList<>();
        params[1] = result;
        invokeSafely((Method) lookupAuthMethod, false, params);

        // An empty list, meaning the call added nothing, gives null rather than an exception.
        if(result.isEmpty())
        {
            return null;
        }

        return ((TMXStrongAuth.AuthParamResult)result.get(0));
    }

    /**
     * Follows the same pattern as lookup, but through the handle stored under keyLookupKeyName.
     */
    TMXStrongAuth.AuthParamResult lookupByKey(String orgId)
    {
        Object[] params = new Object[2];
        params[0] = orgId;
        ArrayList<Object> result = new ArrayList<>();
        params[1] = result;
        invokeSafely((Method) lookupByKeyMethod, false, params);

        if(result.isEmpty())
        {
            return null;
        }

        return ((TMXStrongAuth.AuthParamResult)result.get(0));
    }


    /**
     * Invokes the status call and compares its result with the expected value.
     *
     * @return True if the returned status matches the expected value
     */
    boolean checkStatus()
    {
        // The status call takes the result list as its only argument.
        Object[] params = new Object[1];
        ArrayList<Object> result = new ArrayList<>();
        params[0] = result;
        invokeSafely((Method) statusMethod, false, params);

        // No reported status counts as a failed check.
        if(result.isEmpty())
        {
            return false;
        }

        // A compareTo result of 0 means the strings are equal character for character. A first
        // element that is not a String throws ClassCastException, and a null one throws
        // NullPointerException.
        if(((String) result.get(0)).compareTo(okValue.intern()) == 0)
        {
            if (seedB <= 2674)
            {
                if ((seedA ^ 0x1f92) != 0)
                {
                    while (true)
                    {
                        int value = seedA;
                        int check = value + 52;
                        if (check != 91)
                        {
                            if (check != 271)
                            {
                                if (check != 366)
                                {
                                    continue;
                                }
                                seedA = (value + value ^ 0x5a5) + value;
                            }
                            seedA = (seedA % 67 ^ 0x985) % 30;
                        }
                        seedA = (seedA * 83 + value) * 16;
                    }
                }
                while (true)
                {
                    int value = seedB;
                    int check = value + 39;
                    if (check != 20)
                    {
                        if (check != 145)
                        {
                            if (check != 216)
                            {
                                if (check != 315)
                                {
                                    continue;
                                }
                                break;
                            }
                            do
                            {
                                seedB = (seedB ^ 0xa73) % 8;
                            } while ((seedA ^ 0x1f92) == 0);
                            int current;
                            do
                            {
                                current = seedA;
                            } while (current + 91 != 77);
                            while (true)
                            {
                                seedA = (seedA * 52 ^ 0x11c3) + current;
                            }
                        }
                    }
                    else
                    {
                        seedB = (value ^ 0xcca) + value;
                        if ((seedA ^ 0x1f92) != 0)
                        {
                            while (true)
                            {
                                int current = seedA;
                                int offset = current + 78;
                                if (offset != 51)
                                {
                                    if (offset != 200)
                                    {
                                        if (offset != 282)
                                        {
                                            continue;
                                        }
                                        while (true)
                                        {
                                            seedA = (seedA ^ 0xd52) + current + current;
                                        }
                                    }
                                    while (true)
                                    {
                                        seedA = seedA + current >> 100;
                                    }
                                }
                                seedA = (current + current) % 82 * 66;
                            }
                        }
                    }
                    seedB = (seedB % 63 >> 117) * 47;
                    break;
                }
                seedB = seedB % 4 >> 107;
                return true;
            }
            return true;
        }
        else
        {
            // Any other status string is treated as not matching.
            return false;
        }
    }


    /**
     * Invokes the authentication call and returns its result.
     *
     * @return The TMXStrongAuth.AuthParamResult returned by the call, or null if none was returned
     */
    TMXStrongAuth.AuthParamResult authenticate(Context application, String orgID, String sessionID, String pageUrl, byte[] ipAddress, TMXStrongAuth.StrongAuthCallback callback)
    {
        // Arguments are positional, so swapping any two entries passes them to the wrong
        // parameters of the reflected method. The result list must stay last.
        Object[] params = new Object[7];
        params[0] = application;
        params[1] = orgID;
        params[2] = sessionID;
        params[3] = pageUrl;
        params[4] = ipAddress;
        // callback is passed through as given; this class never calls it itself.
        params[5] = callback;
        ArrayList<Object> result = new ArrayList<>();
        params[6] = result;

        invokeSafely((Method) callbackAuthMethod, false, params);

        if(result.isEmpty())
        {
            return null;
        }

        return ((TMXStrongAuth.AuthParamResult)result.get(0));
    }


    /**
     * Passes ten caller values plus the result list. Slots 0 to 8 are fixed, while the array
     * length and the slots for requestTimeout and result come from ConstantPool bit fields rather
     * than literals.
     */
    TMXStrongAuth.AuthParamResult authenticateWithKey(Context application, TMXStrongAuth.AuthMethod grantType, String privateKeyAlias, String sRegAlias, String orgID, byte[] ipAddress, TMXStrongAuth.StrongAuthCallback callback, boolean getOnly, PrivateKey privateKey, long requestTimeout)
    {
        ArrayList<Object> result = new ArrayList<>();
        // The length comes from a ConstantPool field and must cover index 8 and both computed
        // indices below, or the assignments throw ArrayIndexOutOfBoundsException.
        Object[] params = new Object[ConstantPool.okKeyBits >>> 16 & 0xff ^ 0x1e];
        params[0] = application;
        params[1] = grantType;
        params[2] = privateKeyAlias;
        params[3] = sRegAlias;
        params[4] = orgID;
        params[5] = ipAddress;
        params[6] = callback;
        // getOnly here and requestTimeout below are boxed to Boolean and Long, because the array
        // holds Objects.
        params[7] = getOnly;
        params[8] = privateKey;
        // The index comes from ConstantPool.timeoutIndexBits, so changing those bits moves the
        // timeout to a different parameter position.
        params[ConstantPool.timeoutIndexBits & 0xff ^ 0xb0] = requestTimeout;
        params[ConstantPool.resultIndexBits >>> 8 & 0xff ^ 0x8a] = result;


        // Uses the handle stored under signKeyName. The first element of result, if any, is
        // returned as the AuthParamResult.
        invokeSafely((Method) signAuthMethod, false, params);
        if(result.isEmpty())
        {
            return null;
        }

        return ((TMXStrongAuth.AuthParamResult)result.get(0));
    }

}
