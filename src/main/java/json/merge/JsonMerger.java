/*
 * Merges a list of JSON-encoded arrays of rows into one map from row name to merged row, combining
 * rows that share a name across blocks. mergeJsonLists parses each block, skips repeated empty
 * blocks, and counts occurrences per block id. For each row name it stores the first row and folds
 * later ones in through mergeEntries, mergeSection, mergeSections or addWeighted, which rename
 * keys with buildKeyName and copy elements with appendAll. Most key names and messages are static
 * strings filled by initStrings in the static initializer. The guard checks on flowStateA and
 * flowStateB around the steps leave that data path unchanged while both fields keep their initial
 * values.
 */
package json.merge;

import com.landalio.utils.StringCipher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the string fields, flowStateA and flowStateB are shared by all
 * callers in the same class loader. Merges running at the same time read and can write the same
 * two state fields.
 */
public class JsonMerger {

    /**
     * buildKeyName looks for this string in a raw key and cuts the key at its first occurrence.
     */
    static String separator;
    /**
     * Format source that the static initializer copies into pairFormat. pairFormat is used with
     * two arguments: a prefix and a name.
     */
    static String pairFormatSource;
    /**
     * Format source that the static initializer copies into nameFormatWithIndex. That copy is used
     * with three arguments: prefix, name and occurrence index.
     */
    static String nameFormat;
    /**
     * collectGroups appends this to its key argument, and writes the result into two of the groups
     * it gathers.
     */
    static String suffix;
    /**
     * Property that collectGroups writes on the object held in element 1 of the attrKey group.
     */
    static String refKey;
    /**
     * Names one of the four arrays that mergeSections appends and that isEmptyEntry checks for
     * content.
     */
    static String valueKey;
    /**
     * Names the group that collectGroups always puts first. In mergeJsonLists only the first row
     * with this name is kept.
     */
    static String baseKey;
    /**
     * Message of the exception mergeJsonLists throws when a block's number lies below the recorded
     * base value.
     */
    static String overflowMsg;
    /**
     * Names a group whose first row is kept and later rows dropped, and which collectGroups adds
     * when present.
     */
    static String tagKey;
    /**
     * Names rows that mergeJsonLists wraps into a list and grows with mergeSection. hasBaseEntry
     * also accepts this name as a base-type row.
     */
    static String extraKey;
    /**
     * Names the row whose element-1 object holds the itemKey, paramKey, valueKey and flagKey
     * arrays merged by mergeSections.
     */
    static String attrKey;
    /**
     * Like extraKey, this names a list-valued group and is also accepted by hasBaseEntry.
     */
    static String finalKey;
    /**
     * Rows with this name hold objects in element 1. Their keys are renamed on first sight, and
     * they are folded in with mergeEntries afterwards.
     */
    static String nodeKey;
    /**
     * Names a group that, after its first row, is dropped on the path taken while flowStateB is
     * 3727.
     */
    static String stateKey;
    /**
     * Names the fourth array merged by mergeSections and checked by isEmptyEntry.
     */
    static String flagKey;
    /**
     * Names a group whose first row wins. collectGroups puts it second, right after the base
     * group.
     */
    static String listKey;
    /**
     * Handled the same way as nodeKey: renamed on first sight, merged by mergeEntries later.
     */
    static String indexKey;
    /**
     * Names the first array appended by mergeSections and the first list checked by isEmptyEntry.
     */
    static String itemKey;
    /**
     * Names the second array appended by mergeSections and the second list checked by
     * isEmptyEntry.
     */
    static String paramKey;
    /**
     * Message of the exception thrown when a parsed block has no row carrying its id.
     */
    static String missingEntryMsg;
    /**
     * Message of the exception thrown when a second block tries to supply the base value.
     */
    static String duplicateEntryMsg;

    // Opaque-predicate state: the guarded branches that change these stay unreachable
    // while both fields hold their initial values.
    public static int flowStateA = 8806;
    /**
     * 0xe8f equals 3727. At this value, tests of the form (flowStateB ^ 0xe8f) != 0 and flowStateB
     * <= 3726 are both false, and flowStateB > 3726 is true.
     */
    public static int flowStateB = 3727;

    /**
     * Set once in the static initializer from mixInt(-1732111304). See mixInt for how the value is
     * derived.
     */
    public static int initCode;

    /**
     * Working format for applyPrefix and buildKeyName. It holds null until the static initializer
     * has copied pairFormatSource after initStrings.
     */
    static String pairFormat;
    /**
     * Working format that buildKeyName uses when its formatted flag is true. It is copied from
     * nameFormat in the static initializer.
     */
    static String nameFormatWithIndex;

    static {
        // Must run first: the two copies below read fields that initStrings fills, and running
        // them before it would store null.
        initStrings(false);
        // Static initializers run in textual order, so flowStateA and flowStateB already hold 8806
        // and 3727 when mixInt reads them here.
        initCode = mixInt(-1732111304);
        pairFormat = pairFormatSource;
        nameFormatWithIndex = nameFormat;
    }

    /**
     * Private so the class cannot be instantiated; it is used only through its static methods.
     */
    private JsonMerger() {
    }

    /**
     * Rewrites element 2 of every row whose element 0 matches the literal name, setting it to
     * pairFormat applied to prefix and the old text. Rows are changed in place, so callers keep
     * seeing the prefixed text in the arrays they passed. Every element of array must be a
     * JSONArray or getJSONArray throws. optString does not throw when element 0 is absent, while
     * getString(2) throws on a matching row with no element 2.
     */
    private static void applyPrefix(JSONArray array, String prefix) throws JSONException {
        for (int i = 0; i < array.length(); ++i) {
            JSONArray entry = array.getJSONArray(i);
            String key = entry.optString(0);

            if (key.equals("".intern()) || key.equals("".intern())) {
                // Example: with prefix P and old text T, element 2 becomes
                // String.format(pairFormat, P, T). The old value is replaced, not kept beside it.
                entry.put(2, String.format(pairFormat, prefix, entry.getString(2)));
            }
        }
    }

    static JSONArray buildArray(List<String> data, String prefix, boolean keepName) {
        return null;
    }

    /**
     * Linear search that returns the first row whose element 0 equals name, or null when no row
     * does. An empty array yields null on the first pass. getString(0) throws if a matching
     * candidate row has no element 0. The do-while repeats while flowStateB is above 3726, so at
     * its initial 3727 the method leaves only through one of its two return statements.
     */
    private static JSONArray findEntryByName(JSONArray array, String name) throws JSONException {
        int i = 0;
        do {
            int l = array.length();
            // 8806 ^ 0x2266 is 0, so this block runs only after flowStateA has moved off its
            // initial value.
            if ((flowStateA ^ 0x2266) != 0) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 130;
                    int next;
                    if (probe != 19) {
                        if (probe != 175) {
                            if (probe != 347) {
                                if (probe != 501) {
                                    continue;
                                }
                                flowStateA = flowStateA % 22 * 101;
                            }
                        } else {
                            flowStateA = (current >> 48) % 49;
                            flowStateA = flowStateA % 22 * 101;
                        }
                        next = (flowStateA >> 56) % 122;
                    } else {
                        next = (current >> 14) * 16;
                    }
                    flowStateA = next;
                    break;
                }
            }

            // The length is read again on each pass. Running past the last row returns null rather
            // than throwing.
            if (i >= l) {
                return null;
            }

            JSONArray entry = array.getJSONArray(i);
            String item = entry.getString(0);

            // The earliest match wins, so later rows with the same name are never returned.
            if (name.equals(item)) {
                return entry;
            }

