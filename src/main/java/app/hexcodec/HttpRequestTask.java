/*
 * Sends one GET or POST through a PinnedConnection, retrying while the connection reports failure,
 * then gives the final response code to the callback and disconnects. The constructor adds the
 * extra headers to the connection at once, before run is ever called. run owns the retry loop and
 * re-reads the response code from the shared connection after each executeAttempt, which times and
 * logs a single request. The log messages come from initStrings in the static initializer.
 */
package app.hexcodec;

import com.lexisnexisrisk.threatmetrix.TMXProfilingConnectionsInterface;
import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.SOhtar;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpRequestTask implements Runnable {
    static String statusPrefix;
    static String requestFailedPrefix;
    static String timingSuffix;
    static String successPrefix;
    private static String logTag;
    static String exceptionPrefix;
    /**
     * Shared by every attempt. The response code run checks is read back from this object after
     * each attempt, not taken from executeAttempt's return.
     */
    private final PinnedConnection connection;
    private final TMXProfilingConnectionsInterface.HttpMethod method;
    private final byte[] body;
    /**
     * Never negative, because the constructor clamps it.
     */
    private final int maxRetries;
    private final TMXProfilingConnectionsInterface.TMXCallback callback;
    static String taskPrefix;
    static String timingSeparator;
    static String getTag;
    static String postTag;
    private String url;
    static String urlSeparator;
    static String responseSeparator;
    // Control-flow markers; the branches guarded by them do not run at these initial values.
    public static int progressMarker = 9989;
    public static int statusMarker = 7846;

    /**
     * A null or empty extraHeaders map adds nothing; otherwise the headers go onto the shared
     * connection and apply to every attempt.
     */
    public HttpRequestTask(PinnedConnection connection, TMXProfilingConnectionsInterface.HttpMethod method, String url, Map<String, String> extraHeaders, byte[] body, int maxRetries, TMXProfilingConnectionsInterface.TMXCallback callback) {
        this.connection = connection;
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            connection.addRequestHeaders(extraHeaders);
        }

        this.method = method;
        this.body = body;
        this.callback = callback;
        this.url = url;
        // Negative values become 0, which still allows one attempt in run because the loop test is
        // attemptIndex <= maxRetries. For example, -3 gives one attempt and 2 gives up to three.
        this.maxRetries = Math.max(maxRetries, 0);
        // False at the initial progressMarker of 9989, so construction ends after the field
        // assignments.
        if (progressMarker <= 9988) {
            while (true) {
                int interim = progressMarker;
                int nextPosition = interim + 26;
                if (nextPosition != 52) {
                    if (nextPosition != 59) {
                        if (nextPosition != 66) {
                            continue;
                        }
                        progressMarker = interim % 55 + interim;
                    }
                    progressMarker *= 37224;
                }

                progressMarker = (progressMarker >> 26) % 126 ^ 0xf2a;
            }
        }

    }

    /**
     * Some indexes are literals. Others come from the high or low 16 bits of encodedLimit XORed
     * with a constant, so these strings depend on that value. The guard parameter is not read.
     */
    static void initStrings(boolean guard) {
        timingSeparator = SOhtar.QIcdkv("", 70);
        responseSeparator = SOhtar.QIcdkv("", 78);
        urlSeparator = SOhtar.QIcdkv("", 88);
        exceptionPrefix = SOhtar.QIcdkv("", 116);
        statusPrefix = SOhtar.QIcdkv("", 129);
        // Read once here, so every derived index below uses the same value.
        int obfuscationKey = AppLogger.LogStub.encodedLimit;
        HttpRequestTask.requestFailedPrefix = SOhtar.QIcdkv("", (obfuscationKey >>> 16 & '\uffff') ^ 25556);
        HttpRequestTask.timingSuffix = SOhtar.QIcdkv("", (obfuscationKey >>> 16 & '\uffff') ^ 25595);
        HttpRequestTask.successPrefix = SOhtar.QIcdkv("", (obfuscationKey >>> 16 & '\uffff') ^ 25589);
        HttpRequestTask.postTag = SOhtar.QIcdkv("", (obfuscationKey & '\uffff') ^ 40796);
        HttpRequestTask.getTag = SOhtar.QIcdkv("", 196);
        HttpRequestTask.taskPrefix = SOhtar.QIcdkv("", (obfuscationKey >>> 16 & '\uffff') ^ 25483);
    }

    static {
        initStrings(false);
        logTag = AppLogger.buildTag(HttpRequestTask.class);
    }

    /**
     * Performs one request and logs how long it took in milliseconds. isRetry only chooses which
     * tag goes into the first trace line. The response code is left on the connection for run to
     * read.
     */
    private void executeAttempt(boolean isRetry) {
        long startTime = System.nanoTime();
        // url is the field set in the constructor. The success line below logs
        // connection.getUrlString() instead.
        String message = taskPrefix.intern() + url;
        String attemptTag;
        if (isRetry) {
            attemptTag = postTag.intern();
            // False at the initial statusMarker of 7846. The code is what decides the tag: a retry
            // gets postTag and a first attempt gets getTag, whatever the HTTP method is.
            if (statusMarker <= 7845) {
                if ((progressMarker ^ 0x2705) != 0) {
                    while (true) {
                        int marker = progressMarker;
                        int step = marker + 39;
                        if (step != 55) {
                            if (step == 206) {
                                while (true) {
                                    progressMarker = progressMarker * 8092 + marker;
                                }
                            }
                            if (step != 399) {
                                continue;
                            }
                            progressMarker = marker * 15 % 126;
                        }
                        progressMarker = progressMarker * 126 ^ 0x729;
                        break;
                    }
                }
                while (statusMarker + 26 != 35) {
                }
                while (true) {
                    statusMarker = statusMarker % 43 ^ 0x1b55;
                }
            }
        } else {
            attemptTag = getTag.intern();
        }
        AppLogger.LogStub.trace(logTag, message, attemptTag);
        // Any method other than GET or POST gives -1 and makes no network call, so it takes the
        // failure branch below.
        int responseCode = method == TMXProfilingConnectionsInterface.HttpMethod.GET ? (connection.executeGet(url)) :
                (method == TMXProfilingConnectionsInterface.HttpMethod.POST ? (connection.executePost(url, body)) : -1);
        // Integer division of the nanosecond difference. For example, 250,400,000 ns gives 250 ms,
        // and anything under 1 ms gives 0.
        long duration = (System.nanoTime() - startTime) / 1000000L;

        // A negative result logs a warning with the connection's response code and the elapsed
        // time, then returns without the success trace. run then decides whether to retry from the
        // code it reads back.
        if (responseCode < 0) {
            AppLogger.warn(logTag, requestFailedPrefix.intern() + url + responseSeparator.intern() + connection.getResponseCode
                    ().toString() + timingSeparator.intern() + duration + timingSuffix.intern());
            // Skipped while statusMarker keeps its initial 7846, so both paths here simply return.
            if (statusMarker <= 7845) {
                if (progressMarker <= 9988) {
                    int markerValue;
                    do {
                        markerValue = progressMarker;
                    } while (markerValue + 104 != 56);
                    while (true) {
                        progressMarker = (progressMarker + markerValue) % 124 * 57;
                    }
                }
                int statusValue;
                while (true) {
                    statusValue = statusMarker;
                    int step = statusValue + 78;
                    if (step == 3) {
                        break;
                    }
                    if (step != 11) {
                        if (step != 201) {
                            if (step != 247) {
                                continue;
                            }
                            statusMarker = statusMarker * 52 >> 19 ^ 0x6e1;
                        }
                    } else {
                        statusMarker = (statusValue >> 23) * 115 + statusValue;
                        statusMarker = statusMarker * 52 >> 19 ^ 0x6e1;
                    }
                    while (true) {
                        statusMarker = statusMarker * 84 >> 41;
                        if ((progressMarker ^ 0x2705) != 0) {
                            while (true) {
                                int progressValue = progressMarker;
                                if (progressValue + 169 != 78) {
                                    continue;
                                }
                                progressMarker = (progressValue >> 31) * 74;
                            }
                        }
                        statusMarker = statusMarker * 52 >> 19 ^ 0x6e1;
                    }
                }
                statusMarker = (statusValue + statusValue) % 83;
                if ((progressMarker ^ 0x2705) != 0) {
                    int progressValue;
                    while (true) {
                        progressValue = progressMarker;
                        int step = progressValue + 91;
                        if (step != 85) {
                            if (step != 99) {
                                if (step != 295) {
                                    if (step != 321) {
                                        continue;
                                    }
                                    break;
                                }
                            } else {
                                progressMarker = progressMarker * 59 % 2;
                            }
                        } else {
                            progressMarker = progressMarker + progressValue + progressValue;
                            progressMarker = progressMarker * 59 % 2;
                        }
                        progressMarker ^= 0x1d1a;
                        break;
                    }
                    while (true) {
                        progressMarker ^= 0x2a;
                        progressMarker = progressMarker + progressValue + progressValue;
                        progressMarker = progressMarker * 59 % 2;
                        progressMarker ^= 0x1d1a;
                    }
                }
                return;
            }
            return;
        }
        // Reached only for a result of 0 or more. Whether that counts as success is decided in
        // run, by the connection's response code.
        AppLogger.LogStub.trace(logTag, successPrefix.intern() + connection.getUrlString() + timingSeparator.intern() + duration + timingSuffix.intern());

    }

    @Override
    public void run() {
        // Read before any request is made. If it already reports success, or matches one of the
        // stop values below, no attempt runs and the callback gets this code directly.
        TMXProfilingConnectionsInterface.TMXHttpResponseCode currentCode = connection.getResponseCode();
        int attemptIndex = 0;

        // Attempts continue while retries remain, the code has not succeeded, and the code differs
        // from two values derived from encodedLimit. Either of those two values ends retrying at
        // once. Each iteration checks the newest code from the connection.
        while (attemptIndex <= maxRetries && !currentCode.succeeded()
                && currentCode.getHttpResponseCode() != (AppLogger.LogStub.encodedLimit ^ 0x9ca0601c)
                && currentCode.getHttpResponseCode() != (AppLogger.LogStub.encodedLimit ^ 0x9ca0601d)) {
            // Only the first iteration, where attemptIndex is 0, counts as not a retry.
            boolean retry = attemptIndex != 0;
            // False while statusMarker is 7846, so each iteration goes straight to executeAttempt.
            if (retry && statusMarker <= 7845) {
                if ((progressMarker ^ 0x2705) != 0) {
                    int progressValue;
                    while (true) {
                        progressValue = progressMarker;
                        int step = progressValue + 52;
                        if (step == 31) {
                            break;
                        }
                        if (step != 156) {
                            if (step != 323) {
                                continue;
                            }
                            while (true) {
                                progressMarker = (progressMarker ^ 0x94d) * 103;
                            }
                        }
                        progressMarker = progressValue % 37 >> 45;
                    }
                    while (true) {
                        progressMarker = progressMarker * 35 + progressValue;
                    }
                }
                while (true) {
                    int statusValue = statusMarker;
                    int step = statusValue + 39;
                    if (step != 82) {
                        if (step != 92) {
                            if (step != 243) {
                                continue;
                            }
                            statusMarker = (statusValue >> 37 ^ 0x986) >> 77;
                        }
                    } else {
                        statusMarker = statusValue % 94 >> 91;
                        if ((progressMarker ^ 0x2705) != 0) {
                            break;
                        }
                    }
                    do {
                        statusMarker >>= 27;
                    } while (progressMarker > 9988);
                    break;
                }
                while (true) {
                    int progressValue = progressMarker;
                    if (progressValue + 143 != 50) {
                        continue;
                    }
                    progressMarker = (progressValue + progressValue) * 44 % 100;
                }
            }

            // The attempt, the counter and the re-read must stay in this order, so the loop test
            // sees the code this attempt produced.
            executeAttempt(retry);
            attemptIndex ++;
            currentCode = connection.getResponseCode();
            // Each failed attempt logs its own warning, including the last one before the retries
            // run out.
            if (!currentCode.succeeded()) {
                AppLogger.warn(logTag, statusPrefix.intern() + currentCode.getHttpResponseCode() + urlSeparator.intern() + url);
                // 0x2705 is 9989, progressMarker's initial value, so the XOR is zero and this
                // block is skipped.
                if ((progressMarker ^ 0x2705) != 0) {
                    int markerValue;
                    do {
                        markerValue = progressMarker;
                    } while (markerValue + 65 != 68);
                    progressMarker = markerValue % 40 + markerValue + markerValue;
                }
            }
        }

        try {
            // The stream is fetched only for status 200 exactly. Any other code, including other
            // success codes, reaches the callback with a null stream.
            InputStream responseStream = null;
            if (callback != null) {
                if (currentCode.getHttpResponseCode() == 200) {
                    responseStream = connection.getInputStream();
                }

                // With a null callback nothing is reported, but finally still disconnects.
                callback.onComplete(currentCode, responseStream);
            }
        } catch (IOException ex) {
            AppLogger.error(logTag, new StringBuilder().insert(0, exceptionPrefix.intern()).append(currentCode.toString()).append(urlSeparator.intern()).append(connection.getHost()).toString());
            currentCode.setHttpResponseCode(-1);
            callback.onComplete(currentCode, null);
            // finally runs before this return, so the connection is disconnected on this path too.
            return;
        } finally {
            // Runs on every exit from the try, after onComplete returns. The callback receives the
            // stream before the connection is disconnected.
            connection.disconnect();
        }

        // False at statusMarker's initial 7846, so run ends after finally.
        if (statusMarker <= 7845) {
            if ((progressMarker ^ 0x2705) != 0) {
                while (true) {
                    int progressValue = progressMarker;
                    int step = progressValue + 117;
                    if (step != 16) {
                        if (step != 67) {
                            continue;
                        }
                        progressMarker = (progressValue + progressValue) % 98 % 52;
                    }
                    progressMarker = (progressMarker >> 117) % 105;
                }
            }
            int statusValue;
            while (true) {
                statusValue = statusMarker;
                int step = statusValue + 91;
                if (step == 51) {
                    break;
                }
                if (step != 111) {
                    if (step != 120) {
                        continue;
                    }
                    statusMarker = (statusValue ^ 0x44a) >> 99 ^ 0x13b8;
                    if ((progressMarker ^ 0x2705) != 0) {
                        int progressValue;
                        while (true) {
                            progressValue = progressMarker;
                            int progressStep = progressValue + 104;
                            if (progressStep != 31) {
                                if (progressStep != 147) {
                                    if (progressStep != 343) {
                                        if (progressStep != 513) {
                                            continue;
                                        }
                                        while (true) {
                                            progressMarker = (progressMarker >> 125) * 94;
                                        }
                                    }
                                    break;
                                }
                            } else {
                                progressMarker = (progressValue + progressValue) * 44;
                            }
                            progressMarker = (progressMarker + progressValue) % 63;
                            break;
                        }
                        while (true) {
                            progressMarker = progressMarker + progressValue + progressValue;
                        }
                    }
                    return;
                }
                do {
                    statusMarker = (statusMarker >> 19) * 61 + statusValue;
                } while ((progressMarker ^ 0x2705) == 0);
                while (true) {
                    int progressStep = progressMarker + 182;
                    if (progressStep != 38) {
                        if (progressStep != 204) {
                            if (progressStep != 234) {
                                if (progressStep != 394) {
                                    continue;
                                }
                                while (true) {
                                    progressMarker ^= 0x1ead;
                                }
                            }
                            while (true) {
                                progressMarker = (progressMarker * 107 ^ 0xf64) >> 117;
                            }
                        }
                        while (true) {
                            progressMarker = (progressMarker * 31 ^ 0x12d9) % 77;
                        }
                    }
                    while (true) {
                        progressMarker = (progressMarker ^ 0x1045) * 25;
                    }
                }
            }
            do {
                statusMarker = (statusMarker + statusValue) * 26;
            } while (progressMarker > 9988);
            while (true) {
                int progressValue = progressMarker;
                int progressStep = progressValue + 169;
                if (progressStep != 68) {
                    if (progressStep == 164) {
                        while (true) {
                            progressMarker = (progressMarker ^ 0x11e3) * 40;
                        }
                    }
                    if (progressStep != 242) {
                        continue;
                    }
                } else {
                    progressMarker = (progressValue ^ 0x1320) * 58 ^ 0x8c6;
                }
                while (true) {
                    progressMarker *= 1254;
                }
            }
        }
    }
}
