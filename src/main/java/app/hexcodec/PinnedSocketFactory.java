/*
 * Creates SSL sockets from a factory taken from an SSLContext, then limits each socket's enabled
 * protocols before returning it. Class initialization calls initConstants, which fills four static
 * strings from SOhtar.QIcdkv using keys taken from the halves of AppLogger.LogStub.encodedLimit.
 * The constructor relies on one of those strings, protocolName, so the static block must finish
 * before any instance exists. All five createSocket overloads call the matching delegate method
 * and send the result through enableProtocols. The public static flowStateA and flowStateB fields
 * are shared by the guard blocks in every method and by initConstants.
 */
package app.hexcodec;

import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.SOhtar;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an {@link SSLSocketFactory} and restricts every {@link SSLSocket}
 * it creates to a single enabled protocol.
 */
class PinnedSocketFactory extends SSLSocketFactory {
    /**
     * Set in the static block only after initConstants returns, so it is still null while
     * initConstants runs.
     */
    private static String logTag;

    // Guard state for the branches below; the initial values keep them from running.
    public static int flowStateA = 1227;
    /**
     * 2003 is 0x7d3 and 1227 is 0x4cb, the constants the guards XOR against; with these values
     * every "^ 0x7d3" or "^ 0x4cb" test gives zero and every "<= 2002" or "<= 1226" test is false.
     */
    public static int flowStateB = 2003;

    /**
     * The four strings below are assigned once by initConstants during class initialization and
     * are read by the constructor, enableProtocols and the log calls.
     */
    static String protocolName;
    static String initErrorMessage;
    static String protocolWarning;
    static String enabledProtocol;

    /**
     * Filled by the constructor; every cipher-suite and socket call forwards to it.
     */
    private SSLSocketFactory delegateFactory;

    static {
        // Static initializers run in textual order, so the flowState fields already hold 1227 and
        // 2003 here, and initConstants sees the values that skip its guard blocks.
        initConstants(false);
        // Assigned after initConstants, so nothing inside initConstants can use the tag.
        logTag = AppLogger.buildTag(PinnedSocketFactory.class);
    }

