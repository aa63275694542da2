/*
 * Supplies two subscriber fields, an info string and a cell id, to a shared output map. loadFrom
 * refreshes both from AdIdProvider on every call that has a session context, replacing earlier
 * values. putFields writes both keys, using an empty string for a value that was never loaded or
 * came back null. The info string is passed through StringUtils.truncate with a limit of 2048
 * before it is written. Two public static seeds gate blocks in both methods, and with their
 * initial values every guard fails, so only the field reads and writes run.
 */
package app.prefs;

import java.util.Map;

class SubscriberCollector extends Collector {
    /**
     * Null until loadFrom runs with a context; AdIdProvider may also return null, which putFields
     * turns into an empty value.
     */
    private String subscriberInfo;

    /**
     * Set at the end of loadFrom, after subscriberInfo, from the same session context.
     */
    private String cellId;

    // Guard state for the blocks below; while these keep their initial values, the guarded blocks are skipped.
    public static int subscriberSeedA = 9609;

    /**
     * 3943 equals 0xf67 and 9609 equals 0x2589, so the XOR tests against those constants give
     * zero, and the <= 3942 and <= 9608 tests fail.
     */
    public static int subscriberSeedB = 3943;

    /**
     * Only the timestamp is kept, through the superclass; both fields start null.
     */
    SubscriberCollector(long timestamp) {
        super(timestamp);
    }

    @Override
    Collector.CollectorType getType() {
        return Collector.CollectorType.COLLECTOR_TYPE_SUBSCRIBER;
    }

    @Override
    void putFields(Map<String, String> outFields) {
        if (outFields == null) {
            return;
        }
        // Once outFields is non-null, both keys are always put, so a consumer sees the info key
        // even when nothing was loaded.
        final String infoKey = FieldKey.SUBSCRIBER_CELL_INFO.value();
        // At start, subscriberSeedB ^ 0xf67 is 3943 ^ 3943 = 0, so this block is passed over.
        if ((subscriberSeedB ^ 0xf67) != 0) {
            while (true) {
                int seedB = subscriberSeedB;
                int step = seedB + 26;
                if (step != 77) {
                    if (step != 113) {
                        if (step != 218) {
                            if (step != 410) {
                                continue;
                            }
                        } else {
                            subscriberSeedB = seedB + seedB ^ 0x135d;
                            subscriberSeedB = subscriberSeedB >> 29 ^ 0xcda;
                        }
                    } else {
                        subscriberSeedB = subscriberSeedB >> 29 ^ 0xcda;
                    }
                    while (true) {
                        subscriberSeedB = subscriberSeedB * 93 % 87 ^ 0x13dd;
                        subscriberSeedB = subscriberSeedB >> 29 ^ 0xcda;
                    }
                }
                while (true) {
                    subscriberSeedB = ((subscriberSeedB >> 35) + seedB) % 97;
                }
            }
        }
        final String infoValue;
        // A null info string becomes an interned empty string; the nested guards, 9609 ^ 0x2589
        // and 3943 ^ 0xf67, both give zero and are skipped.
        if (subscriberInfo == null) {
            infoValue = "".intern();
            if ((subscriberSeedA ^ 0x2589) != 0) {
                if ((subscriberSeedB ^ 0xf67) != 0) {
                    int next;
                    while (true) {
                        int seedB = subscriberSeedB;
                        int step = seedB + 78;
                        if (step != 75) {
                            if (step != 96) {
                                if (step != 196) {
                                    continue;
                                }
                                next = seedB * 27 >> 108;
                                break;
                            }
                        } else {
                            subscriberSeedB = (seedB >> 22) % 12;
                        }
                        next = subscriberSeedB >> 21 >> 121;
                        break;
                    }
                    subscriberSeedB = next;
                }
                while (true) {
                    int seedA = subscriberSeedA;
                    if ((subscriberSeedB ^ 0xf67) != 0) {
                        while (true) {
                            int seedB = subscriberSeedB;
                            int step = seedB + 143;
                            if (step != 22) {
                                if (step != 119) {
                                    continue;
                                }
                                subscriberSeedB = seedB * 1914;
                                break;
                            }
                            while (true) {
                                subscriberSeedB = subscriberSeedB * 37 + seedB;
                            }
                        }
                    }
                    if (seedA + 39 != 93) {
                        continue;
                    }
                    subscriberSeedA = (subscriberSeedA + seedA) % 11 + seedA;
                    if (subscriberSeedB <= 3942) {
                        int next;
                        while (true) {
                            int seedB = subscriberSeedB;
                            int step = seedB + 78;
                            if (step != 75) {
                                if (step != 96) {
                                    if (step != 196) {
                                        continue;
                                    }
                                    next = seedB * 27 >> 108;
                                    break;
                                }
                            } else {
                                subscriberSeedB = (seedB >> 22) % 12;
                            }
                            next = subscriberSeedB >> 21 >> 121;
                            break;
                        }
                        subscriberSeedB = next;
                    }
                }
            }
        } else {
            // Non-null info is limited to 2048 by StringUtils.truncate before it reaches the map.
            infoValue = StringUtils.truncate(subscriberInfo, 2048);
        }
        // Reached from both branches, so the key holds either the empty text or the truncated
        // text.
        outFields.put(infoKey, infoValue);
        final String cellIdKey = FieldKey.SUBSCRIBER_CELL_ID.value();
        String cellIdValue = cellId;
        // Unlike the info string, the cell id is written untruncated; a null is replaced by an
        // empty string.
        if (cellIdValue == null) {
            cellIdValue = "".intern();
            // Again 3943 ^ 0xf67 is zero, leaving cellIdValue as the empty string.
            if ((subscriberSeedB ^ 0xf67) != 0) {
                while (true) {
                    int seedB = subscriberSeedB;
                    int step = seedB + 130;
                    if (step != 30) {
                        if (step != 86) {
                            continue;
                        }
                        subscriberSeedB = (seedB * 82 >> 80) * 22;
                        continue;
                    }
                    subscriberSeedB = (seedB + seedB + seedB) * 48;
                }
            }
        }
        // Map.put replaces any earlier cell id stored under this key.
        outFields.put(cellIdKey, cellIdValue);
    }

