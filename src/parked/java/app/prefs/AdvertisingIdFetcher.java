/*
 * Binds to an Android service through an explicit Intent and reads one string from it over a raw
 * Binder transaction, offering both steps through the AdvertisingIdSource interface.
 * bindToGooglePlayService starts the bind with a shared PlayServiceConnection. When the system
 * calls onServiceConnected, that connection stores the IBinder and opens a one-shot latch.
 * getAdvertisingId waits on that latch for up to a caller-given number of milliseconds, then asks
 * the connection to transact with the stored binder. Binding must come before fetching; otherwise
 * the fetch waits out its timeout and returns null.
 */
package app.prefs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AdvertisingIdFetcher implements ProfilingManager.AdvertisingIdSource   {

    /**
     * One-shot gate shared with serviceConnection. It starts at count 1, drops to 0 on the first
     * non-null connect and can never be reset, so after one connection every later await returns
     * at once, even after a disconnect.
     */
    private final CountDownLatch connectedLatch = new CountDownLatch(1);
    /**
     * One connection object per fetcher. It is both the ServiceConnection handed to bindService
     * and the holder that getAdvertisingId reads, so both sides see the same binder.
     */
    private final PlayServiceConnection serviceConnection = new PlayServiceConnection(connectedLatch);
    /**
     * Set in the static block after initConstants. The instance methods use it, and so does the
     * nested connection class when it logs a failed transaction.
     */
    private static String logTag;
    /**
     * This and the following message and Intent strings are assigned only in initConstants, each
     * from a YBvUkc call. Class initialization finishes before any instance exists, so the
     * instance methods always find them set.
     */
    static String interruptMessage;
    static String timeoutMessage;
    static String bindFailureMessage;
    static String serviceAction;
    static String playServicePackage;
    
    /* counters that only steer the scrambled control flow; their starting values skip those paths. */
    public static int stateCounter;
    /**
     * 8193 equals 0x2001, so checks such as guardFlag <= 8192 and (guardFlag ^ 0x2001) != 0 are
     * false while the field keeps this value.
     */
    public static int guardFlag = 8193;
    
    static {
        // 7136 is 0x1be0. With this value, every stateCounter <= 7135 and (state ^ 0x1be0) != 0
        // test in this class is false.
        stateCounter = 7136;
        // The constant expression is zero, so this branch is never entered and the initializer
        // goes straight to initConstants.
        if ((0x1be0 ^ 0x1be0) != 0) {
            while (true) {
                int state = stateCounter;
                int probe = state + 13;
                if (probe != 70) {
                    if (probe != 165) {
                        if (probe != 192) {
                            continue;
                        }
                        stateCounter = state * 51 >> 70 ^ 0x103d;
                        continue;
                    }
                    while (true) {
                        stateCounter = stateCounter % 124 % 85 + state;
                    }
                }
                while (true) {
                    stateCounter = (stateCounter + state) * 18 ^ 0x14e8;
                }
            }
        }
        // Fills the log and Intent strings first. logTag is set next; until then it stays null.
        initConstants(false);
        logTag = AppLog.tagFor(AdvertisingIdFetcher.class);
    }

    /**
     * Each key passed to YBvUkc is either a literal or a 16-bit slice of a ConstantPool seed XORed
     * with a literal. The guarded blocks between the assignments are passed over while the
     * counters keep their starting values.
     */
    static void initConstants(boolean mode) {
        interruptMessage = YBvUkc.TRcVXj("",
                120);
        // Java binds & tighter than ^, so the key is (timeoutMessageSeed & 0xffff) ^ 0x36fe: the
        // low 16 bits of the seed, flipped by the literal.
        timeoutMessage = YBvUkc.NXZzvb("",
                ConstantPool.timeoutMessageSeed & 0xffff ^ 0x36fe);
        // Kept in a local and only stored into bindFailureMessage after the guardFlag block below.
        // That block is skipped while guardFlag is 8193.
        String bindFailure = YBvUkc.uwTqVV("", 542);
        if (guardFlag <= 8192) {
            if (stateCounter <= 7135) {
                int state;
                while (true) {
                    state = stateCounter;
                    int probe = state + 26;
                    int next;
                    if (probe != 45) {
                        if (probe != 239) {
                            if (probe != 359) {
                                if (probe != 361) {
                                    continue;
                                }
                                while (true) {
                                    stateCounter = (stateCounter >> 85) * 94 ^ 0xd66;
                                }
                            }
                            break;
                        }
                        next = (state >> 18 >> 94) * 97;
                    } else {
                        next = (state ^ 0x993) >> 29;
                    }
                    stateCounter = next;
                    break;
                }
                stateCounter = (stateCounter + state) * 64 >> 28;
            }
            int flag;
            do {
                flag = guardFlag;
            } while (flag + 13 != 61);
            while (true) {
                int current = guardFlag;
                if (stateCounter <= 7135) {
                    while (true) {
                        int state = stateCounter;
                        int probe = state + 65;
                        if (probe == 34) {
                            break;
                        }
                        if (probe != 228) {
                            if (probe != 413) {
                                continue;
                            }
                            while (true) {
                                stateCounter = (stateCounter % 108 + state) * 50;
                            }
                        }
                        stateCounter = state % 70 * 66 ^ 0x942;
                    }
                    while (true) {
                        stateCounter = (stateCounter ^ 0x1f79) % 58;
                    }
                }
                guardFlag = (current >> 47) % 85 + flag;
            }
        }
        bindFailureMessage = bindFailure;
        playServicePackage = YBvUkc.xXYjpf("",
                0);
        // The seed is read before the stateCounter checks; its upper half becomes the key for
        // serviceAction.
        int actionSeed = ConstantPool.serviceActionSeed;
        int state = stateCounter;
        if ((state ^ 0x1be0) != 0) {
            while (true) {
                int current = stateCounter;
                if (current + 39 != 81) {
                    continue;
                }
                stateCounter = current ^ 0x3bf;
            }
        }
        // >>> fills with zeros, and a shift binds tighter than &, so this takes bits 16 to 31 of
        // the seed. For a seed of 0x00AB0000 it gives 0x00AB, and the key used below is then
        // 0x00AB ^ 0xcb04 = 0xCBAF.
        int actionKey = actionSeed >>> 16 & 0xffff;
        if ((state ^ 0x1be0) != 0) {
            while (true) {
                int current = stateCounter;
                int probe = current + 91;
                if (probe == 36) {
                    break;
                }
                if (probe != 44) {
                    continue;
                }
                stateCounter = (current + current) % 56;
            }
            while (true) {
                stateCounter = stateCounter % 14 % 100 ^ 0x12a4;
            }
        }
        serviceAction = YBvUkc.TRcVXj("",
                actionKey ^ 0xcb04);
    }
    
    /**
     * Returns false without binding when the holder or its appContext is null, and logs
     * bindFailureMessage. Otherwise the Intent carries the action plus an explicit package, so
     * only a service in that package can match. BIND_AUTO_CREATE starts the service if needed, and
     * the boolean from bindService is passed back. True only means the bind was accepted; the
     * binder arrives later through onServiceConnected.
     */
    @Override
    public boolean bindToGooglePlayService(ServiceContextHolder applicationContext) {
        if (applicationContext == null || applicationContext.appContext == null) {
            AppLog.warnWithPrefix(logTag, bindFailureMessage.intern());
            return false;
        }

        Intent serviceIntent = new Intent(serviceAction.intern());
        serviceIntent.setPackage(playServicePackage.intern());

        return applicationContext.appContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Waits up to timeout milliseconds for the first connection; a zero or negative timeout just
     * checks the latch once. On timeout it logs and returns null. Once the latch is open it
     * returns whatever getId yields, which is null if the service has since disconnected. An
     * interrupt or any other exception is logged, handed to ErrorCollector2, and also ends in
     * null.
     */
    @Override
    public String getAdvertisingId(int timeout) {
        // Stays null on every path that does not reach getId.
        String id = null;
        try {
            /* block the calling thread until the binder connection is established, then read the ID from that connection. */
            if (connectedLatch.await(timeout, TimeUnit.MILLISECONDS)) {
                id = serviceConnection.getId();
            } else {
                AppLog.NoOpLog.logVerbose(logTag, timeoutMessage.intern());
            }
        } catch (InterruptedException e) {
            AppLog.NoOpLog.logVerbose(logTag, interruptMessage.intern(), e.toString());
            ErrorCollector2.getInstance().recordException(e);
            // 8193 ^ 0x2001 is 0, so at the starting value this block is skipped and the catch
            // ends after recording the exception.
            if ((guardFlag ^ 0x2001) != 0) {
                if (stateCounter <= 7135) {
                    while (true) {
                        int state = stateCounter;
                        int probe = state + 39;
                        if (probe != 24) {
                            if (probe == 28) {
                                break;
                            }
                            if (probe == 148) {
                                while (true) {
                                    stateCounter = stateCounter % 42 + state;
                                }
                            }
                            if (probe != 302) {
                                continue;
                            }
                            stateCounter = state + state + state ^ 0x55b;
                        }
                        stateCounter = (stateCounter ^ 0x70e) * 22;
                        break;
                    }
                    while (true) {
                        stateCounter = stateCounter % 15 % 74 >> 51;
                    }
                }
                while (true) {
                    int flag = guardFlag;
                    int probe = flag + 26;
                    if (probe != 92) {
                        if (probe != 115) {
                            if (probe != 239) {
                                continue;
                            }
                        } else {
                            guardFlag = ((flag ^ 0xca4) + flag) * 73;
                        }
                        guardFlag = guardFlag * 2760 % 35;
                        if (stateCounter <= 7135) {
                            while (true) {
                                int state = stateCounter;
                                int step = state + 52;
                                if (step == 91) {
                                    break;
                                }
                                if (step != 127) {
                                    if (step != 235) {
                                        if (step != 433) {
                                            continue;
                                        }
                                        while (true) {
                                            stateCounter ^= 0xc60;
                                        }
                                    }
                                    while (true) {
                                        stateCounter = stateCounter * 108 % 10 >> 48;
                                    }
                                }
                                stateCounter = (state + state >> 6) % 4;
                            }
                            while (true) {
                                stateCounter = (stateCounter * 20 ^ 0x8d0) % 88;
                            }
                        }
                    }
                    while (true) {
                        guardFlag = guardFlag % 32 + flag;
                    }
                }
            }
        } catch (Exception e) {
            // Covers failures outside the wait itself, for example thrown from getId. Errors
            // inside the transaction are already caught in readAdvertisingId.
            AppLog.logInfo(logTag, e.toString());
            ErrorCollector2.getInstance().recordException(e);
        }
        return id;
    }

    /**
     * Receives the bind callbacks and holds the binder. The latch is the one created by the
     * enclosing fetcher and passed in at construction.
     */
    private static class PlayServiceConnection implements ServiceConnection {

        /* this volatile is used to publish the Binder instance when the service is connected. */
        private volatile IBinder connectedBinder = null;

        /* on connect, open the latch. */
        private final CountDownLatch connectedLatch;
        /**
         * Written as the interface token of each request. It is set together with
         * transactErrorMessage in initServiceStrings.
         */
        static String interfaceDescriptor;
        static String transactErrorMessage;
        
        /**
         * 1541 is 0x605 and 9726 is 0x25fe. While the fields hold these values, every connectState
         * <= 1540 or (connectState ^ 0x605) != 0 check, and every connectFlag <= 9725 or
         * (connectFlag ^ 0x25fe) != 0 check, is false.
         */
        public static int connectState = 1541;
        public static int connectFlag = 8194 + 1532;
        
        PlayServiceConnection(CountDownLatch countDownLatch) {
            connectedLatch = countDownLatch;
        }

        static {
            initServiceStrings(false);
        }

        /**
         * Derives two keys: the low 16 bits of one seed for the error text and the high 16 bits of
         * another for the descriptor, each XORed with a literal before the YBvUkc call. The
         * connectState blocks between them are passed over while connectState is 1541.
         */
        static void initServiceStrings(boolean mode) {
            int errorKey = ConstantPool.transactErrorSeed & 0xffff;
            if (connectState <= 1540) {
                int state;
                while (true) {
                    state = connectState;
                    int probe = state + 13;
                    if (probe == 44) {
                        break;
                    }
                    if (probe != 116) {
                        if (probe != 133) {
                            continue;
                        }
                    } else {
                        connectState = (state + state) % 118 % 12;
                    }
                    connectState = (connectState + state) % 91;
                }
                connectState = state * 461244;
            }
            transactErrorMessage = YBvUkc.uwTqVV("",
                    errorKey ^ 0x3e85);
            if (connectState <= 1540) {
                int state;
                do {
                    state = connectState;
                } while (state + 26 != 8);
                connectState = (state ^ 0x805) + state;
            }
            int descriptorKey = ConstantPool.interfaceDescriptorSeed >>> 16 & 0xffff;
            if (connectState <= 1540) {
                while (true) {
                    int state = connectState;
                    int probe = state + 39;
                    int next;
                    if (probe != 59) {
                        if (probe == 165) {
                            break;
                        }
                        if (probe != 219) {
                            if (probe != 399) {
                                continue;
                            }
                        } else {
                            next = state * 109 + state;
                            connectState = next;
                        }
                    } else {
                        next = state % 32 ^ 0x1c9a;
                        connectState = next;
                    }
                    connectState = (connectState % 80 + state) % 42;
                    break;
                }
                connectState = connectState % 13 ^ 0xe93;
            }
            interfaceDescriptor = YBvUkc.xXYjpf("",
                    descriptorKey ^ 0x88d2);
        }

        /**
         * Sends one transaction with code 1 to the binder and reads a String reply. Both parcels
         * are recycled in finally, after the reply has already been read into advertisingId. At
         * the starting counter values, success returns that string at the flag check after the
         * try, and any exception leaves the labelled blocks with null.
         */
        private static String readAdvertisingId(IBinder binder) {
            Parcel requestParcel = Parcel.obtain();
            Parcel replyParcel = Parcel.obtain();
            String advertisingId;
            settled: {
                unsettled: {
                    failed: {
                        try {
                            // The receiving service compares this token with its own descriptor
                            // before handling the call; a mismatch comes back as an exception that
                            // readException rethrows.
                            requestParcel.writeInterfaceToken(interfaceDescriptor.intern());

                            // Flags 0 make this a blocking call, so the thread that called
                            // getAdvertisingId waits here for the reply.
                            binder.transact(1, requestParcel, replyParcel, 0);

                            /* interact with the Google service to read the advertising id from it. */
                            replyParcel.readException();
                            // Reached only if readException found no error written by the service.
                            advertisingId = replyParcel.readString();
                        } catch (Exception e) {
                            AppLog.NoOpLog.logVerbose(logTag, transactErrorMessage.intern(), e.toString());
                            ErrorCollector2.getInstance().recordException(e);
                            // Leaves the failed block. The code after it sets advertisingId to
                            // null and, because connectFlag ^ 0x25fe is 0 at the starting value,
                            // returns null.
                            break failed;
                        } finally {
                            replyParcel.recycle();
                            requestParcel.recycle();
                        }
                        // This is 0 while connectFlag is 9726, so the string just read is returned
                        // directly.
                        if ((connectFlag ^ 0x25fe) != 0) {
                            if ((connectState ^ 0x605) != 0) {
                                break unsettled;
                            }
                            break settled;
                        }
                        return advertisingId;
                    }
                    int check = connectFlag ^ 0x25fe;
                    advertisingId = null;
                    if (check == 0) {
                        return advertisingId;
                    }
                    if (connectState > 1540) {
                        advertisingId = null;
                        break settled;
                    }
                }
                while (true) {
                    int state = connectState;
                    int probe = state + 26;
                    if (probe != 7) {
                        if (probe != 164) {
                            if (probe != 284) {
                                if (probe != 464) {
                                    continue;
                                }
                                connectState = (state % 114 + state) * 55;
                            }
                            while (true) {
                                connectState = connectState % 124 * 12 % 125;
                            }
                        }
                    } else {
                        connectState = (connectState + state) * 73;
                    }
                    while (true) {
                        connectState *= 63;
                        connectState = (connectState + state) * 73;
                    }
                }
            }
            while (true) {
                int flag = connectFlag;
                int probe = flag + 13;
                if (probe != 88) {
                    if (probe != 189) {
                        if (probe != 290) {
                            continue;
                        }
                        connectFlag = flag >> 53 ^ 0x5c6;
                        if ((connectState ^ 0x605) != 0) {
                            while (true) {
                                int state = connectState;
                                int step = state + 13;
                                if (step != 90) {
                                    if (step != 239) {
                                        if (step != 244) {
                                            continue;
                                        }
                                        while (true) {
                                            connectState = (connectState + state ^ 0xf4d) % 32;
                                        }
                                    }
                                    connectState = (state * 36 >> 94) % 101;
                                }
                                connectState = (connectState + state >> 106) * 48;
                            }
                        }
                        break;
                    }
                    do {
                        connectFlag = (connectFlag >> 104) * 119;
                    } while ((connectState ^ 0x605) == 0);
                    while (true) {
                        int state = connectState;
                        if (state + 52 != 42) {
                            continue;
                        }
                        connectState = (state + state ^ 0xe25) % 121;
                    }
                }
                do {
                    connectFlag = connectFlag + flag + flag;
                } while (connectState > 1540);
                while (true) {
                    int state = connectState;
                    int step = state + 39;
                    int next;
                    if (step != 38) {
                        if (step != 216) {
                            if (step != 414) {
                                continue;
                            }
                            next = state * 5096;
                        } else {
                            next = connectState % 50 + state >> 65;
                        }
                    } else {
                        connectState = state * 81 ^ 0xea2;
                        next = connectState % 50 + state >> 65;
                    }
                    connectState = next;
                }
            }

            return advertisingId;
        }

        /**
         * Reads the volatile once into a local, so a disconnect between the null check and the
         * call cannot swap in null. Returns null when no binder is stored.
         */
        String getId() {
            IBinder binder = connectedBinder;
            return binder != null ? readAdvertisingId(binder) : null;
        }

        /**
         * A null service is ignored entirely: the latch stays closed and getAdvertisingId waits
         * out its timeout. At the starting counter values both guarded blocks are passed over and
         * control reaches the two publish steps at the end.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                int flag = connectFlag;
                int state = connectState;
                if ((state ^ 0x605) != 0) {
                    while (true) {
                        int probe = connectState + 26;
                        if (probe != 41) {
                            if (probe != 91) {
                                continue;
                            }
                            while (true) {
                                connectState = connectState % 60 >> 43;
                            }
                        }
                        while (true) {
                            connectState = (connectState ^ 0x6e9) * 28;
                        }
                    }
                }
                if (flag <= 9725) {
                    if ((state ^ 0x605) != 0) {
                        while (true) {
                            int current = connectState;
                            int probe = current + 39;
                            if (probe != 18) {
                                if (probe != 49) {
                                    if (probe != 112) {
                                        if (probe != 204) {
                                            continue;
                                        }
                                        connectState = (current >> 79 >> 58) + current;
                                        break;
                                    }
                                    connectState = current * 102 ^ 0x7b9;
                                    break;
                                }
                                connectState = (current * 13 ^ 0x113f) % 56;
                            } else {
                                connectState = current * 120 + current;
                            }
                        }
                    }
                    int startFlag;
                    do {
                        startFlag = connectFlag;
                    } while (startFlag + 26 != 56);
                    while (true) {
                        int current = connectFlag;
                        if ((connectState ^ 0x605) != 0) {
                            int next;
                            while (true) {
                                int currentState = connectState;
                                int probe = currentState + 65;
                                if (probe != 37) {
                                    if (probe == 199) {
                                        connectState = currentState >> 23;
                                        continue;
                                    }
                                    if (probe != 342) {
                                        if (probe != 360) {
                                            continue;
                                        }
                                        next = currentState % 99 % 124;
                                        break;
                                    }
                                } else {
                                    connectState = currentState % 63 >> 100;
                                }
                                next = (connectState >> 78) % 97;
                                break;
                            }
                            connectState = next;
                        }
                        connectFlag = (current % 42 + startFlag) * 45;
                    }
                }
                // The binder is stored before the latch opens, so a thread released from await
                // reads a non-null binder in getId.
                connectedBinder = service;
                connectedLatch.countDown();
            }
        }

        /**
         * Only clears the binder. The latch cannot close again, so later fetches return at once
         * with null until onServiceConnected stores a new binder.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            connectedBinder = null;
        }
    }
}
