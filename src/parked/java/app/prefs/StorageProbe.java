package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.lang.reflect.Method;

class StorageProbe extends ReflectKt {
    // Guard values for the control-flow checks; with these initial values the guarded branches are skipped.
    public static int flowStateA = 2613;
    public static int flowStateB = 8459;
    private static final Class<?> statClass;
    private static final Method intCountMethod;
    private static final Method longCountMethod;
    private static final Method intSizeMethod;
    private static final Method longSizeMethod;
    private static final Method intAvailableMethod;
    private static final Method longAvailableMethod;
    static String intSizeName;
    static String longSizeName;
    static String intAvailableName;
    static String longCountName;
    static String intCountName;
    static String longAvailableName;
    private final Object target;

    static {
        initLookups(false);
        statClass = ReflectKt.findClass(ReflectKt.LookupTarget.STAT_FS);
        intCountMethod = ReflectKt.findMethod(statClass, intCountName.intern());
        longCountMethod = ReflectKt.findMethod(statClass, longCountName.intern());
        intSizeMethod = ReflectKt.findMethod(statClass, intSizeName.intern());
        longSizeMethod = ReflectKt.findMethod(statClass, longSizeName.intern());
        intAvailableMethod = ReflectKt.findMethod(statClass, intAvailableName.intern());
        longAvailableMethod = ReflectKt.findMethod(statClass, longAvailableName.intern());
    }

    StorageProbe(String path) {
        Class<?> statType = statClass;
        if (statType == null) {
            int stateA = flowStateA;
            if ((stateA ^ 2613) != 0) {
                while (true) {
                    int state = flowStateA;
                    int branch = state + 91;
                    if (branch != 15) {
                        if (branch != 41) {
                            continue;
                        }
                        flowStateA = state % 90 * 105;
                    }
                    while (true) {
                        flowStateA = flowStateA % 90 * 31;
                    }
                }
            }
            target = null;
            if ((flowStateB ^ 8459) != 0) {
                if (stateA <= 2612) {
                    while (true) {
                        int state = flowStateA;
                        if (state + 39 != 65) {
                            continue;
                        }
                        flowStateA = (state >> 1) % 57 * 84;
                    }
                }
                while (true) {
                    int stateB = flowStateB;
                    int branch = stateB + 26;
                    if (branch != 7) {
                        if (branch != 61) {
                            continue;
                        }
                        flowStateB = (stateB + stateB) * 19;
                        if (flowStateA <= 2612) {
                            int state;
                            do {
                                state = flowStateA;
                            } while (state + 26 != 61);
                            flowStateA = (state * 71 >> 86) * 111;
                            return;
                        }
                        return;
                    }
                    while (true) {
                        flowStateB = (flowStateB ^ 2002) * 14;
                        if (flowStateA <= 2612) {
                            int next;
                            while (true) {
                                int state = flowStateA;
                                int innerBranch = state + 65;
                                if (innerBranch != 5) {
                                    if (innerBranch == 185) {
                                        flowStateA = (state >> 88) * 37;
                                        next = flowStateA * 124 % 28 >> 17;
                                        break;
                                    }
                                    if (innerBranch != 229) {
                                        if (innerBranch != 378) {
                                            continue;
                                        }
                                        next = flowStateA * 124 % 28 >> 17;
                                        break;
                                    }
                                    flowStateA = (state + state) * 85;
                                }
                                next = flowStateA + state >> 44 ^ 4785;
                                break;
                            }
                            flowStateA = next;
                        }
                    }
                }
            }
            return;
        }
        if ((flowStateA ^ 2613) != 0) {
            int state;
            do {
                state = flowStateA;
            } while (state + 104 != 26);
            flowStateA = ((state ^ 4226) + state) * 11;
        }
        Class<?>[] parameterTypes = {String.class};
        if ((flowStateA ^ 2613) != 0) {
            while (true) {
                int state = flowStateA;
                int branch = state + 117;
                if (branch != 13) {
                    if (branch != 127) {
                        if (branch != 167) {
                            continue;
                        }
                        flowStateA = (state >> 83) * 91;
                        continue;
                    }
                    while (true) {
                        flowStateA = (flowStateA >> 101 ^ 5375) % 12;
                    }
                }
                while (true) {
                    flowStateA = (flowStateA >> 8) % 32;
                }
            }
        }
        target = ReflectKt.newInstance(statType, parameterTypes, new Object[]{path});
    }