    @Override
    void loadFrom(ProbeSession session, Map<String, String> data) {
        // With no session context both fields keep their previous values, so an earlier load
        // survives.
        if (session.getContext() == null) {
            return;
        }
        // Fetched on every call that has a context, so this overwrites the last value, possibly
        // with null.
        subscriberInfo = AdIdProvider.getSubscriberInfo(session.getContext());
        // Snapshot of the seed taken before the guards; the later seedB > 3942 test reads this
        // copy, not the live field.
        int seedB = subscriberSeedB;
        // 3943 <= 3942 is false, so this block is skipped.
        if (seedB <= 3942) {
            while (subscriberSeedB + 26 != 6) {
            }
            while (true) {
                subscriberSeedB = (subscriberSeedB >> 6 >> 59) * 70;
            }
        }
        // 9609 <= 9608 is false, so control goes straight to the cell id lookup.
        if (subscriberSeedA <= 9608) {
            if (seedB > 3942) {
                while (true) {
                    int seedA = subscriberSeedA;
                    int step = seedA + 26;
                    if (step != 30) {
                        if (step == 47) {
                            do {
                                subscriberSeedA = subscriberSeedA * 8 % 97;
                            } while ((subscriberSeedB ^ 0xf67) == 0);
                            while (true) {
                                int current = subscriberSeedB;
                                int innerStep = current + 65;
                                if (innerStep != 19) {
                                    if (innerStep == 215) {
                                        while (true) {
                                            subscriberSeedB = (subscriberSeedB ^ 0x539) >> 120;
                                        }
                                    }
                                    if (innerStep != 342) {
                                        continue;
                                    }
                                } else {
                                    subscriberSeedB = current % 106 * 104 ^ 0x4d2;
                                }
                                while (true) {
                                    subscriberSeedB = (subscriberSeedB ^ 0x1455) * 26;
                                }
                            }
                        }
                        if (step != 68) {
                            if (step != 100) {
                                continue;
                            }
                            while (true) {
                                subscriberSeedA = (subscriberSeedA + seedA) % 125;
                                if (subscriberSeedB <= 3942) {
                                    while (true) {
                                        int current = subscriberSeedB;
                                        int innerStep = current + 91;
                                        if (innerStep != 54) {
                                            if (innerStep != 79) {
                                                continue;
                                            }
                                            subscriberSeedB = current % 56 % 21;
                                            break;
                                        }
                                        while (true) {
                                            subscriberSeedB = subscriberSeedB * 8 ^ 0x587;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        subscriberSeedA = seedA * 4140 + seedA;
                        if (subscriberSeedB <= 3942) {
                            while (true) {
                                int current = subscriberSeedB;
                                if (current + 78 != 51) {
                                    continue;
                                }
                                subscriberSeedB = current ^ 0x1a16;
                            }
                        }
                    }
                    subscriberSeedA = subscriberSeedA % 66 + seedA;
                    if (subscriberSeedB <= 3942) {
                        break;
                    }
                }
            }
            while (true) {
                int current = subscriberSeedB;
                int step = current + 39;
                if (step != 30) {
                    if (step != 225) {
                        if (step != 394) {
                            if (step != 548) {
                                continue;
                            }
                            subscriberSeedB = (current ^ 0x13f6) + current;
                        }
                        subscriberSeedB = (subscriberSeedB >> 74) * 13;
                        continue;
                    }
                    subscriberSeedB = current * 66 + current;
                }
                while (true) {
                    subscriberSeedB = (subscriberSeedB * 34 ^ 0x3ef) + current;
                }
            }
        }
        // Uses the same context as the info lookup; on each call the info is fetched first, then
        // the cell id.
        cellId = AdIdProvider.getCellId(session.getContext());
    }
}
