/*
 * Supplies the log tags passed to the logging calls, each one a shared prefix joined to a
 * subsystem name.
 */
package com.mitetia.sdk.constants;

public class LogTags
{
    /**
     * Every tag below is built from this prefix, so changing it renames all of them; as
     * compile-time constants the tags are inlined into callers, which only see a change once
     * recompiled.
     */
    public final static String PREFIX                   = "FORESEE_";
    /**
     * The event subscriber and the facade's session messages log under SDK_COMMON.
     */
    public final static String SDK_COMMON               = PREFIX + "SDK_COMMON";
    public final static String SDK_LIB                  = PREFIX + "SDK_LIB";
    public final static String WALKER                   = PREFIX + "WALKER";
    public final static String CAPTURE                  = PREFIX + "CAPTURE";
    public final static String DATA_CAPS                = PREFIX + "DATA_CAPS";
    public final static String JOB_QUEUE                = PREFIX + "JOB_QUEUE";
    public final static String BLACKLIST                = PREFIX + "BLACKLIST";
    public final static String DEBUG                    = PREFIX + "DEBUG";
    public final static String PERF_LOG                 = PREFIX + "PERF_LOG";
    public final static String MASKING                  = PREFIX + "MASKING";
    public final static String EXP_DEBUG                = PREFIX + "EXP_DEBUG";
    public final static String STRATEGY                 = PREFIX + "STRATEGY";
}