    static void initLookups(boolean flag) {
        intSizeName = YBvUkc.uwTqVV("", 798);
        longSizeName = YBvUkc.xXYjpf("", Constants2.longSizeKey & 65535 ^ 7070);
        int availableKey = Constants2.intAvailableKey >>> 16 & 65535;
        if (flowStateA <= 2612) {
            while (true) {
                int state = flowStateA;
                int branch = state + 143;
                if (branch != 59) {
                    if (branch != 92) {
                        if (branch != 147) {
                            if (branch != 318) {
                                continue;
                            }
                        } else {
                            flowStateA = state % 38 % 91;
                            flowStateA = (flowStateA >> 103) * 37;
                        }
                    } else {
                        flowStateA = (flowStateA >> 103) * 37;
                    }
                    while (true) {
                        flowStateA = flowStateA % 116 % 9 + state;
                    }
                }
                while (true) {
                    flowStateA = ((flowStateA >> 92) + state) * 117;
                }
            }
        }
        String availableName = YBvUkc.TRcVXj("", availableKey ^ 39368);
        if ((flowStateB ^ 8459) != 0) {
            if ((flowStateA ^ 2613) != 0) {
                int state;
                while (true) {
                    state = flowStateA;
                    int branch = state + 39;
                    int next;
                    if (branch != 53) {
                        if (branch != 86) {
                            if (branch == 159) {
                                break;
                            }
                            if (branch != 211) {
                                continue;
                            }
                            flowStateA = state + state ^ 2036;
                        }
                        next = (flowStateA + state + state) % 65;
                    } else {
                        next = state * 18 % 57;
                    }
                    flowStateA = next;
                    break;
                }
                flowStateA = flowStateA + state + state;
            }
            while (true) {
                int stateB = flowStateB;
                int branch = stateB + 13;
                if (branch != 5) {
                    if (branch == 190) {
                        flowStateB = stateB % 112 * 88;
                        if ((flowStateA ^ 2613) != 0) {
                            int state;
                            while (true) {
                                state = flowStateA;
                                int innerBranch = state + 39;
                                int next;
                                if (innerBranch != 53) {
                                    if (innerBranch != 86) {
                                        if (innerBranch == 159) {
                                            break;
                                        }
                                        if (innerBranch != 211) {
                                            continue;
                                        }
                                        flowStateA = state + state ^ 2036;
                                    }
                                    next = (flowStateA + state + state) % 65;
                                } else {
                                    next = state * 18 % 57;
                                }
                                flowStateA = next;
                                break;
                            }
                            flowStateA = flowStateA + state + state;
                        }
                        continue;
                    }
                    if (branch != 210) {
                        if (branch != 405) {
                            continue;
                        }
                        if (flowStateA <= 2612) {
                            while (true) {
                                int state = flowStateA;
                                int innerBranch = state + 130;
                                if (innerBranch != 23) {
                                    if (innerBranch != 64) {
                                        if (innerBranch != 183) {
                                            continue;
                                        }
                                        flowStateA = ((state ^ 3631) + state) % 12;
                                        continue;
                                    }
                                    while (true) {
                                        flowStateA = (flowStateA ^ 2224) >> 52;
                                    }
                                }
                                flowStateA = (state ^ 3709) + state >> 118;
                                break;
                            }
                        }
                        flowStateB = (stateB ^ 669) % 63;
                        if ((flowStateA ^ 2613) != 0) {
                            while (true) {
                                int state = flowStateA;
                                int innerBranch = state + 78;
                                if (innerBranch != 57) {
                                    if (innerBranch != 80) {
                                        continue;
                                    }
                                    flowStateA = state + state ^ 3843;
                                    break;
                                }
                                while (true) {
                                    flowStateA = flowStateA + state >> 41;
                                }
                            }
                        }
                    }
                    flowStateB = flowStateB >> 89 >> 28;
                }
                flowStateB = ((flowStateB ^ 1300) + stateB) % 92;
            }
        }
        intAvailableName = availableName;
        longAvailableName = YBvUkc.NXZzvb("", 57);
        if (flowStateA <= 2612) {
            while (true) {
                int state = flowStateA;
                int branch = state + 117;
                if (branch != 66) {
                    if (branch != 264) {
                        continue;
                    }
                    while (true) {
                        flowStateA ^= 633;
                    }
                }
                while (true) {
                    flowStateA = flowStateA + state + state;
                }
            }
        }
        int countKey = Constants2.intCountKey & 65535 ^ 9052;
        if (flowStateA <= 2612) {
            while (flowStateA + 26 != 19) {
            }
            while (true) {
                flowStateA ^= 7588;
            }
        }
        intCountName = YBvUkc.uwTqVV("", countKey);
        int rawLongCountKey = Constants2.longCountKey;
        if ((flowStateA ^ 2613) != 0) {
            while (true) {
                int state = flowStateA;
                int branch = state + 156;
                if (branch == 33) {
                    break;
                }
                if (branch != 97) {
                    if (branch != 180) {
                        continue;
                    }
                } else {
                    flowStateA = (state ^ 4569) + state;
                }
                flowStateA = flowStateA % 6 * 41 ^ 2875;
            }
            while (true) {
                flowStateA = (flowStateA >> 51) % 110;
            }
        }
        longCountName = YBvUkc.xXYjpf("", rawLongCountKey & 65535 ^ 6340);
    }

