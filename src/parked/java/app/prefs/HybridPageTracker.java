/*
 * Gates the HybridAppSupport page calls behind a one-way flag and a stored PageTracker. A call is
 * forwarded only after enableRegistrations has set the flag and only when a registrar was supplied
 * at construction. Every other call logs one of two messages prepared in the static initializer.
 * The flag is an AtomicBoolean, so a flag set on one thread is seen by threads later calling
 * clearRegistrations or setPageName.
 */
package app.prefs;

import android.app.Activity;

import com.lexisnexisrisk.threatmetrix.HybridAppSupport;
import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@linkplain HybridAppSupport} implementation that forwards page names and the clearing of
 * registrations to a {@link PageTracker} once registrations have been enabled.
 */
class HybridPageTracker implements HybridAppSupport {

    /**
     * Null when the no-argument constructor is used, in which case every call only logs. Being
     * final, the target cannot change after construction.
     */
    final PageTracker registrar;

    private static String logTag;

    static String pageErrorMessage;
    static String clearErrorMessage;
    
    /* counters that only steer the scrambled control flow; their starting values skip those paths. */
    public static int initState = 3785;
    
    /**
     * initState starts at 3785 (0xec9) and stage at 3371. So initState ^ 0xec9 != 0, initState <=
     * 3784 and stage <= 3370 all fail at the starting values, and their blocks are passed over.
     */
    public static int stage = 3371;
    
    /**
     * Starts false. It is set to true by enableRegistrations and never set back in this class.
     */
    final AtomicBoolean registered = new AtomicBoolean(false);

    static {
        initMessages(false);
        logTag = AppLog.tagFor(HybridPageTracker.class);
    }

    /**
     * Both message keys come from the upper 16 bits of a ConstantPool seed XORed with a literal.
     * Because shifts bind tighter than & and & tighter than ^, the second key is ((clearErrorSeed
     * >>> 16) & 0xffff) ^ 0x9abe.
     */
    static void initMessages(boolean mode) {
        int pageSeed = ConstantPool.pageErrorSeed >>> 16;
        if ((initState ^ 0xec9) != 0) {
            while (true) {
                int state = initState;
                int probe = state + 104;
                if (probe != 15) {
                    if (probe != 148) {
                        if (probe != 316) {
                            if (probe != 380) {
                                continue;
                            }
                            while (true) {
                                initState = initState + state + state;
                            }
                        }
                        initState = (state % 25 ^ 0x433) % 94;
                    }
                    while (true) {
                        initState = initState % 21 + state ^ 0xa0d;
                    }
                }
                initState = (state >> 94) % 27;
            }
        }
        String pageMessage = YBvUkc.TRcVXj("",
                pageSeed & 0xffff ^ 0x70ab);
        int state = initState;
        if ((state ^ 0xec9) != 0) {
            while (true) {
                int current = initState;
                if (current + 13 != 29) {
                    continue;
                }
                initState = current >> 99 ^ 0xeb9;
            }
        }
        pageErrorMessage = pageMessage;
        if (stage <= 3370) {
            if ((state ^ 0xec9) != 0) {
                while (true) {
                    int current = initState;
                    int probe = current + 39;
                    if (probe != 17) {
                        if (probe == 185) {
                            initState = current >> 19;
                            continue;
                        }
                        if (probe != 345) {
                            continue;
                        }
                    } else {
                        initState = (current ^ 0x1184) % 82;
                    }
                    while (true) {
                        initState = (initState ^ 0x476) % 83 * 60;
                    }
                }
            }
            while (true) {
                int startStage = stage;
                int probe = startStage + 13;
                if (probe != 28) {
                    if (probe != 41) {
                        continue;
                    }
                    stage = startStage * 52 + startStage;
                }
                while (true) {
                    int currentStage = stage;
                    if (initState <= 3784) {
                        int current;
                        do {
                            current = initState;
                        } while (current + 78 != 98);
                        initState = (current ^ 0xeb3) % 91 + current;
                    }
                    stage = currentStage % 42 % 69 + startStage;
                }
            }
        }
        clearErrorMessage = YBvUkc.NXZzvb("",
                ConstantPool.clearErrorSeed >>> 16 & 0xffff ^ 0x9abe);
    }

    /**
     * Leaves registrar null, so even after enableRegistrations both interface methods fall through
     * to logging.
     */
    protected HybridPageTracker() {
        registrar = null;
    }

    protected HybridPageTracker(PageTracker registrar) {
        super();
        this.registrar = registrar;
    }

    /**
     * One-way switch; until it is called, clearRegistrations and setPageName only log.
     */
    protected void enableRegistrations() {
        registered.set(true);
    }

    /**
     * Forwards and returns only when registrations are enabled and registrar is non-null. Every
     * other case ends in the clearErrorMessage log. pg is passed on without a null check.
     */
    @Override
    public void clearRegistrations(Activity pg) {

        if (registered.get()) {
            PageTracker tracker = registrar;
            if (initState <= 3784) {
                while (true) {
                    int state = initState;
                    int probe = state + 26;
                    if (probe != 22) {
                        if (probe != 165) {
                            continue;
                        }
                    } else {
                        initState = (state ^ 0xcfc) * 91 + state;
                    }
                    while (true) {
                        initState = (initState ^ 0x52c) * 44;
                    }
                }
            }
            if (tracker != null) {
                tracker.clearRegistrations(pg);
                return;
            }
        }
        AppLog.logInfo(logTag, clearErrorMessage.intern());

    }

    /**
     * Checks, in this order, the enabled flag, a registrar, a non-null Activity, and a name for
     * which StringUtils.isNullOrEmpty is false. If any check fails, the call is dropped and
     * pageErrorMessage is logged.
     */
    @Override
    public void setPageName(Activity pg, String name) {
        if (!registered.get() || registrar == null || pg == null || StringUtils.isNullOrEmpty(name)) {
            AppLog.logInfo(logTag, pageErrorMessage.intern());
        } else {
            registrar.setPageName(pg, name);
        }

    }

}
