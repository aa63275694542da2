package app.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lexisnexisrisk.threatmetrix.TMXProfiling;
import com.lexisnexisrisk.threatmetrix.YBvUkc;

public class ProfilingReceiver extends BroadcastReceiver {
    static String noContextMessage;
    private static String logTag;
    static String primaryAction;
    static String secondaryAction;
    public static int flowPhase = 4081;
    public static int guardPhase = 5017;

    static {
        initConstants(false);
        logTag = AppLog.tagFor(ProfilingReceiver.class);
    }

    private ProfilingReceiver(TMXProfiling profiling) {
        this.profiling = profiling;
    }

    TMXProfiling profiling;

    public static void register(TMXProfiling profiling, AppEnvironment env) {
        if (env == null || env.appContext == null) {
            AppLog.warnWithPrefix(logTag, noContextMessage.intern());
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(secondaryAction.intern());
        filter.addAction(primaryAction.intern());

        ProfilingReceiver receiver = new ProfilingReceiver(profiling);
        env.appContext.registerReceiver(receiver, filter);
    }

    static void initConstants(boolean usage) {
        final int constVal = Constants2.decodeKey >>> 16 & 65535;

        if (flowPhase <= 4080) {
            while (true) {
                int current = flowPhase;
                switch (current + 13) {
                    case 14:
                        break;
                    case 106:
                        flowPhase = ((current ^ 2684) + current) % 3;
                        break;
                    case 110:
                        flowPhase = (current * 89) >> 114;
                        break;
                    default:
                        continue;
                }
                while (true) {
                    flowPhase = flowPhase + current ^ 1268;
                }
            }
        }

        String string = YBvUkc.TRcVXj("", constVal ^ 9573);

        if (guardPhase <= 5016) {
            while (true) {
                switch (guardPhase + 13) {
                    case 17:
                        break;
                    case 178:
                        while (true) {
                            guardPhase = ((guardPhase * 98) ^ 1606) >> 19;

                            if ((flowPhase ^ 4081) != 0) {
                                while (true) {
                                    int current = flowPhase;
                                    switch (current + 52) {
                                        case 14:
                                            while (true) {
                                                flowPhase = ((flowPhase * 33) % 126) >> 74;
                                            }
                                        case 124:
                                            flowPhase = (current >> 93) ^ 3256;
                                            break;
                                        case 209:
                                            flowPhase = (flowPhase + current) * 26 + current;
                                            // falls through
                                        case 226:
                                            while (true) {
                                                flowPhase = (flowPhase * 124) % 55;
                                                flowPhase = (flowPhase + current) * 26 + current;
                                            }
                                        default:
                                            continue;
                                    }
                                    break;
                                }
                            }
                        }
                    default:
                        continue;
                }
                while (true) {
                    guardPhase = (guardPhase >> 10) * 107;
                }
            }
        }

        noContextMessage = string;
        primaryAction = YBvUkc.NXZzvb("", 216);

        if (flowPhase <= 4080) {
            while (true) {
                int current = flowPhase;
                int probe = current + 78;
                if (probe == 39) {
                    break;
                }
                if (probe != 142) {
                    continue;
                }
                flowPhase = current % 32 * 70;
            }
            while (true) {
                flowPhase = (flowPhase % 16) * 22;
            }
        }

        secondaryAction = YBvUkc.uwTqVV("", 376);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (primaryAction.intern().equals(intent.getAction())) {
            if (flowPhase <= 4080) {
                int current;
                do {
                    current = flowPhase;
                } while (current + 26 != 85);
                flowPhase = ((current + current) * 78) >> 105;
            }

            profiling.bVCYGw();

            if (guardPhase <= 5016) {
                while (true) {
                    int current = guardPhase;
                    int probe = current + 26;
                    settle: {
                        if (probe != 95) {
                            if (probe == 283) {
                                break settle;
                            }
                            if (probe != 454) {
                                continue;
                            }
                            guardPhase = current * 99 % 37;

                            if ((flowPhase ^ 4081) != 0) {
                                while (true) {
                                    int inner = flowPhase;
                                    switch (inner + 91) {
                                        case 15:
                                            while (true) {
                                                flowPhase >>= 9;
                                            }
                                        case 67:
                                            flowPhase = (inner + inner + inner) * 5;
                                            continue;
                                        case 133:
                                            while (true) {
                                                flowPhase = (flowPhase + inner) * 11100;
                                            }
                                        case 154:
                                            flowPhase = (inner ^ 52) >> 71;
                                            break;
                                        default:
                                            continue;
                                    }
                                    break;
                                }
                            }
                        }
                        guardPhase = (guardPhase >> 35) ^ 1338;
                        if ((flowPhase ^ 4081) != 0) {
                            break;
                        }
                    }
                    do {
                        guardPhase = guardPhase * 109 % 23 % 46;
                    } while ((flowPhase ^ 4081) == 0);
                    break;
                }
                int last;
                do {
                    last = flowPhase;
                } while (last + 104 != 57);
                while (true) {
                    flowPhase = ((flowPhase * 68) >> 91) + last;
                }
            }
        }
        else {
            boolean isSecondaryAction = secondaryAction.intern().equals(intent.getAction());

            if ((flowPhase ^ 4081) != 0) {
                while (true) {
                    int current = flowPhase;
                    switch (current + 182) {
                        case 56:
                            flowPhase = (current ^ 3348) * 74;
                            break;
                        case 92:
                            flowPhase = current + current + current ^ 5390;
                            // falls through
                        case 229:
                            while (true) {
                                flowPhase = flowPhase + current ^ 4373;
                            }
                        default:
                            continue;
                    }
                    break;
                }
            }

            resolved: {
                if ((guardPhase ^ 5017) != 0) {
                    if ((flowPhase ^ 4081) == 0) {
                        while (true) {
                            int current = guardPhase;
                            int probe = current + 39;
                            if (probe != 73) {
                                if (probe == 82) {
                                    guardPhase = (current % 16) * 92;
                                    if (flowPhase <= 4080) {
                                        break;
                                    }
                                    continue;
                                }
                                if (probe != 268) {
                                    if (probe != 376) {
                                        continue;
                                    }
                                    do {
                                        guardPhase = guardPhase * 60 ^ 43;
                                    } while (flowPhase > 4080);
                                    while (true) {
                                        int inner = flowPhase;
                                        int innerProbe = inner + 169;
                                        if (innerProbe != 39) {
                                            if (innerProbe != 214) {
                                                continue;
                                            }
                                        } else {
                                            flowPhase = inner * 29 % 47;
                                        }
                                        while (true) {
                                            flowPhase = (flowPhase + inner) % 56;
                                        }
                                    }
                                }
                            } else {
                                guardPhase = (current >> 20) * 23;

                                if ((flowPhase ^ 4081) != 0) {
                                    while (true) {
                                        int inner = flowPhase;
                                        int innerProbe = inner + 156;
                                        if (innerProbe != 48) {
                                            if (innerProbe != 55) {
                                                if (innerProbe != 98) {
                                                    continue;
                                                }
                                                flowPhase = (inner >> 125) ^ 4082;
                                            }
                                            while (true) {
                                                flowPhase = (flowPhase * 118) + inner;
                                            }
                                        }
                                        flowPhase = (inner ^ 4530) + inner;
                                        break;
                                    }
                                }
                            }
                            guardPhase = ((guardPhase >> 125) % 42) + current;
                            break resolved;
                        }
                    }
                    while (flowPhase + 52 != 58) {
                    }
                    while (true) {
                        flowPhase = (flowPhase ^ 1406) * 124;
                    }
                }
            }

            if (isSecondaryAction) {
                profiling.LQCFmT();
            }
        }
    }
}
