package com.mitetia.sdk.common.constants;

/**
 * Log tags of the SDK's common parts (event logging, its database, state tracking).
 */
public class LogTag
{
    public final static String TAG                      = "FORESEE_COMMON";
    public final static String DATABASE                 = "FORESEE_DATABASE";
    public final static String STATE                    = "FORESEE_STATE";
}