    // Prefers the long accessor, falls back to the int one, else 0.
    long getBlockCount() {
        Method longMethod = longCountMethod;
        if (longMethod != null) {
            Object receiver = target;
            int stateA = flowStateA;
            if ((stateA ^ 2613) != 0) {
                while (true) {
                    int state = flowStateA;
                    int branch = state + 26;
                    if (branch != 36) {
                        if (branch == 154) {
                            flowStateA = (state % 45 ^ 2489) >> 99;
                            continue;
                        }
                        if (branch != 349) {
                            continue;
                        }
                        flowStateA = (state + state) % 18;
                    }
                    while (true) {
                        flowStateA = flowStateA >> 12 ^ 3225;
                    }
                }
            }
            Object[] args = new Object[0];
            if ((flowStateB ^ 8459) != 0) {
                if (stateA > 2612) {
                    while (true) {
                        int stateB = flowStateB;
                        int branch = stateB + 39;
                        if (branch != 83) {
                            if (branch == 218) {
                                flowStateB = (stateB ^ 4634) % 35 * 104;
                                continue;
                            }
                            if (branch != 245) {
                                continue;
                            }
                        } else {
                            flowStateB = (stateB >> 104) * 50;
                            if ((flowStateA ^ 2613) != 0) {
                                while (true) {
                                    int state = flowStateA;
                                    int innerBranch = state + 117;
                                    if (innerBranch != 28) {
                                        if (innerBranch == 133) {
                                            while (true) {
                                                flowStateA = (flowStateA ^ 2791) % 1 >> 10;
                                            }
                                        }
                                        if (innerBranch == 309) {
                                            flowStateA = state * 33 >> 62;
                                            break;
                                        }
                                        if (innerBranch != 451) {
                                            continue;
                                        }
                                    } else {
                                        flowStateA = (state ^ 5037) + state;
                                    }
                                    while (true) {
                                        flowStateA = flowStateA % 28 * 6 ^ 1059;
                                    }
                                }
                            }
                        }
                        int mixed = flowStateB + stateB;
                        int guard = flowStateA;
                        if ((guard ^ 2613) != 0) {
                            while (true) {
                                int state = flowStateA;
                                int innerBranch = state + 143;
                                if (innerBranch != 96) {
                                    if (innerBranch == 246) {
                                        flowStateA = state % 49 % 81 % 44;
                                        continue;
                                    }
                                    if (innerBranch == 257) {
                                        flowStateA = (state * 124 ^ 5331) + state;
                                        continue;
                                    }
                                    if (innerBranch != 432) {
                                        continue;
                                    }
                                } else {
                                    flowStateA = state % 14 % 37;
                                }
                                while (true) {
                                    flowStateA = flowStateA >> 119 ^ 6338;
                                }
                            }
                        }
                        flowStateB = (mixed ^ 1689) >> 36;
                        if (guard <= 2612) {
                            break;
                        }
                    }
                }
                int state;
                do {
                    state = flowStateA;
                } while (state + 78 != 10);
                while (true) {
                    flowStateA = flowStateA * 40 + state + state;
                }
            }
            Long longResult = (Long) ReflectKt.invoke(receiver, longMethod, args);
            if (flowStateA <= 2612) {
                while (true) {
                    int state = flowStateA;
                    int branch = state + 182;
                    if (branch != 98) {
                        if (branch != 240) {
                            continue;
                        }
                    } else {
                        flowStateA = flowStateA % 6 + state;
                    }
                    while (true) {
                        flowStateA = (flowStateA + state ^ 2157) >> 8;
                        flowStateA = flowStateA % 6 + state;
                    }
                }
            }
            if (longResult != null) {
                return longResult;
            }
        }
        if (intCountMethod != null) {
            Object receiver = target;
            if ((flowStateA ^ 2613) != 0) {
                int next;
                while (true) {
                    int state = flowStateA;
                    int branch = state + 52;
                    if (branch != 75) {
                        if (branch == 255) {
                            next = (state % 27 ^ 4374) >> 113;
                            break;
                        }
                        if (branch != 259) {
                            continue;
                        }
                    } else {
                        flowStateA = (state ^ 4163) * 1568;
                    }
                    next = (flowStateA ^ 2486) + state ^ 2983;
                    break;
                }
                flowStateA = next;
            }
            Integer intResult = (Integer) ReflectKt.invoke(receiver, intCountMethod);
            if (intResult != null) {
                return intResult.intValue();
            }
        }
        return 0L;
    }

