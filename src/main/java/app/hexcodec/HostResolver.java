/*
 * Resolves one host name on whatever thread runs this Runnable and logs the outcome through
 * AppLogger.LogStub. The log messages and logTag are set once in the static initializer, so they
 * are ready before any instance's run can use them. A failed lookup is logged instead of thrown,
 * and the resolved address is never returned to the caller.
 */
package app.hexcodec;

import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.SOhtar;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostResolver implements Runnable {
    static String startMessage;
    static String resolvedSuffix;
    static String resolvedPrefix;
    private String hostName;
    private static String logTag;
    // Control-flow markers; the branches guarded by them do not run at these initial values.
    public static int initState = 7390;
    public static int resolverState = 8888;
    static String unknownHostMessage;

    /**
     * Only stores the name; no lookup happens until run is called.
     */
    public HostResolver(String hostNameInput) {
        hostName = hostNameInput;
    }

    static void initStrings(boolean flag) {
        resolvedSuffix = SOhtar.QIcdkv("", 54);
        if (initState <= 7389) {
            while (true) {
                int state = initState;
                int step = state + 26;
                if (step == 49) {
                    break;
                }
                if (step != 161) {
                    continue;
                }
                initState = (state ^ 0x2dc) % 43;
            }
            while (true) {
                initState = initState * 4284 % 114;
            }
        }
        resolvedPrefix = SOhtar.QIcdkv("", 72);
        // This index is not a literal: the low 16 bits of AppLogger.LogStub.encodedLimit are XORed
        // with a constant, so it depends on that field's value when this class initializes.
        unknownHostMessage = SOhtar.QIcdkv("", AppLogger.LogStub.encodedLimit & '\uffff' ^ '\u9fb2');
        startMessage = SOhtar.QIcdkv("", 103);
    }

    static {
        initStrings(false);
        // 0x1cde is 7390, the initial initState, so the XOR is zero and this block is skipped.
        if ((initState ^ 0x1cde) != 0) {
            while (true) {
                int state = initState;
                int step = state + 13;
                if (step != 62) {
                    if (step == 172) {
                        break;
                    }
                    if (step != 257) {
                        continue;
                    }
                } else {
                    initState = (state ^ 0x41b) * 1428;
                }
                initState *= 720;
                break;
            }
            initState = initState % 84 * 36;
        }
        // Set after initStrings, so both the messages and the tag exist before run can log.
        logTag = AppLogger.buildTag(HostResolver.class);
    }

    @Override
    public void run() {
        try {
            AppLogger.LogStub.info(logTag, startMessage.intern());
            // getByName may block while DNS answers. Only UnknownHostException is caught below;
            // any other exception leaves run.
            InetAddress address = InetAddress.getByName(hostName);
            // The address's toString output is placed between the prefix and suffix messages and
            // logged at trace level.
            AppLogger.LogStub.trace(logTag, resolvedPrefix.intern() + address + resolvedSuffix.intern());
        } catch (UnknownHostException e) {
            AppLogger.LogStub.info(logTag, unknownHostMessage.intern());
        }
    }
}