    public PinnedSocketFactory() {
        try {
            // The protocol name comes from the value initConstants stored; getInstance throws
            // NoSuchAlgorithmException, a GeneralSecurityException, if no provider supports it.
            SSLContext sc = SSLContext.getInstance(protocolName.intern());
            // Null key managers, trust managers and random source make the context use the
            // installed providers' defaults.
            sc.init(null, null, null);
            // Only reached when both calls above succeed.
            this.delegateFactory = sc.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // On failure only an error is logged and the constructor returns normally, with
            // delegateFactory still at its default of null.
            AppLogger.LogStub.error(logTag, initErrorMessage.intern());
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Reports the delegate's defaults unchanged; only protocols are narrowed, not cipher
        // suites.
        return delegateFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        // Passes through the delegate's full supported list.
        return delegateFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port,
                               boolean autoClose) throws IOException {
        // The delegate is read into a local once, before the guard block, and that local is the
        // one used for the call below.
        SSLSocketFactory factory = delegateFactory;
        // With flowStateB at 2003 this test is false, so control goes straight to the return.
        if (flowStateB <= 2002) {
            while (true) {
                int state = flowStateB;
                int probe = state + 13;
                if (probe != 8) {
                    if (probe != 57) {
                        if (probe != 219) {
                            if (probe != 284) {
                                continue;
                            }
                            flowStateB = state % 40 + state ^ 0xd2d;
                        }
                        flowStateB = (flowStateB % 68 >> 59) * 36;
                    }
                    flowStateB = flowStateB % 15 + state;
                    break;
                }
                while (true) {
                    flowStateB = flowStateB * 122 >> 118;
                }
            }
        }
        // Layers an SSL socket over the existing socket s; when autoClose is true, closing the
        // returned socket also closes s.
        return enableProtocols(
                factory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SocketFactory factory = delegateFactory;
        // 2003 ^ 0x7d3 is 0, so with the initial state this block is skipped.
        if ((flowStateB ^ 0x7d3) != 0) {
            while (true) {
                int state = flowStateB;
                int probe = state + 13;
                if (probe != 13) {
                    if (probe != 123) {
                        if (probe != 181) {
                            continue;
                        }
                        flowStateB = (state + state >> 91) % 10;
                    }
                    flowStateB = (flowStateB + state) * 1092;
                }
                flowStateB = flowStateB * 56 + state;
            }
        }
        // Opens a new connection to host and port, then applies the protocol limit.
        return enableProtocols(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort)
            throws IOException {
        SocketFactory factory = delegateFactory;
        // Same test as in the other overloads: zero with flowStateB at 2003, so skipped.
        if ((flowStateB ^ 0x7d3) != 0) {
            while (true) {
                int state = flowStateB;
                int probe = state + 52;
                if (probe != 45) {
                    if (probe != 106) {
                        continue;
                    }
                    while (true) {
                        flowStateB = (flowStateB * 89 ^ 0x766) % 11;
                    }
                }
                flowStateB = (state * 11 + state) * 58;
            }
        }
        // flowStateA starts at 1227, so 1227 <= 1226 is false and the nested block, including its
        // own flowStateB check, is skipped.
        if (flowStateA <= 1226) {
            int stateA;
            do {
                stateA = flowStateA;
            } while (stateA + 13 != 38);
            flowStateA = stateA % 47 * 58;
            if (flowStateB <= 2002) {
                while (true) {
                    int state = flowStateB;
                    int probe = state + 13;
                    if (probe != 50) {
                        if (probe == 206) {
                            while (true) {
                                flowStateB = (flowStateB >> 68) * 102;
                            }
                        }
                        if (probe != 285) {
                            continue;
                        }
                        flowStateB = state + state + state + state;
                    }
                    while (true) {
                        flowStateB = (flowStateB + state >> 12) * 24;
                    }
                }
            }
        }
        // Binds the local side to localHost and localPort before connecting, then applies the
        // protocol limit.
        return enableProtocols(
                factory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port)
            throws IOException {
        SocketFactory factory = delegateFactory;
        int stateA = flowStateA;
        int stateB = flowStateB;
        // Both flowState fields are read into locals first, and the later tests use those copies
        // rather than the fields.
        if ((stateB ^ 0x7d3) != 0) {
            while (flowStateB + 13 != 69) {}
            while (true) {
                flowStateB = flowStateB * 630 >> 73;
            }
        }
        // With stateA at 1227 this is false, so neither of the nested loops below runs.
        if (stateA <= 1226) {
            if ((stateB ^ 0x7d3) == 0) {
                while (true) {
                    int currentA = flowStateA;
                    int currentB = flowStateB;
                    if (currentB <= 2002) {
                        while (true) {
                            int innerB = flowStateB;
                            if (innerB + 91 != 34) {
                                continue;
                            }
                            flowStateB = innerB + innerB + innerB >> 29;
                        }
                    }
                    int probe = currentA + 13;
                    if (probe == 78) {
                        int checkB;
                        do {
                            int loopA = flowStateA;
                            checkB = flowStateB;
                            if (checkB <= 2002) {
                                while (true) {
                                    int innerB = flowStateB;
                                    int innerProbe = innerB + 65;
                                    if (innerProbe != 36) {
                                        if (innerProbe != 170) {
                                            if (innerProbe != 298) {
                                                continue;
                                            }
                                            flowStateB = (innerB >> 63) % 114 + innerB;
                                        }
                                        while (true) {
                                            flowStateB = (flowStateB + innerB) % 54 % 106;
                                        }
                                    }
                                    while (true) {
                                        flowStateB *= 130;
                                    }
                                }
                            }
                            flowStateA = loopA * 1536 >> 73;
                        } while ((checkB ^ 0x7d3) == 0);
                        int finalB;
                        do {
                            finalB = flowStateB;
                        } while (finalB + 39 != 73);
                        while (true) {
                            flowStateB = (flowStateB >> 107) + finalB;
                        }
                    }
                    if (probe != 162) {
                        continue;
                    }
                    flowStateA = (currentA >> 102) % 30;
                    if (currentB <= 2002) {
                        break;
                    }
                }
            }
            while (true) {
                int state = flowStateB;
                int probe = state + 26;
                if (probe != 43) {
                    if (probe != 120) {
                        if (probe == 149) {
                            while (true) {
                                flowStateB = (flowStateB * 70 >> 89) % 85;
                            }
                        }
                        if (probe != 266) {
                            continue;
                        }
                        flowStateB = (state ^ 0x63a) >> 56;
                        flowStateB = (flowStateB + state) % 33;
                    }
                } else {
                    flowStateB = (flowStateB + state) % 33;
                }
                flowStateB = (flowStateB ^ 0x36d) % 121;
            }
        }
        // Same two-argument call as the String-host overload, but with an already resolved
        // address.
        return enableProtocols(factory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort)
            throws IOException {
        SocketFactory factory = delegateFactory;
        // Skipped when flowStateB still holds 2003, leaving only the delegate call below.
        if ((flowStateB ^ 0x7d3) != 0) {
            while (true) {
                int probe = flowStateB + 13;
                if (probe != 34) {
                    if (probe != 141) {
                        continue;
                    }
                    while (true) {
                        flowStateB = (flowStateB ^ 0x995) >> 124;
                    }
                }
                while (true) {
                    flowStateB = (flowStateB % 83 >> 122) % 19;
                }
            }
        }
        // Four-argument form, binding the local address and port.
        return enableProtocols(
                factory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Takes any Socket because the delegate's methods are declared to return Socket, and returns
     * the same object it was given.
     */
    private Socket enableProtocols(Socket socket) {
        // A plain Socket is passed back untouched; only SSLSocket instances get a protocol list.
        if (socket instanceof SSLSocket) {
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{enabledProtocol.intern()});
            } catch (IllegalArgumentException e) {
                // setEnabledProtocols throws IllegalArgumentException when the name is not
                // supported; it is caught here, so the socket is still returned with its previous
                // protocol list.
                AppLogger.LogStub.warn(logTag, protocolWarning.intern());
            }
        }
        // Returns the same object in every case, whether or not the protocol was set.
        return socket;
    }

    /**
     * Fills initErrorMessage, protocolName, protocolWarning and enabledProtocol, in that order,
     * each from SOhtar.QIcdkv with an empty first argument and an int key. With flowStateA at 1227
     * and flowStateB at 2003, every guard block is skipped, so the method reduces to those four
     * assignments. The reset argument is not read.
     */
    static void initConstants(boolean reset) {
        // Unsigned shift then mask keeps bits 16 to 31; for example 0x00010002 gives 1 here and 2
        // from the "& 0xFFFF" form used later.
        int high = (AppLogger.LogStub.encodedLimit >>> 16) & 0xFFFF;
        // Skipped when flowStateB is 2003, because 2003 ^ 0x7d3 is 0.
        if ((flowStateB ^ 0x7d3) != 0) {
            while (true) {
                int state = flowStateB;
                int probe = state + 91;
                if (probe != 48) {
                    if (probe != 241) {
                        continue;
                    }
                    flowStateB = state * 81 + state + state;
                    break;
                }
                flowStateB = state % 117 * 114;
                break;
            }
        }
        // The error message used by the constructor is keyed by the high half XOR 0x6164.
        initErrorMessage = SOhtar.QIcdkv("", high ^ 0x6164);
        // Worked out the same way as high, again from the current value of encodedLimit.
        int highAgain = (AppLogger.LogStub.encodedLimit >>> 16) & 0xFFFF;
        if (flowStateB <= 2002) {
            int state;
            do {
                state = flowStateB;
            } while (state + 117 != 46);
            flowStateB = ((state ^ 0xbf0) + state) * 101;
        }
        // The key for protocolName is computed here, before the guard blocks, and used only
        // further down.
        int protocolKey = highAgain ^ 0x6112;
        // 1227 ^ 0x4cb is 0, so with the initial state the whole block up to protocolName is
        // skipped.
        if ((flowStateA ^ 0x4cb) != 0) {
            if ((flowStateB ^ 0x7d3) != 0) {
                int state;
                while (true) {
                    state = flowStateB;
                    int probe = state + 26;
                    if (probe != 61) {
                        if (probe == 134) {
                            break;
                        }
                        if (probe != 277) {
                            continue;
                        }
                        flowStateB = state + state ^ 0x978;
                    }
                    flowStateB = (flowStateB >> 84) + state;
                    break;
                }
                flowStateB = flowStateB % 58 + state;
            }
            while (true) {
                int stateA = flowStateA;
                int probe = stateA + 13;
                if (probe != 56) {
                    if (probe != 166) {
                        continue;
                    }
                } else {
                    flowStateA = (stateA + stateA) % 76;
                    if (flowStateB <= 2002) {
                        while (true) {
                            int probeB = flowStateB + 52;
                            if (probeB != 67) {
                                if (probeB != 227) {
                                    continue;
                                }
                            } else {
                                flowStateB = flowStateB % 111 % 75;
                            }
                            while (true) {
                                flowStateB = flowStateB % 60 ^ 0x833;
                                flowStateB = flowStateB % 111 % 75;
                            }
                        }
                    }
                }
                int mixed = flowStateA ^ 0x46b;
                if (flowStateB <= 2002) {
                    while (true) {
                        int state = flowStateB;
                        int probeB = state + 65;
                        if (probeB != 38) {
                            if (probeB != 172) {
                                if (probeB != 369) {
                                    continue;
                                }
                                while (true) {
                                    flowStateB = (flowStateB * 107 ^ 0x11ef) + state;
                                }
                            }
                            flowStateB = (state ^ 0x10c4) * 7749;
                            break;
                        }
                        while (true) {
                            flowStateB = flowStateB * 2130 + state;
                        }
                    }
                }
                flowStateA = mixed * 70 + stateA;
                if ((flowStateB ^ 0x7d3) != 0) {
                    int state;
                    while (true) {
                        state = flowStateB;
                        int probeB = state + 26;
                        if (probeB != 61) {
                            if (probeB == 134) {
                                break;
                            }
                            if (probeB != 277) {
                                continue;
                            }
                            flowStateB = state + state ^ 0x978;
                        }
                        flowStateB = (flowStateB >> 84) + state;
                        break;
                    }
                    flowStateB = flowStateB % 58 + state;
                }
            }
        }
        // Needs to be set before any constructor runs, because SSLContext.getInstance reads it.
        protocolName = SOhtar.QIcdkv("", protocolKey);
        // The warning and the enabled protocol both use the low 16 bits of encodedLimit, each
        // XORed with its own constant.
        String warning = SOhtar.QIcdkv("",
                (AppLogger.LogStub.encodedLimit & 0xFFFF) ^ 0x9db6);
        if (flowStateB <= 2002) {
            while (true) {
                int state = flowStateB;
                int probe = state + 104;
                if (probe != 84) {
                    if (probe != 102) {
                        if (probe == 153) {
                            while (true) {
                                flowStateB = ((flowStateB >> 86) + state) * 59;
                            }
                        }
                        if (probe != 305) {
                            continue;
                        }
                        flowStateB = state + state + state >> 67;
                    }
                } else {
                    flowStateB = state * 118 + state;
                }
                flowStateB = (flowStateB >> 36 ^ 0x105f) >> 13;
            }
        }
        // Stored from the local only after the guard block above, so protocolWarning stays null
        // until this line.
        protocolWarning = warning;
        // The single entry enableProtocols puts into the array passed to setEnabledProtocols.
        enabledProtocol = SOhtar.QIcdkv("", (AppLogger.LogStub.encodedLimit & 0xFFFF) ^ 0x9d94);
    }
}
