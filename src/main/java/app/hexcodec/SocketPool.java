/*
 * Process-wide singleton that keeps one open Socket per host and port, and sends raw byte payloads
 * over it to a callback. sendSocketRequest checks its input, gets a socket through openSocket
 * (from the cache or newly connected), writes the body, then either closes and evicts the socket
 * or passes its input stream on. Each failure is mapped to a response code derived from
 * encodedLimit, and an IOException also evicts the socket. Every exit calls the callback once when
 * one is given.
 */
package app.hexcodec;

import com.lexisnexisrisk.threatmetrix.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketPool {
    private static final SocketPool INSTANCE;
    private static final int maxPort = 65535;
    private static int timeoutMillis;
    /**
     * Keyed by the host string followed by the port's decimal digits. All methods build the key
     * the same way, so they share entries.
     */
    private final Map<String, Socket> sockets;
    // Control-flow markers; the branches guarded by them do not run at these initial values.
    public static int sendMarker = 8711;
    public static int poolMarker = 4896;

    static {
        // One value serves as both the connect timeout and the read timeout (SO_TIMEOUT) of every
        // new socket.
        timeoutMillis = (AppLogger.LogStub.encodedLimit & '\uffff') ^ 47350;
        INSTANCE = new SocketPool();
    }

    private SocketPool() {
        this.sockets = new ConcurrentHashMap<>();
    }

    public static SocketPool getInstance() {
        return INSTANCE;
    }

    /**
     * A cached socket is returned as stored. Entries leave the map only through closeSocket, the
     * closeAfter path, or being replaced by cacheSocket.
     */
    Socket openSocket(String socketHost, int socketPort) throws IOException {
        Socket cachedSocket = sockets.get(socketHost + socketPort);
        if (cachedSocket != null) {
            return cachedSocket;
        } else {
            Socket socket = new Socket();
            // On a timeout or an unresolved host this throws before anything is cached, so no
            // entry is left behind for a socket that never connected.
            socket.connect(new InetSocketAddress(socketHost, socketPort), timeoutMillis);
            socket.setSoTimeout(timeoutMillis);
            sockets.put(socketHost + socketPort, socket);
            return socket;
        }
    }

    /**
     * put replaces any socket already under this key and does not close it.
     */
    void cacheSocket(String socketHost, int socketPort, Socket socket) {
        sockets.put(socketHost + socketPort, socket);
    }

    /**
     * Removes the entry even if close throws, so the next openSocket makes a fresh connection. A
     * missing key does nothing.
     */
    public synchronized void closeSocket(String socketHost, int socketPort) {
        Socket socket = sockets.get(socketHost + socketPort);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }

            sockets.remove(socketHost + socketPort);
        }
    }

    /**
     * Synchronized on the singleton, so sends and closes run one at a time. result starts with a
     * code derived from encodedLimit, and a successful send reports that starting code unchanged.
     */
    public synchronized void sendSocketRequest(String socketHost, int socketPort, byte[] body, boolean closeAfter, TMXProfilingConnectionsInterface.TMXCallback callback) {
        TMXProfilingConnectionsInterface.TMXHttpResponseCode result = new TMXProfilingConnectionsInterface.TMXHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca0600a);
        InputStream response = null;

        try {
            // Input is checked before any connection. For example, a null body, an empty host,
            // port 0 or port 70000 each take the else branch and only set the invalid-input code.
            if (body != null && !HexDigestUtil.isNullOrEmpty(socketHost) && socketPort >= 1 && socketPort <= 65535) {
                Socket socket = openSocket(socketHost, socketPort);
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(body);
                // With closeAfter the socket is closed and evicted, and response stays null.
                // Otherwise the socket stays cached and its input stream goes to the callback.
                if (closeAfter) {
                    socket.close();
                    sockets.remove(socketHost + socketPort);
                } else {
                    response = socket.getInputStream();
                }
            } else {
                result.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca0600f);
            }
        } catch (IllegalArgumentException ex) {
            result.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca0600f);
            if ((sendMarker ^ 0x2207) != 0) {
                while (true) {
                    int markerCandidate = sendMarker;
                    int markerCycle = markerCandidate + 65;
                    if (markerCycle != 26) {
                        poolCheck: {
                            if (markerCycle != 46) {
                                if (markerCycle == 56) {
                                    sendMarker = markerCandidate % 58 % 94 + markerCandidate;
                                    break;
                                }
                                if (markerCycle != 254) {
                                    continue;
                                }
                            } else {
                                sendMarker = markerCandidate >> 77 ^ 0x140e;
                                if ((poolMarker ^ 0x1320) != 0) {
                                    break poolCheck;
                                }
                            }
                            do {
                                sendMarker = sendMarker % 50 * 38;
                            } while ((poolMarker ^ 0x1320) == 0);
                        }
                        while (true) {
                            int statusMarker = poolMarker;
                            int statusCycle = statusMarker + 143;
                            if (statusCycle != 38) {
                                if (statusCycle != 161) {
                                    if (statusCycle == 215) {
                                        while (true) {
                                            poolMarker = (poolMarker ^ 0x1204) % 119 + statusMarker;
                                        }
                                    }
                                    if (statusCycle != 398) {
                                        continue;
                                    }
                                    poolMarker = statusMarker + statusMarker >> 36 ^ 0x6f9;
                                }
                                while (true) {
                                    poolMarker = (poolMarker + statusMarker) % 105 + statusMarker;
                                }
                            }
                            while (true) {
                                poolMarker = (poolMarker * 39 ^ 0xe52) + statusMarker;
                            }
                        }
                    }
                    while (true) {
                        sendMarker = (sendMarker * 73 ^ 0x697) + markerCandidate;
                    }
                }
            }
        } catch (UnknownHostException ex) {
            result.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca0600d);
            if (poolMarker <= 4895) {
                while (true) {
                    int markerCandidate = poolMarker;
                    int markerCycle = markerCandidate + 65;
                    if (markerCycle != 53) {
                        if (markerCycle != 60) {
                            continue;
                        }
                        poolMarker = (markerCandidate ^ 0x78b) + markerCandidate;
                    }
                    poolMarker = poolMarker * 94 % 46;
                }
            }
        } catch (IOException ex) {
            result.setHttpResponseCode(AppLogger.LogStub.encodedLimit ^ 0x9ca0600c);
            closeSocket(socketHost, socketPort);
        }

        // Reached after every handler, so a non-null callback hears exactly once per call,
        // whatever happened.
        if (callback != null) {
            callback.onComplete(result, response);
        }

    }

}