            i++;
        } while (flowStateB > 3726);
        // Reached only if the loop condition fails, which needs flowStateB to fall to 3726 or
        // below.
        if (flowStateA > 8805) {
            while (true) {
                int current = flowStateB;
                int probe = current + 39;
                if (probe != 83) {
                    if (probe == 108) {
                        do {
                            flowStateB = (flowStateB ^ 0x43e) * 57;
                        } while ((flowStateA ^ 0x2266) == 0);
                        while (true) {
                            int inner = flowStateA;
                            int innerProbe = inner + 78;
                            if (innerProbe != 11) {
                                if (innerProbe != 14) {
                                    if (innerProbe != 210) {
                                        continue;
                                    }
                                } else {
                                    flowStateA = inner * 19 + inner;
                                }
                            } else {
                                flowStateA = (inner % 10 ^ 0xdd8) * 59;
                            }
                            while (true) {
                                flowStateA = (flowStateA ^ 0x12bc) * 86;
                            }
                        }
                    }
                    if (probe != 299) {
                        if (probe != 332) {
                            continue;
                        }
                        do {
                            flowStateB ^= 0x1118;
                        } while (flowStateA > 8805);
                        while (true) {
                            int inner = flowStateA;
                            if (inner + 104 != 79) {
                                continue;
                            }
                            flowStateA = (inner + inner) % 27;
                        }
                    }
                    flowStateB = (current ^ 0x1105) * 113;
                }
                flowStateB = (flowStateB >> 15) * 3;
                if ((flowStateA ^ 0x2266) != 0) {
                    break;
                }
            }
        }
        while (true) {
            int current = flowStateA;
            int probe = current + 52;
            if (probe != 56) {
                if (probe != 245) {
                    continue;
                }
                while (true) {
                    flowStateA = flowStateA >> 63 ^ 0x1285;
                }
            }
            while (true) {
                flowStateA = (flowStateA >> 19) + current;
            }
        }
    }

    /**
     * Builds one output array from the merged map in a fixed order. The base group comes first,
     * then each optional group that is present, and finally three groups whose rows are flattened
     * in with appendAll instead of nested. The key plus suffix is written into element 2 of one
     * literal-named group and under refKey in the attr group's object. Those groups stay modified
     * in the map after this returns.
     */
    private static JSONArray collectGroups(Map<String, JSONArray> data, String key) throws JSONException {
        // This one string is reused for both writes below, so both groups end up carrying the same
        // label.
        String str = key + suffix;
        JSONArray result = new JSONArray();

        // The base group is added whatever get returns; every later group is added only when the
        // map holds it.
        JSONArray group = data.get(baseKey.intern());
        result.put(group);

        group = data.get(listKey.intern());
        if (group != null) {
            result.put(group);
        }

        group = data.get(tagKey.intern());
        if (group != null) {
            result.put(group);
        }

        group = data.get(stateKey.intern());
        if (group != null) {
            result.put(group);
        }

        group = data.get("".intern());
        if (group != null) {
            result.put(group);
        }

        group = data.get("".intern());
        if (group != null) {
            result.put(group);
            // The group is changed after it was put into result. result holds a reference to the
            // same array, so it sees the new element 2.
            group.put(2, str);
        }

        group = data.get(nodeKey.intern());
        if (group != null) {
            result.put(group);
        }

        group = data.get(indexKey.intern());
        if (group != null) {
            result.put(group);
        }

        group = data.get(attrKey.intern());
        if (group != null) {
            result.put(group);
            // getJSONObject(1) throws if element 1 is not an object. put replaces any refKey value
            // already there.
            group.getJSONObject(1).put(refKey, str);
        }

        // From here on the groups are lists of rows, as mergeJsonLists wraps them. Their elements
        // are appended one by one, so each row becomes a direct element of result.
        group = data.get("".intern());
        if (group != null) {
            appendAll(result, group);
        }

        group = data.get(extraKey.intern());
        if (group != null) {
            appendAll(result, group);
        }

        group = data.get(finalKey.intern());
        if (group != null) {
            appendAll(result, group);
        }

        return result;
    }

    /**
     * Merges one row into a list of rows labeled in element 1. With mergeCounters false it looks
     * for a row whose element 1 equals key; on a match it appends input's element-2 items to that
     * row's element-2 array and returns. With no match, or whenever mergeCounters is true, input
     * is relabeled with key and added as a new row. Example: output [[n,"a",[1]]], input
     * [n,"x",[2]], key "a", false → [[n,"a",[1,2]]].
     */
    private static void mergeSection(JSONArray output, JSONArray input, String key, boolean mergeCounters)
            throws JSONException {
        if (!mergeCounters) {
            int i = 0;
            while (true) {
                // Guard false at 8806; each pass goes straight to the bounds check.
                if (flowStateA <= 8805) {
                    int current;
                    while (true) {
                        current = flowStateA;
                        int probe = current + 117;
                        if (probe != 80) {
                            if (probe == 251) {
                                break;
                            }
                            if (probe != 339) {
                                continue;
                            }
                        } else {
                            flowStateA = (flowStateA >> 96) + current;
                        }
                        flowStateA = (flowStateA ^ 0x590) * 93;
                        break;
                    }
                    while (true) {
                        flowStateA = (flowStateA ^ 0x942) + current;
                        flowStateA = (flowStateA >> 96) + current;
                        flowStateA = (flowStateA ^ 0x590) * 93;
                    }
                }
                // Every row was checked without a match, so control falls through to the append at
                // the end.
                if (i >= output.length()) {
                    break;
                }

                JSONArray entry = output.getJSONArray(i);
                if (flowStateA <= 8805) {
                    while (true) {
                        int current = flowStateA;
                        int probe = current + 130;
                        if (probe != 15) {
                            if (probe != 33) {
                                if (probe != 107) {
                                    if (probe != 133) {
                                        continue;
                                    }
                                    while (true) {
                                        flowStateA = (flowStateA + current) * 125 >> 74;
                                    }
                                }
                                flowStateA = current % 3 + current;
                            }
                            while (true) {
                                flowStateA = (flowStateA ^ 0x4ce) + current;
                            }
                        }
                        while (true) {
                            flowStateA = (flowStateA >> 76) + current;
                        }
                    }
                }
                // (flowStateB ^ 0xe8f) is 0 at 3727, so the label is read directly after the row
                // is fetched.
                if ((flowStateB ^ 0xe8f) != 0) {
                    while (flowStateB + 52 != 55) {
                    }
                    while (true) {
                        flowStateB = flowStateB % 39 % 126;
                        if ((flowStateA ^ 0x2266) != 0) {
                            while (true) {
                                int current = flowStateA;
                                int probe = current + 91;
                                if (probe != 83) {
                                    if (probe != 203) {
                                        if (probe == 210) {
                                            flowStateA = (current % 72 ^ 0xba5) >> 31;
                                            break;
                                        }
                                        if (probe != 397) {
                                            continue;
                                        }
                                        flowStateA = (current >> 118) * 85 % 42;
                                    }
                                    flowStateA = (flowStateA >> 73) + current;
                                    continue;
                                }
                                while (true) {
                                    flowStateA = flowStateA * 29 + current >> 65;
                                }
                            }
                        }
                    }
                }
                // getString(1) throws if a row has no element 1. Rows added by this method always
                // have one, set by put(1, key) below.
                String entryKey = entry.getString(1);

                if (key.equals(entryKey)) {
                    JSONArray target = entry.getJSONArray(2);
                    JSONArray source = input.getJSONArray(2);
                    // Only the items are copied into the matched row; input itself is not added to
                    // output on this path.
                    appendAll(target, source);
                    return;
                }

                i++;
                if (flowStateA <= 8805) {
                    while (true) {
                        int current = flowStateA;
                        int probe = current + 39;
                        if (probe != 89) {
                            if (probe != 168) {
                                continue;
                            }
                            flowStateA = current >> 122 ^ 0x723;
                            continue;
                        }
                        flowStateA = (current ^ 0x1367) + current + current;
                    }
                }
            }
        }

        // Overwrites input's own label before storing it. Callers pass a name from buildKeyName,
        // so the stored label is the renamed one.
        input.put(1, key);
        output.put(input);
    }

    /**
     * Per-key counter kept in data. A missing key starts at 0; when incrementOnly is true the
     * count is raised by one, stored and then returned. For a fresh key, a call with true returns
     * 1 and leaves 1, while a call with false returns 0 and leaves 0. A later false call returns
     * whatever the last true call stored.
     */
    private static int countOccurrence(Map<String, Integer> data, String key, boolean incrementOnly) {
        if (!data.containsKey(key)) {
            if ((flowStateA ^ 0x2266) != 0) {
                while (true) {
                    int probe = flowStateA + 143;
                    if (probe != 37) {
                        if (probe != 136) {
                            if (probe != 258) {
                                continue;
                            }
                        } else {
                            flowStateA = (flowStateA ^ 0x1449) % 16;
                        }
                        while (true) {
                            flowStateA = flowStateA >> 29 ^ 0xcea;
                            flowStateA = (flowStateA ^ 0x1449) % 16;
                        }
                    }
                    while (true) {
                        flowStateA = (flowStateA ^ 0xbc8) * 53;
                    }
                }
            }
            // Seeding 0 means the data.get below always finds a value to unbox.
            data.put(key, 0);
            if ((flowStateA ^ 0x2266) != 0) {
                int current;
                do {
                    current = flowStateA;
                } while (current + 26 != 25);
                while (true) {
                    flowStateA = ((flowStateA ^ 0x44e) + current) * 43;
                }
            }
        }

        Integer count = data.get(key);
        // flowStateB <= 3726 is false at 3727, so this block is skipped and count goes straight to
        // the increment test.
        if (flowStateB <= 3726) {
            if ((flowStateA ^ 0x2266) != 0) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 65;
                    if (probe != 37) {
                        if (probe != 140) {
                            continue;
                        }
                        flowStateA = current * 82 % 61;
                    }
                    flowStateA = flowStateA * 114 + current;
                    break;
                }
            }
            int settled;
            while (true) {
                settled = flowStateB;
                int probe = settled + 39;
                if (probe == 37) {
                    break;
                }
                if (probe != 234) {
                    if (probe != 251) {
                        continue;
                    }
                    flowStateB = (settled + settled) % 60;
                    continue;
                }
                flowStateB = (settled ^ 0x13c4) % 14;
                if ((flowStateA ^ 0x2266) != 0) {
                    while (true) {
                        int current = flowStateA;
                        int innerProbe = current + 65;
                        if (innerProbe != 37) {
                            if (innerProbe != 140) {
                                continue;
                            }
                            flowStateA = current * 82 % 61;
                        }
                        flowStateA = flowStateA * 114 + current;
                        break;
                    }
                }
            }
            while (true) {
                int current = flowStateB;
                if ((flowStateA ^ 0x2266) != 0) {
                    while (true) {
                        int inner = flowStateA;
                        int probe = inner + 117;
                        int next;
                        if (probe != 20) {
                            if (probe != 47) {
                                if (probe != 219) {
                                    if (probe != 226) {
                                        continue;
                                    }
                                    flowStateA = (inner % 25 >> 62) * 119;
                                    break;
                                }
                                flowStateA = (inner + inner) % 61;
                            }
                            next = (flowStateA ^ 0x7c0) % 51;
                        } else {
                            next = inner * 3456;
                        }
                        flowStateA = next;
                    }
                }
                flowStateB = (current ^ 0x9d9) + settled + settled;
                if ((flowStateA ^ 0x2266) != 0) {
                    while (true) {
                        int inner = flowStateA;
                        int probe = inner + 78;
                        if (probe != 4) {
                            if (probe != 60) {
                                continue;
                            }
                            while (true) {
                                flowStateA ^= 0x1b8;
                            }
                        }
                        flowStateA = (inner * 17 >> 31) + inner;
                        break;
                    }
                }
            }
        }

        // Example: stored 2 with incrementOnly true → incremented is 3, 3 is written back, and 3
        // is returned.
        if (incrementOnly) {
            int incremented = count + 1;
            if (flowStateA <= 8805) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 52;
                    if (probe != 6) {
                        if (probe == 42) {
                            while (true) {
                                flowStateA = (flowStateA + current) % 29;
                            }
                        }
                        if (probe != 223) {
                            continue;
                        }
                    } else {
                        flowStateA = current * 67 % 8;
                    }
                    flowStateA = (flowStateA >> 39) % 21;
                }
            }
            // count is reassigned so that the return reports the new value, not the one read
            // before the increment.
            count = incremented;
            data.put(key, count);
        }
        return count;
    }

    /**
     * Records key on first sight and reports whether it was already there: false the first time,
     * true on every later call with the same key. Only key presence matters; the stored true is
     * never read.
     */
    private static boolean markSeen(Map<String, Boolean> data, String key) {
        if (!data.containsKey(key)) {
            data.put(key, true);
            return false;
        }
        return true;
    }

    /**
     * Fixed int transform: subtract 15029, XOR 0x1aa5, subtract 38726, XOR 0xf6b, add 23527, all
     * with wrapping int arithmetic. Example: 55989 → 40960 (0xA000) → 0xBAA5 = 47781 → 9055
     * (0x235F) → 0x2C34 = 11316 → 34843. Both guards test a snapshot of flowStateA taken on entry.
     * At 8806 both are false, so the result depends on base alone.
     */
    static int mixInt(int base) {
        // 15013 and 16 together subtract 15029.
        int result = base - 15013 - 16;
        int snapshot = flowStateA;
        if (snapshot <= 8805) {
            while (flowStateA + 26 != 6) {
            }
            while (true) {
                flowStateA = (flowStateA >> 30) * 42;
            }
        }
        result = result ^ 0x1aa5;
        // 8806 ^ 0x2266 is 0, so this second guard is skipped as well.
        if ((snapshot ^ 0x2266) != 0) {
            int current;
            do {
                current = flowStateA;
            } while (current + 13 != 78);
            while (true) {
                flowStateA = (flowStateA + current) % 10;
            }
        }

        // Subtractions may pass below Integer.MIN_VALUE; Java int arithmetic wraps around instead
        // of throwing.
        result = result - 38726;

        result = result ^ 0xf6b;
        result = result + 23527;
        return result;
    }

    /**
     * Fills each string field from StringCipher.xorWithSBox, giving every call a literal and its
     * own offset, from 0 up to 182. The fields are set in two runs around a guard on flowStateB.
     * Because flowStateB <= 3726 is false at its initial 3727, control passes straight from the
     * extraKey assignment to the attrKey assignment. The whole sequence therefore runs to the end
     * and fills every field.
     */
    static void initStrings(boolean ignored) {
        separator = StringCipher.xorWithSBox("", 0);
        pairFormatSource = StringCipher.xorWithSBox("", 10);
        nameFormat = StringCipher.xorWithSBox("", 19);
        suffix = StringCipher.xorWithSBox("", 34);
        refKey = StringCipher.xorWithSBox("", 42);
        valueKey = StringCipher.xorWithSBox("", 58);
        baseKey = StringCipher.xorWithSBox("", 64);
        overflowMsg = StringCipher.xorWithSBox("", 69);
        tagKey = StringCipher.xorWithSBox("", 80);
        extraKey = StringCipher.xorWithSBox("", 87);
        // Skipped at 3727; the remaining assignments follow directly.
        if (flowStateB <= 3726) {
            if (flowStateA <= 8805) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 26;
                    if (probe != 5) {
                        if (probe != 15) {
                            continue;
                        }
                        flowStateA = current % 94 ^ 0x123c;
                        break;
                    }
                    while (true) {
                        flowStateA = (flowStateA * 85 ^ 0xad5) >> 34;
                    }
                }
            }
            while (true) {
                int current = flowStateB;
                int probe = current + 13;
                if (probe == 69) {
                    break;
                }
                if (probe != 167) {
                    continue;
                }
                do {
                    flowStateB = flowStateB + current >> 71;
                } while (flowStateA > 8805);
                while (true) {
                    int inner = flowStateA;
                    if (inner + 52 != 87) {
                        continue;
                    }
                    flowStateA = inner % 92 + inner;
                }
            }
            do {
                flowStateB = flowStateB >> 95 ^ 0x147c;
            } while ((flowStateA ^ 0x2266) == 0);
            while (true) {
                int current = flowStateA;
                int probe = current + 39;
                if (probe == 56) {
                    break;
                }
                if (probe != 251) {
                    if (probe != 378) {
                        if (probe != 551) {
                            continue;
                        }
                        flowStateA = current % 51 ^ 0xbe5;
                        break;
                    }
                    flowStateA = current % 35 % 125 + current;
                }
                while (true) {
                    flowStateA = (flowStateA ^ 0x109) * 49;
                }
            }
            while (true) {
                flowStateA = (flowStateA ^ 0x87d) >> 80;
            }
        }
        // Fields from here on are used by the merge paths and by isEmptyEntry: attrKey, itemKey,
        // paramKey, flagKey, nodeKey, indexKey, listKey, stateKey, and both messages.
        attrKey = StringCipher.xorWithSBox("", 98);
        finalKey = StringCipher.xorWithSBox("", 105);
        nodeKey = StringCipher.xorWithSBox("", 110);
        stateKey = StringCipher.xorWithSBox("", 120);
        flagKey = StringCipher.xorWithSBox("", 131);
        listKey = StringCipher.xorWithSBox("", 138);
        indexKey = StringCipher.xorWithSBox("", 148);
        itemKey = StringCipher.xorWithSBox("", 150);
        paramKey = StringCipher.xorWithSBox("", 156);
        missingEntryMsg = StringCipher.xorWithSBox("", 166);
        duplicateEntryMsg = StringCipher.xorWithSBox("", 182);
    }

    /**
     * Returns the first object in array that has any value under key, or null. opt returns null
     * only for an absent key, so a key mapped to JSONObject.NULL still counts as present. Each
     * element must be a JSONObject or getJSONObject throws. Both guards in the loop are false at
     * the initial state values, so each pass reduces to fetch, test, advance.
     */
    private static JSONObject findObjectWithKey(JSONArray array, String key) throws JSONException {
        int i = 0;
        while (i < array.length()) {
            JSONObject object;
            int snapshot = flowStateA;
            if (snapshot <= 8805) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 26;
                    if (probe == 63) {
                        break;
                    }
                    if (probe != 73) {
                        continue;
                    }
                    flowStateA = (current + current) * 3 + current;
                }
                while (true) {
                    flowStateA = (flowStateA * 114 >> 59) % 74;
                }
            }
            if ((flowStateB ^ 0xe8f) != 0) {
                if ((snapshot ^ 0x2266) == 0) {
                    while (true) {
                        int current = flowStateB;
                        if (current + 52 != 4) {
                            continue;
                        }
                        flowStateB = current ^ 0x1e01;
                        if ((flowStateA ^ 0x2266) != 0) {
                            break;
                        }
                    }
                }
                while (true) {
                    int current = flowStateA;
                    int probe = current + 65;
                    int next;
                    if (probe != 61) {
                        if (probe != 231) {
                            continue;
                        }
                        next = (current % 114 >> 112) * 5;
                    } else {
                        next = current ^ 0x50b;
                    }
                    flowStateA = next;
                }
            }
            object = array.getJSONObject(i);
            if (flowStateA <= 8805) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 104;
                    if (probe != 6) {
                        if (probe != 145) {
                            if (probe != 168) {
                                continue;
                            }
                            while (true) {
                                flowStateA = ((flowStateA ^ 0x6aa) >> 92) % 48;
                            }
                        }
                        flowStateA = (current ^ 0x5b9) >> 83;
                    }
                    while (true) {
                        flowStateA = (flowStateA + current) * 7 ^ 0xd86;
                    }
                }
            }
            // The first match wins. When several objects hold key, mergeEntries updates only the
            // earliest one.
            if (object.opt(key) != null) {
                return object;
            }
            i++;
            if ((flowStateA ^ 0x2266) != 0) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 39;
                    if (probe != 7) {
                        if (probe != 198) {
                            if (probe != 270) {
                                if (probe != 322) {
                                    continue;
                                }
                                flowStateA = current % 75 + current;
                            }
                            while (true) {
                                flowStateA = (flowStateA * 26 >> 103) + current;
                            }
                        }
                    } else {
                        flowStateA = current >> 18;
                    }
                    while (true) {
                        flowStateA = (flowStateA ^ 0xd0f) >> 17;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Appends four named arrays from input onto the same-named arrays in output, in order:
     * itemKey, paramKey, valueKey, flagKey. getJSONArray throws if either object lacks one of
     * them. Appends done before the failing step are not undone, so output can be left partly
     * merged.
     */
    private static void mergeSections(JSONObject output, JSONObject input) throws JSONException {
        JSONArray target = output.getJSONArray(itemKey.intern());
        JSONArray source = input.getJSONArray(itemKey.intern());
        appendAll(target, source);

        // str holds paramKey, so this second append pairs the paramKey arrays of the two objects.
        String str = paramKey;
        if ((flowStateA ^ 0x2266) != 0) {
            while (true) {
                int current = flowStateA;
                int probe = current + 91;
                if (probe != 29) {
                    if (probe != 153) {
                        continue;
                    }
                } else {
                    flowStateA = flowStateA + current + current ^ 0x1010;
                }
                while (true) {
                    flowStateA = flowStateA % 22 % 41;
                    flowStateA = flowStateA + current + current ^ 0x1010;
                }
            }
        }
        target = output.getJSONArray(str.intern());
        source = input.getJSONArray(paramKey.intern());
        appendAll(target, source);
        // (flowStateB ^ 0xe8f) is 0 at 3727, so this block is skipped and the valueKey append
        // follows directly.
        if ((flowStateB ^ 0xe8f) != 0) {
            while (true) {
                int current = flowStateB;
                int probe = current + 13;
                settle:
                {
                    if (probe != 58) {
                        if (probe == 240) {
                            while (true) {
                                flowStateB = flowStateB + current >> 29;
                            }
                        }
                        if (probe != 424) {
                            if (probe != 566) {
                                continue;
                            }
                            break settle;
                        }
                    } else {
                        flowStateB = (current ^ 0x13c3) % 35;
                    }
                    flowStateB = (flowStateB ^ 0x44f) * 111;
                    if (flowStateA <= 8805) {
                        break;
                    }
                }
                do {
                    flowStateB = (flowStateB ^ 0x9a7) % 8 >> 30;
                } while (flowStateA > 8805);
                break;
            }
            while (true) {
                int current = flowStateA;
                int probe = current + 78;
                if (probe == 73) {
                    break;
                }
                if (probe != 145) {
                    continue;
                }
                flowStateA = (current ^ 0x157a) * 34 ^ 0x11b5;
            }
            while (true) {
                flowStateA = flowStateA * 83 % 27 >> 95;
            }
        }

        target = output.getJSONArray(valueKey.intern());
        source = input.getJSONArray(valueKey.intern());
        appendAll(target, source);

        target = output.getJSONArray(flagKey.intern());
        source = input.getJSONArray(flagKey.intern());
        appendAll(target, source);
    }

    /**
     * Replaces each object in data with a copy whose keys have passed through buildKeyName with
     * rowKey and occurrence; values are carried over unchanged. The copy is written back at the
     * same index, so data keeps its length and order. If two old keys map to one new name, put
     * keeps whichever comes last in keys() iteration order. Every element must be a JSONObject.
     */
    private static void renameKeys(JSONArray data, String rowKey, int occurrence, boolean prefixed) throws JSONException {
        int i = 0;
        while (i < data.length()) {
            JSONObject original = data.getJSONObject(i);
            // A fresh object is built because renaming entries inside original while iterating its
            // keys could disturb the iterator.
            JSONObject renamed = new JSONObject();

            Iterator<String> iterator = original.keys();

            while (iterator.hasNext()) {
                String oldKey = iterator.next();
                Object value = original.get(oldKey);
                // All keys of one block get the same prefix and occurrence, so keys differ only by
                // the part kept before the separator.
                String newKey = buildKeyName(oldKey, rowKey, occurrence, prefixed);
                renamed.put(newKey, value);
                if ((flowStateB ^ 0xe8f) != 0) {
                    if (flowStateA <= 8805) {
                        while (true) {
                            int current = flowStateA;
                            int probe = current + 52;
                            if (probe == 45) {
                                flowStateA = (current + current ^ 0x14b4) % 120;
                                break;
                            }
                            if (probe != 57) {
                                if (probe == 74) {
                                    break;
                                }
                                if (probe != 201) {
                                    continue;
                                }
                                flowStateA = current * 14 ^ 0xcf2;
                            }
                            flowStateA = (flowStateA ^ 0x1237) * 78 >> 66;
                        }
                        while (true) {
                            flowStateA = (flowStateA ^ 0x1b9f) >> 51;
                        }
                    }
                    int current;
                    do {
                        current = flowStateB;
                    } while (current + 39 != 70);
                    flowStateB = (current ^ 0xe57) + current + current;
                    if ((flowStateA ^ 0x2266) != 0) {
                        int inner;
                        do {
                            inner = flowStateA;
                        } while (inner + 39 != 58);
                        flowStateA = (inner >> 110) + inner;
                    }
                }
            }

            // put(index, value) overwrites the existing slot rather than inserting, so later
            // indexes are unaffected.
            data.put(i, renamed);
            i++;
        }
    }

    /**
     * Cuts raw at the first occurrence of separator and keeps the part before it. With formatted
     * true it then applies nameFormatWithIndex to prefix, the cut name and index; otherwise it
     * applies pairFormat to prefix and the cut name. Example: raw made of A + separator + B
     * becomes A, and index 3 with formatted true gives String.format(nameFormatWithIndex, prefix,
     * A, 3). A raw key without the separator is used whole.
     */
    private static String buildKeyName(String raw, String prefix, int index, boolean formatted) {
        int pos = raw.indexOf(separator.intern());
        // No separator in raw: the whole key is kept. The guards in this branch are all false at
        // the initial state values.
        if (pos == -1) {
            int snapshot = flowStateA;
            if (snapshot <= 8805) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 26;
                    if (probe != 82) {
                        if (probe != 182) {
                            if (probe != 349) {
                                if (probe != 406) {
                                    continue;
                                }
                                flowStateA = (current ^ 0xe75) * 92;
                                continue;
                            }
                            while (true) {
                                flowStateA = (flowStateA + current) % 23 ^ 0xe1b;
                            }
                        }
                        while (true) {
                            flowStateA = (flowStateA ^ 0x86c) + current;
                        }
                    }
                    while (true) {
                        flowStateA = flowStateA * 7820 ^ 0x69d;
                    }
                }
            }
            int stateSnapshot = flowStateB;
            if (snapshot <= 8805) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 312;
                    if (probe != 95) {
                        if (probe != 270) {
                            continue;
                        }
                        while (true) {
                            flowStateA >>= 23;
                        }
                    }
                    flowStateA = (current ^ 0xfe0) % 5;
                    break;
                }
            }
            if (stateSnapshot <= 3726) {
                while (true) {
                    int current = flowStateB;
                    int probe = current + 26;
                    if (probe != 2) {
                        if (probe == 180) {
                            flowStateB = current * 94 ^ 0x3ef;
                            if (flowStateA <= 8805) {
                                while (flowStateA + 247 != 81) {
                                }
                                while (true) {
                                    flowStateA = flowStateA >> 17 ^ 0xab1;
                                }
                            }
                            break;
                        }
                        if (probe != 280) {
                            if (probe != 402) {
                                continue;
                            }
                            flowStateB = flowStateB * 100 % 86;
                        }
                    } else {
                        flowStateB = current * 79 >> 122;
                        flowStateB = flowStateB * 100 % 86;
                    }
                    while (true) {
                        flowStateB = flowStateB % 19 >> 31 ^ 0x145a;
                        flowStateB = flowStateB * 100 % 86;
                    }
                }
            }
        } else {
            // substring(0, pos) drops the separator and everything after it.
            raw = raw.substring(0, pos);
        }
        // formatted decides whether the occurrence index becomes part of the name.
        if (formatted) {
            String format = nameFormatWithIndex;
            int snapshot = flowStateA;
            if (snapshot <= 8805) {
                int current;
                while (true) {
                    current = flowStateA;
                    int probe = current + 52;
                    if (probe == 9) {
                        break;
                    }
                    int next;
                    if (probe != 46) {
                        if (probe != 204) {
                            continue;
                        }
                        next = (current ^ 0x1511) % 25;
                    } else {
                        next = (current >> 72) % 8 % 117;
                    }
                    flowStateA = next;
                }
                while (true) {
                    flowStateA = flowStateA % 13 * 89 + current;
                }
            }
            if ((snapshot ^ 0x2266) != 0) {
                while (flowStateA + 325 != 46) {
                }
                while (true) {
                    flowStateA ^= 0x1f4e;
                }
            }
            // index is boxed for the third argument. String.format throws if the format's
            // conversions do not fit prefix, name and an Integer.
            String result = String.format(format, prefix, raw, index);
            // (flowStateB ^ 0xe8f) is 0 at 3727, so result is returned without further steps.
            if ((flowStateB ^ 0xe8f) != 0) {
                while (true) {
                    int current = flowStateB;
                    int probe = current + 52;
                    if (probe == 21) {
                        break;
                    }
                    if (probe != 23) {
                        if (probe == 104) {
                            while (true) {
                                int mixed = flowStateB ^ 0x79c;
                                int inner = flowStateA;
                                if ((inner ^ 0x2266) != 0) {
                                    while (flowStateA + 234 != 34) {
                                    }
                                    while (true) {
                                        flowStateA = flowStateA >> 85 ^ 0x1047;
                                    }
                                }
                                flowStateB = mixed * 1886;
                                if ((inner ^ 0x2266) != 0) {
                                    while (true) {
                                        int deep = flowStateA;
                                        int deepProbe = deep + 208;
                                        if (deepProbe != 42) {
                                            if (deepProbe != 75) {
                                                if (deepProbe != 140) {
                                                    if (deepProbe != 250) {
                                                        continue;
                                                    }
                                                    flowStateA = deep * 35 >> 57 >> 123;
                                                    break;
                                                }
                                                flowStateA = deep % 83 % 106 + deep;
                                                continue;
                                            }
                                        } else {
                                            flowStateA = deep % 11 >> 20;
                                        }
                                        flowStateA = flowStateA >> 115 ^ 0xeea;
                                    }
                                }
                            }
                        }
                        if (probe != 259) {
                            continue;
                        }
                    } else {
                        flowStateB = (current >> 109) % 9;
                        if ((flowStateA ^ 0x2266) != 0) {
                            while (true) {
                                int inner = flowStateA;
                                int innerProbe = inner + 221;
                                if (innerProbe != 2) {
                                    if (innerProbe != 86) {
                                        continue;
                                    }
                                    flowStateA = inner * 21 % 2 >> 18;
                                    break;
                                }
                                while (true) {
                                    flowStateA = flowStateA % 28 % 69;
                                }
                            }
                        }
                    }
                    flowStateB = flowStateB % 13 >> 45 ^ 0x1078;
                    if (flowStateA <= 8805) {
                        while (true) {
                            int inner = flowStateA;
                            int innerProbe = inner + 169;
                            if (innerProbe != 95) {
                                if (innerProbe != 198) {
                                    continue;
                                }
                            } else {
                                flowStateA = inner + inner ^ 0x12dc;
                            }
                            while (true) {
                                flowStateA = (flowStateA >> 110) + inner;
                            }
                        }
                    }
                }
                while (true) {
                    int current = flowStateB;
                    if (flowStateA <= 8805) {
                        while (true) {
                            int inner = flowStateA;
                            int innerProbe = inner + 286;
                            if (innerProbe != 59) {
                                if (innerProbe != 222) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = (flowStateA >> 21) % 54;
                                }
                            }
                            flowStateA = (inner ^ 0xde7) + inner;
                            break;
                        }
                    }
                    flowStateB = ((current ^ 0xf79) >> 67) * 23;
                }
            }
            return result;
        }
        // index is not used here, so rows from different occurrences of one id get identical names
        // and land on the same output objects.
        return String.format(pairFormat, prefix, raw);
    }

    /**
     * Folds one-key objects from input into output. Each key of each input object is renamed by
     * buildKeyName. With formatted false, the first output object already holding that name is
     * updated, by adding integers when mergeCounters is true or by overwriting otherwise; only a
     * miss creates a new object. With formatted true, every key becomes a new one-key object.
     * Example: output [{K:2}], value 3 under a key that renames to K, mergeCounters true →
     * [{K:5}].
     */
    private static void mergeEntries(JSONArray output, JSONArray input, String prefix, int index, boolean mergeCounters, boolean formatted) throws JSONException {

        for (int i = 0; i < input.length(); i++) {
            JSONObject source = input.getJSONObject(i);

            Iterator<String> iterator = source.keys();

            while (true) {
                // 8806 <= 8805 is false, so each pass goes straight to the iterator check.
                if (flowStateA <= 8805) {
                    while (true) {
                        int current = flowStateA;
                        int probe = current + 26;
                        int next;
                        if (probe != 45) {
                            if (probe != 216) {
                                if (probe != 366) {
                                    if (probe != 419) {
                                        continue;
                                    }
                                    break;
                                }
                                next = current >> 94 ^ 0xfff;
                            } else {
                                next = (current + current ^ 0x11f7) >> 48;
                            }
                        } else {
                            next = current * 4000 % 81;
                        }
                        flowStateA = next;
                        break;
                    }
                    while (true) {
                        flowStateA = flowStateA % 116 * 29;
                    }
                }
                if (!iterator.hasNext()) {
                    break;
                }

                String raw = iterator.next();
                // value can be any JSON type; the sum below needs an Integer.
                Object value = source.get(raw);

                String key = buildKeyName(raw, prefix, index, formatted);
                JSONObject found;
                if (!formatted) {
                    // The lookup uses the renamed key, so it matches names produced by renameKeys
                    // for the first row with this name.
                    found = findObjectWithKey(output, key);

                    if (found != null) {
                        if (mergeCounters) {
                            // The cast throws ClassCastException when value is not an Integer.
                            // getInt throws JSONException when the stored value cannot be read as
                            // an int.
                            int total = found.getInt(key) + (Integer) value;
                            found.put(key, total);
                        } else {
                            // Without counters the newest block's value replaces the earlier one
                            // under the same name.
                            found.put(key, value);
                        }
                    }
                } else {
                    // No lookup is made on this path; found stays null so the block below always
                    // adds a new object.
                    found = null;
                }

                // A new object holds only this one key and is appended at the end, so output grows
                // by one element per unmatched key.
                if (found == null) {
                    found = new JSONObject();
                    found.put(key, value);
                    output.put(found);
                }
                // At 3727 this block is skipped and the loop moves to the next key.
                if ((flowStateB ^ 0xe8f) != 0) {
                    if (flowStateA <= 8805) {
                        while (true) {
                            int current = flowStateA;
                            int probe = current + 65;
                            if (probe != 62) {
                                if (probe != 212) {
                                    if (probe != 278) {
                                        continue;
                                    }
                                    flowStateA = ((current >> 21) + current) * 28;
                                    continue;
                                }
                                while (true) {
                                    flowStateA = flowStateA % 117 ^ 0x57b;
                                }
                            }
                            while (true) {
                                flowStateA = (flowStateA + current >> 55) * 85;
                            }
                        }
                    }
                    while (true) {
                        int current = flowStateB;
                        int probe = current + 78;
                        if (probe != 25) {
                            if (probe == 194) {
                                do {
                                    flowStateB = (flowStateB * 33 >> 124) + current;
                                } while (flowStateA > 8805);
                                while (true) {
                                    int inner = flowStateA;
                                    int innerProbe = inner + 143;
                                    if (innerProbe != 78) {
                                        if (innerProbe != 268) {
                                            if (innerProbe != 361) {
                                                if (innerProbe != 550) {
                                                    continue;
                                                }
                                                flowStateA = (inner >> 122) % 122;
                                            }
                                            while (true) {
                                                flowStateA = flowStateA % 4 >> 62 >> 10;
                                            }
                                        }
                                        flowStateA = (inner % 108 >> 18) % 5;
                                    }
                                    flowStateA = (flowStateA ^ 0xf91) * 22;
                                }
                            }
                            if (probe == 265) {
                                while (true) {
                                    flowStateB = (flowStateB + current) % 5 % 59;
                                    if (flowStateA <= 8805) {
                                        while (true) {
                                            int inner = flowStateA;
                                            int innerProbe = inner + 156;
                                            if (innerProbe != 95) {
                                                if (innerProbe != 290) {
                                                    continue;
                                                }
                                                flowStateA = inner * 67 >> 125 >> 21;
                                            }
                                            flowStateA = (flowStateA ^ 0x731) * 5;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (probe != 390) {
                                continue;
                            }
                        } else {
                            flowStateB = (current >> 3) + current;
                            if ((flowStateA ^ 0x2266) != 0) {
                                int inner;
                                do {
                                    inner = flowStateA;
                                } while (inner + 169 != 52);
                                flowStateA = (inner ^ 0x549) >> 110 ^ 0x1548;
                            }
                        }
                        while (true) {
                            flowStateB = flowStateB + current + current ^ 0x845;
                        }
                    }
                }
            }

            // flowStateB <= 3726 is false at 3727, so nothing runs between input objects.
            if (flowStateB <= 3726) {
                if ((flowStateA ^ 0x2266) != 0) {
                    while (true) {
                        int current = flowStateA;
                        int probe = current + 91;
                        if (probe != 97) {
                            if (probe != 185) {
                                if (probe == 214) {
                                    while (true) {
                                        flowStateA = (flowStateA * 65 >> 124) + current;
                                    }
                                }
                                if (probe != 218) {
                                    continue;
                                }
                            } else {
                                flowStateA = current * 38 ^ 0xbeb;
                            }
                            while (true) {
                                flowStateA = (flowStateA * 81 ^ 0x13ed) + current;
                            }
                        }
                        flowStateA = (current ^ 0x8aa) * 108 % 120;
                    }
                }
                int current;
                do {
                    current = flowStateB;
                } while (current + 91 != 7);
                flowStateB = current % 75 ^ 0x9c5;
                if ((flowStateA ^ 0x2266) != 0) {
                    while (true) {
                        int inner = flowStateA;
                        int probe = inner + 78;
                        if (probe != 25) {
                            if (probe != 167) {
                                if (probe != 236) {
                                    continue;
                                }
                            } else {
                                flowStateA = flowStateA >> 29 >> 72;
                            }
                            while (true) {
                                flowStateA = (flowStateA % 72 >> 30) + inner;
                                flowStateA = flowStateA >> 29 >> 72;
                            }
                        }
                        flowStateA = inner >> 113 >> 26;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Appends each element of input to the end of output, keeping input's order; input itself is
     * only read. An empty input leaves output unchanged. The guard in the loop is false at
     * flowStateB 3727, so each pass is only the put and the increment.
     */
    private static void appendAll(JSONArray output, JSONArray input) throws JSONException {
        int i = 0;
        while (i < input.length()) {
            output.put(input.get(i));
            i++;
            if (flowStateB <= 3726) {
                if (flowStateA <= 8805) {
                    while (true) {
                        int current = flowStateA;
                        int probe = current + 39;
                        if (probe != 70) {
                            if (probe != 82) {
                                continue;
                            }
                        } else {
                            flowStateA = (current >> 77) * 3;
                        }
                        flowStateA = (flowStateA + current) % 125;
                    }
                }
                int current;
                do {
                    current = flowStateB;
                } while (current + 26 != 67);
                flowStateB = current % 102 * 16;
                if (flowStateA <= 8805) {
                    while (true) {
                        int inner = flowStateA;
                        int probe = inner + 65;
                        if (probe != 14) {
                            if (probe != 37) {
                                continue;
                            }
                            while (true) {
                                flowStateA = (flowStateA ^ 0x9cd) >> 107 >> 55;
                            }
                        }
                        while (true) {
                            flowStateA = (flowStateA >> 13) + inner >> 16;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports whether a block carries no content. It returns false as soon as hasBaseEntry finds a
     * base-type row, or when the attr row's element-1 object has a non-empty itemKey, paramKey,
     * valueKey or flagKey array. It returns true otherwise, including when the block has no attr
     * row. Checks stop at the first non-empty list; getJSONArray throws if a list reached in that
     * order is absent.
     */
    private static boolean isEmptyEntry(JSONArray entry) throws JSONException {
        JSONObject nested;
        JSONArray list;

        // A base-type row alone makes the block count as having content, whatever the attr row
        // holds.
        if (hasBaseEntry(entry)) {
            return false;
        }

        // The attr row is found by element 0, like every row lookup in this class.
        JSONArray attrEntry = findEntryByName(entry, attrKey.intern());
        if (attrEntry != null) {

            nested = attrEntry.getJSONObject(1);

            String itemName = itemKey.intern();
            if ((flowStateA ^ 0x2266) != 0) {
                int current;
                while (true) {
                    current = flowStateA;
                    int probe = current + 208;
                    int next;
                    if (probe != 67) {
                        if (probe == 85) {
                            break;
                        }
                        if (probe != 123) {
                            if (probe != 203) {
                                continue;
                            }
                            flowStateA = current % 23 + current + current;
                            continue;
                        }
                        next = (flowStateA + current) * 46;
                    } else {
                        next = current ^ 0xa34;
                    }
                    flowStateA = next;
                    break;
                }
                while (true) {
                    flowStateA = flowStateA % 98 ^ 0x928;
                    flowStateA = (flowStateA + current) * 46;
                }
            }
            // nested holds the four lists that mergeSections combines, so emptiness here means a
            // later merge would add nothing.
            list = nested.getJSONArray(itemName);
            if (list.length() > 0) {
                return false;
            }

            list = nested.getJSONArray(paramKey.intern());
            if (list.length() > 0) {
                return false;
            }

            list = nested.getJSONArray(valueKey.intern());
            // At 3727 this block is skipped and the valueKey list is tested right away.
            if ((flowStateB ^ 0xe8f) != 0) {
                while (true) {
                    int current = flowStateB;
                    int snapshot = flowStateA;
                    if (snapshot <= 8805) {
                        while (true) {
                            int inner = flowStateA;
                            int probe = inner + 195;
                            if (probe != 75) {
                                if (probe != 241) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = (flowStateA + inner) % 89;
                                }
                            }
                            while (true) {
                                flowStateA = (flowStateA ^ 0x8e2) % 48;
                            }
                        }
                    }
                    if (current + 91 != 64) {
                        continue;
                    }
                    if ((snapshot ^ 0x2266) != 0) {
                        int inner;
                        while (true) {
                            inner = flowStateA;
                            int probe = inner + 143;
                            if (probe == 80) {
                                break;
                            }
                            if (probe != 268) {
                                continue;
                            }
                            flowStateA = (inner + inner) * 76 + inner;
                        }
                        flowStateA = inner % 71 * 122;
                    }
                    flowStateB = (current * 76 ^ 0x121c) + current;
                    if (flowStateA <= 8805) {
                        while (true) {
                            int inner = flowStateA;
                            int probe = inner + 117;
                            if (probe != 71) {
                                if (probe != 159) {
                                    continue;
                                }
                                flowStateA = (inner + inner) * 22;
                                break;
                            }
                            while (true) {
                                flowStateA = (flowStateA + inner) * 3 >> 54;
                            }
                        }
                    }
                }
            }
            if (list.length() > 0) {
                return false;
            }

            list = nested.getJSONArray(flagKey.intern());
            // 8806 <= 8805 is false, so the flagKey list is tested right away.
            if (flowStateA <= 8805) {
                while (true) {
                    int current = flowStateA;
                    if (current + 78 != 57) {
                        continue;
                    }
                    flowStateA = current * 70 + current;
                }
            }
            if (list.length() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses each string in data as a JSON array of rows, each row naming itself in element 0, and
     * folds all blocks into one map from row name to merged row. A block's id is element 2 of its
     * id row. The first row of each name is stored, renamed or wrapped for some names. Later rows
     * with that name are combined by name-specific rules or dropped. base holds the number read
     * from the single base-value row and offsets later rows.
     */
    private static Map<String, JSONArray> mergeJsonLists(List<String> data, boolean keepName) throws Exception {
        // Maps a row name to its merged row or list of rows. The stored values are the parsed
        // input arrays themselves and are changed by later merges.
        Map<String, JSONArray> merged = new HashMap<>();
        // Occurrence counts per block id, maintained by countOccurrence.
        Map<String, Integer> counters = new HashMap<>();
        // Block ids already met, maintained by markSeen.
        Map<String, Boolean> tracker = new HashMap<>();

        // -1 means no block has supplied the base value yet. A second supplier throws
        // duplicateEntryMsg.
        long base = -1L;
        Iterator<String> iterator = data.iterator();

        while (iterator.hasNext()) {
            // new JSONArray(String) throws JSONException on text that is not a JSON array, which
            // aborts the whole merge.
            JSONArray block = new JSONArray(iterator.next());
            // Every block must contain a row named by this literal; element 2 of that row is the
            // block id.
            JSONArray meta = findEntryByName(block, "".intern());
            if (meta == null) {
                throw new Exception(missingEntryMsg.intern());
            }

            // getString(2) throws if the id row has no element 2.
            String id = meta.getString(2);
            // A block whose id was already seen and that carries no content is skipped.
            if (markSeen(tracker, id) && isEmptyEntry(block)) {
                // At 3727 this block is skipped, and continue moves on to the next block.
                if ((flowStateB ^ 0xe8f) != 0) {
                    while (true) {
                        int current = flowStateB;
                        int probe = current + 52;
                        if (probe == 17) {
                            break;
                        }
                        if (probe != 109) {
                            continue;
                        }
                        flowStateB = (current + current) * 4;
                        if ((flowStateA ^ 0x2266) != 0) {
                            while (true) {
                                int inner = flowStateA;
                                int innerProbe = inner + 65;
                                if (innerProbe != 64) {
                                    if (innerProbe != 107) {
                                        if (innerProbe != 144) {
                                            continue;
                                        }
                                        while (true) {
                                            flowStateA = (flowStateA >> 46) % 104;
                                        }
                                    }
                                } else {
                                    flowStateA = (inner ^ 0x1457) * 28;
                                }
                                flowStateA ^= 0x11ff;
                            }
                        }
                    }
                    while (true) {
                        flowStateB = flowStateB % 63 ^ 0x1321;
                        if ((flowStateA ^ 0x2266) != 0) {
                            int current;
                            do {
                                current = flowStateA;
                            } while (current + 312 != 73);
                            flowStateA = (current ^ 0x1568) % 18;
                        }
                    }
                }
                continue;
            }

            // Occurrence index for this id; it only advances for blocks that carry a base entry.
            int occurrence = countOccurrence(counters, id, hasBaseEntry(block));
            // Rows are handled in block order, so for a repeated name the earliest block's row
            // becomes the stored one.
            int page = 0;
            while (page < block.length()) {
                JSONArray details = block.getJSONArray(page);
                String name = details.getString(0);
                // existing is the merged row for this name; null means no earlier block had a row
                // with this name.
                JSONArray existing = merged.get(name);
                done:
                {
                    handled:
                    {
                        diverted:
                        {
                            if (existing == null) {
                                // The incoming row object itself becomes the stored value, so
                                // later merges change the parsed input.
                                merged.put(name, details);
                                // For these names element 1 is an array of objects. Their keys are
                                // renamed with block id and occurrence so that later blocks can be
                                // matched by mergeEntries.
                                if (name.equals("".intern()) || name.equals(nodeKey.intern())
                                        || name.equals(indexKey.intern())) {
                                    renameKeys(details.getJSONArray(1), id, occurrence, keepName);
                                    break handled;
                                }
                                if (!name.equals("".intern())) {
                                    if (!name.equals("".intern()) && !name.equals(extraKey.intern())
                                            && !name.equals(finalKey.intern())) {
                                        break handled;
                                    }
                                    // The label in element 1 is renamed, and the row is stored
                                    // inside a new one-element array. The map value becomes a list
                                    // of rows that mergeSection grows later.
                                    details.put(1, buildKeyName(details.getString(1), id, occurrence, keepName));
                                    merged.put(name, new JSONArray().put(details));
                                    break handled;
                                }
                                // This literal name supplies the base value, and only one block
                                // may do so.
                                if (base != -1L) {
                                    throw new Exception(duplicateEntryMsg.intern());
                                }
                                // element 3 is an array of rows; base is element 2 of its first
                                // row read as a long, e.g. 1000. getLong throws if that value is
                                // not numeric.
                                base = details.getJSONArray(3).getJSONArray(0).getLong(2);
                                // Prefixes the matching rows of element 3 with the block id, as
                                // addWeighted does for later rows.
                                applyPrefix(details.getJSONArray(3), id);
                                // (flowStateB ^ 0xe8f) is 0 at 3727, so processing of this row
                                // ends here.
                                if ((flowStateB ^ 0xe8f) == 0) {
                                    break handled;
                                }
                                if ((flowStateA ^ 0x2266) == 0) {
                                    break diverted;
                                }
                            } else {
                                // For base, list and tag names the first row is kept and later
                                // rows are dropped.
                                if (name.equals(baseKey.intern()) || name.equals(listKey.intern())
                                        || name.equals(tagKey.intern())) {
                                    break handled;
                                }
                                // stateKey rows after the first are also dropped: at 3727 the
                                // guard below leaves through break handled.
                                if (name.equals(stateKey.intern())) {
                                    if ((flowStateB ^ 0xe8f) == 0) {
                                        break handled;
                                    }
                                    if (flowStateA > 8805) {
                                        break diverted;
                                    }
                                } else if (!name.equals("".intern()) && !name.equals(nodeKey.intern())
                                        && !name.equals(indexKey.intern())) {
                                    // bonus is how far this block's number lies above base, e.g.
                                    // 1500 − 1000 = 500. A value below base throws overflowMsg.
                                    if (name.equals("".intern())) {
                                        long bonus = details.getJSONArray(3).getJSONArray(0).getLong(2) - base;
                                        if (bonus < 0L) {
                                            throw new Exception(overflowMsg.intern());
                                        }
                                        // The adjusted rows from details are appended to the
                                        // existing row's element 3. addWeighted prefixes and
                                        // adjusts them in place first.
                                        addWeighted(existing.getJSONArray(3), details.getJSONArray(3), id, bonus);
                                        // flowStateB > 3726 holds at 3727, so control moves on to
                                        // the next row.
                                        if (flowStateB > 3726) {
                                            break done;
                                        }
                                        if ((flowStateA ^ 0x2266) == 0) {
                                            break diverted;
                                        }
                                    } else {
                                        // Names other than attrKey reach break done below. Only
                                        // the three listed names are merged; any other name is
                                        // dropped after its first row.
                                        if (!name.equals(attrKey.intern())) {
                                            if (name.equals("".intern()) || name.equals(extraKey.intern())
                                                    || name.equals(finalKey.intern())) {
                                                // keepName serves as both buildKeyName's format flag
                                                // and mergeSection's mergeCounters argument. With
                                                // keepName true, every later row becomes a separate
                                                // list element.
                                                mergeSection(existing, details,
                                                        buildKeyName(details.getString(1), id, occurrence, keepName),
                                                        keepName);
                                            }
                                            break done;
                                        }
                                        // attr rows are combined by merging the four arrays inside
                                        // their element-1 objects.
                                        JSONObject targetNode = existing.getJSONObject(1);
                                        JSONObject dataNode = details.getJSONObject(1);
                                        mergeSections(targetNode, dataNode);
                                        if ((flowStateB ^ 0xe8f) == 0) {
                                            break done;
                                        }
                                        if ((flowStateA ^ 0x2266) == 0) {
                                            break diverted;
                                        }
                                    }
                                } else {
                                    // Integer values are summed only for the name tested here. For
                                    // the other two names the newest value wins when keepName is
                                    // false.
                                    boolean sumValues = name.equals("".intern());
                                    // Element 1 of both rows holds one-key objects; the existing
                                    // row's array grows or is updated in place.
                                    mergeEntries(existing.getJSONArray(1), details.getJSONArray(1), id, occurrence,
                                            sumValues, keepName);
                                    if ((flowStateB ^ 0xe8f) == 0) {
                                        break done;
                                    }
                                    if (flowStateA > 8805) {
                                        break diverted;
                                    }
                                }
                            }
                            while (true) {
                                int current = flowStateA;
                                int probe = current + 169;
                                int next = 0;
                                int pending;
                                if (probe != 50) {
                                    if (probe != 192) {
                                        if (probe != 339) {
                                            if (probe != 434) {
                                                continue;
                                            }
                                            while (true) {
                                                flowStateA = (flowStateA ^ 0x8ca) * 11;
                                            }
                                        }
                                        flowStateA = (current ^ 0x646) % 49;
                                        continue;
                                    }
                                    next = (current + current) % 101;
                                    pending = 0;
                                } else {
                                    pending = 1;
                                }
                                while (true) {
                                    if (pending != 0) {
                                        next = (flowStateA ^ 0x634) + current;
                                        pending = 0;
                                        continue;
                                    }
                                    flowStateA = next;
                                    pending = 1;
                                }
                            }
                        }
                        while (true) {
                            int current = flowStateB;
                            int probe = current + 117;
                            if (probe != 37) {
                                if (probe == 187) {
                                    while (true) {
                                        flowStateB = flowStateB % 17 >> 110 >> 30;
                                        if (flowStateA <= 8805) {
                                            while (true) {
                                                int inner = flowStateA;
                                                int innerProbe = inner + 351;
                                                if (innerProbe != 24) {
                                                    if (innerProbe != 103) {
                                                        continue;
                                                    }
                                                    flowStateA = (inner + inner) * 94 % 46;
                                                    break;
                                                }
                                                flowStateA = inner * 77 + inner;
                                            }
                                        }
                                    }
                                }
                                if (probe != 301) {
                                    continue;
                                }
                                flowStateB = current >> 9 ^ 0x160f;
                            }
                            while (true) {
                                flowStateB = (flowStateB >> 49) * 115;
                                if (flowStateA <= 8805) {
                                    while (true) {
                                        int inner = flowStateA;
                                        int innerProbe = inner + 338;
                                        if (innerProbe != 26) {
                                            if (innerProbe != 33) {
                                                continue;
                                            }
                                            while (true) {
                                                flowStateA = flowStateA % 4 + inner ^ 0x10f9;
                                            }
                                        }
                                        flowStateA = (inner ^ 0x50c) * 54;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // page advances after every row, whichever branch handled it.
                page++;
                // At 3727 this block is skipped and the next row is read.
                if ((flowStateB ^ 0xe8f) != 0) {
                    if (flowStateA <= 8805) {
                        int current;
                        while (true) {
                            current = flowStateA;
                            int probe = current + 299;
                            if (probe == 35) {
                                break;
                            }
                            if (probe != 185) {
                                continue;
                            }
                            flowStateA = (current ^ 0xa68) % 65;
                        }
                        flowStateA = (current % 19 >> 66) * 74;
                    }
                    while (true) {
                        int current = flowStateB;
                        int probe = current + 260;
                        if (probe != 77) {
                            int step;
                            if (probe != 142) {
                                if (probe != 152) {
                                    if (probe != 347) {
                                        continue;
                                    }
                                    flowStateB = current % 39 >> 55 ^ 0x11b1;
                                    if (flowStateA <= 8805) {
                                        step = 2;
                                    } else {
                                        step = 0;
                                    }
                                } else {
                                    step = 1;
                                }
                            } else {
                                step = 0;
                            }
                            while (true) {
                                switch (step) {
                                    case 0:
                                        flowStateB = flowStateB * 93 + current ^ 0x133d;
                                        step = 1;
                                        continue;
                                    case 1:
                                        flowStateB = (flowStateB + current) * 36;
                                        if (flowStateA <= 8805) {
                                            step = 2;
                                            continue;
                                        }
                                        step = 0;
                                        continue;
                                    default:
                                        {
                                            int inner = flowStateA;
                                            int innerProbe = inner + 390;
                                            if (innerProbe != 43) {
                                                if (innerProbe != 111) {
                                                    if (innerProbe != 206) {
                                                        step = 2;
                                                        continue;
                                                    }
                                                    while (true) {
                                                        flowStateA = flowStateA + inner >> 113;
                                                    }
                                                }
                                                while (true) {
                                                    flowStateA = (flowStateA >> 6) + inner;
                                                }
                                            }
                                            flowStateA = (inner ^ 0x505) >> 61 ^ 0x1576;
                                            step = 0;
                                            continue;
                                        }
                                }
                            }
                        }
                        while (true) {
                            flowStateB = flowStateB % 14 ^ 0x45b;
                        }
                    }
                }
            }
        }

        // Several map values are the parsed input arrays themselves, changed in place during the
        // merge.
        return merged;
    }

    /**
     * Scans the rows for one whose element 0 is the literal tested first, extraKey or finalKey. It
     * returns true at the first such row and false once every row has been checked, so an empty
     * list gives false. getString(0) throws if a row lacks element 0. The guards between the steps
     * are all false at the initial state values.
     */
    private static boolean hasBaseEntry(JSONArray list) throws JSONException {
        int i = 0;
        while (true) {
            int l = list.length();
            if ((flowStateA ^ 0x2266) != 0) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 182;
                    if (probe != 52) {
                        if (probe != 171) {
                            if (probe != 310) {
                                continue;
                            }
                            while (true) {
                                flowStateA = (flowStateA >> 115) % 36;
                            }
                        }
                        flowStateA = (current >> 49 ^ 0xfb3) + current;
                        break;
                    }
                    flowStateA = (current >> 41) * 85;
                    break;
                }
            }

            // Every row was checked without a match.
            if (i >= l) {
                return false;
            }
            JSONArray item = list.getJSONArray(i);
            String id = item.getString(0);
            if ((flowStateB ^ 0xe8f) != 0) {
                if ((flowStateA ^ 0x2266) != 0) {
                    int current;
                    do {
                        current = flowStateA;
                    } while (current + 78 != 36);
                    while (true) {
                        flowStateA = (flowStateA >> 15) + current;
                    }
                }
                while (true) {
                    int current = flowStateB;
                    int probe = current + 65;
                    if (probe != 1) {
                        if (probe != 69) {
                            if (probe != 215) {
                                continue;
                            }
                            flowStateB = current + current ^ 0x28c;
                            break;
                        }
                    } else {
                        int next = (current + current) * 110;
                        if ((flowStateA ^ 0x2266) != 0) {
                            while (true) {
                                int inner = flowStateA;
                                int innerProbe = inner + 221;
                                if (innerProbe != 76) {
                                    if (innerProbe != 127) {
                                        if (innerProbe != 151) {
                                            continue;
                                        }
                                        flowStateA = (flowStateA + inner) * 53 >> 36;
                                    }
                                } else {
                                    flowStateA = (inner >> 49 ^ 0xf3d) >> 21;
                                    flowStateA = (flowStateA + inner) * 53 >> 36;
                                }
                                flowStateA = (flowStateA + inner) * 25 % 86;
                            }
                        }
                        flowStateB = next % 121;
                    }
                    while (true) {
                        flowStateB = flowStateB * 116 % 24;
                    }
                }
            }
            // The first name accepted returns at once; the other two leave the loop through the
            // break below, which also returns true.
            if (id.equals("".intern())) {
                return true;
            }
            if ((flowStateA ^ 0x2266) != 0) {
                while (true) {
                    int current = flowStateA;
                    int probe = current + 195;
                    if (probe != 57) {
                        if (probe != 172) {
                            continue;
                        }
                    } else {
                        flowStateA = (current * 69 ^ 0xcb7) % 17;
                    }
                    flowStateA = (flowStateA + current >> 104) * 6;
                    break;
                }
            }
            boolean matched = id.equals(extraKey.intern());
            if (flowStateA <= 8805) {
                int current;
                while (true) {
                    current = flowStateA;
                    int probe = current + 65;
                    if (probe == 25) {
                        break;
                    }
                    if (probe != 161) {
                        if (probe != 278) {
                            if (probe != 432) {
                                continue;
                            }
                        } else {
                            flowStateA = current % 106 % 62;
                        }
                        while (true) {
                            flowStateA = (flowStateA ^ 0x151e) >> 9;
                        }
                    }
                    flowStateA = current * 60 + current;
                }
                while (true) {
                    flowStateA = (flowStateA + current ^ 0xd04) + current;
                }
            }
            // break leaves the loop, and the statement after it returns true.
            if (matched || id.equals(finalKey.intern())) {
                break;
            }
            i++;
            if ((flowStateA ^ 0x2266) != 0) {
                while (flowStateA + 39 != 42) {
                }
                while (true) {
                    flowStateA = flowStateA % 98 * 26 >> 60;
                }
            }
        }
        return true;
    }

    /**
     * Prefixes input's matching rows via applyPrefix. Then, only when input has more than one row
     * and addend is positive, it adds addend to element 1 of each row whose element 0 matches the
     * listed literals and appends that row to output. Example: a row holding 200 with addend 500
     * is stored holding 700. With addend 0 or a single-row input nothing is appended, though the
     * prefix has still been applied.
     */
    private static void addWeighted(JSONArray output, JSONArray input, String prefix, long addend) throws JSONException {
        // Runs before the length and addend checks, so input is relabeled even when nothing is
        // added.
        applyPrefix(input, prefix);

        if (input.length() > 1) {
            if (addend > 0L) {
                int i = 0;
                while (i < input.length()) {
                    JSONArray entry = input.getJSONArray(i);
                    String key = entry.getString(0);
                    if ("".intern().equals(key) || "".intern().equals(key) || "".intern().equals(key)
                            || "".intern().equals(key)) {
                        // getLong(1) throws if element 1 is not numeric. The sum uses long
                        // arithmetic, so values near Long.MAX_VALUE wrap.
                        entry.put(1, entry.getLong(1) + addend);
                        // The same row object, already changed, is appended; rows that do not
                        // match are never added to output.
                        output.put(entry);
                    }
                    i++;
                    if (flowStateA <= 8805) {
                        while (true) {
                            int current = flowStateA;
                            if (current + 52 != 56) {
                                continue;
                            }
                            flowStateA = (current % 38 + current) * 57;
                        }
                    }
                }
            }
        }
    }
}