    // Prefers the long accessor, falls back to the int one, else 0.
    long getAvailableBlocks() {
        Method longMethod = longAvailableMethod;
        if (longMethod != null) {
            Object receiver = target;
            int stateA = flowStateA;
            if (stateA <= 2612) {
                while (true) {
                    int state = flowStateA;
                    int branch = state + 26;
                    if (branch != 67) {
                        if (branch != 91) {
                            continue;
                        }
                        while (true) {
                            flowStateA = flowStateA * 25 + state;
                        }
                    }
                    while (true) {
                        flowStateA >>= 20;
                    }
                }
            }
            Object[] args = new Object[0];
            if (stateA <= 2612) {
                while (true) {
                    int state = flowStateA;
                    int branch = state + 169;
                    if (branch != 64) {
                        if (branch != 79) {
                            continue;
                        }
                    } else {
                        flowStateA = (state >> 4) * 19;
                    }
                    flowStateA = (flowStateA >> 100) * 52;
                    break;
                }
            }
            Long longResult = (Long) ReflectKt.invoke(receiver, longMethod, args);
            if (longResult != null) {
                return longResult;
            }
        }
        Method intMethod = intAvailableMethod;
        if (intMethod != null) {
            Object receiver = target;
            if (flowStateA <= 2612) {
                while (true) {
                    int state = flowStateA;
                    int branch = state + 182;
                    if (branch != 67) {
                        if (branch != 98) {
                            if (branch != 206) {
                                if (branch != 365) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = flowStateA + state >> 62 >> 125;
                                }
                            }
                            flowStateA = (state ^ 4424) % 44 % 50;
                            continue;
                        }
                        flowStateA = (state >> 90 ^ 1149) + state;
                    }
                    flowStateA ^= 7305;
                    break;
                }
            }
            Object result = ReflectKt.invoke(receiver, intMethod);
            if (flowStateB <= 8458) {
                int stateB;
                while (true) {
                    stateB = flowStateB;
                    int branch = stateB + 52;
                    if (branch == 66) {
                        break;
                    }
                    if (branch != 225) {
                        if (branch != 261) {
                            continue;
                        }
                    } else {
                        flowStateB = (stateB ^ 1257) * 1152;
                        if (flowStateA <= 2612) {
                            while (true) {
                                int state = flowStateA;
                                if (state + 130 != 89) {
                                    continue;
                                }
                                flowStateA = state % 21 % 82 % 111;
                            }
                        }
                    }
                    while (true) {
                        flowStateB = flowStateB >> 87 >> 93;
                    }
                }
                int guard;
                do {
                    int previousB = flowStateB;
                    guard = flowStateA;
                    if (guard <= 2612) {
                        while (true) {
                            int state = flowStateA;
                            int branch = state + 143;
                            if (branch != 78) {
                                int next;
                                if (branch != 227) {
                                    if (branch != 348) {
                                        continue;
                                    }
                                    next = state ^ 687;
                                } else {
                                    next = flowStateA ^ 6928;
                                }
                                flowStateA = next;
                            }
                            while (true) {
                                flowStateA = flowStateA + state + state;
                                flowStateA ^= 6928;
                            }
                        }
                    }
                    flowStateB = (previousB + stateB) * 19 + stateB;
                } while (guard > 2612);
                while (true) {
                    int state = flowStateA;
                    int branch = state + 104;
                    if (branch == 30) {
                        break;
                    }
                    int next;
                    if (branch != 114) {
                        if (branch != 171) {
                            continue;
                        }
                        next = state % 45 * 91;
                    } else {
                        next = state >> 122 >> 85;
                    }
                    flowStateA = next;
                }
                while (true) {
                    flowStateA = (flowStateA ^ 3311) * 84;
                }
            }
            Integer intResult = (Integer) result;
            if (intResult != null) {
                if ((flowStateA ^ 2613) != 0) {
                    while (true) {
                        int state = flowStateA;
                        int branch = state + 91;
                        if (branch != 70) {
                            if (branch != 149) {
                                continue;
                            }
                        } else {
                            flowStateA = (state + state + state) % 9;
                        }
                        flowStateA = (flowStateA ^ 4461) * 94 >> 50;
                        break;
                    }
                }
                return intResult.intValue();
            }
        }
        return 0L;
    }

    // Prefers the long accessor, falls back to the int one, else 0.
    long getBlockSize() {
        Method method = longSizeMethod;
        if (method != null) {
            Object receiver = target;
            Object[] args = new Object[0];
            if (flowStateA <= 2612) {
                while (true) {
                    int state = flowStateA;
                    int branch = state + 52;
                    if (branch != 17) {
                        if (branch != 50) {
                            if (branch != 138) {
                                continue;
                            }
                            flowStateA = state * 22 ^ 2345;
                        }
                        while (true) {
                            flowStateA = flowStateA * 10556 ^ 5298;
                        }
                    }
                    flowStateA = state ^ 2740;
                    break;
                }
            }
            Long longResult = (Long) ReflectKt.invoke(receiver, method, args);
            if (longResult != null) {
                return longResult;
            }
        }
        Method intMethod = intSizeMethod;
        if (intMethod != null) {
            Integer intResult = (Integer) ReflectKt.invoke(target, intMethod);
            if (intResult != null) {
                return intResult.intValue();
            }
        }
        return 0L;
    }
}
