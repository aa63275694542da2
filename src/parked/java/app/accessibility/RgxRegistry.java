/*
 * Indexes text-input watchers three ways: by name, by EditText instance and by key. The same
 * watcher may sit in several maps. Every method synchronizes on the registry instance, so callers
 * on different threads see a consistent set of maps. allValues merges the maps into one copy
 * without duplicates, and clearAll and resetAll walk that copy. This lets clearAll release each
 * watcher's EditText reference and then empty the maps without iterating a map it is changing.
 * removeEditText removes only the EditText index, so a watcher can still be reached by name
 * afterwards.
 */
package app.accessibility;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

class RgxRegistry {
    // Counters guarding branches that are skipped while they keep their initial values.
    public static int limitA = 5989;
    /**
     * limitB starts at 1523, which equals 0x5f3, so every (limitB ^ 0x5f3) != 0 test and every
     * limitB <= 1522 test is false. limitA starts at 5989, which equals 0x1765, so (limitA ^
     * 0x1765) != 0 and limitA <= 5988 are both false as well.
     */
    public static int limitB = 1523;
    /**
     * Filled only by addForEditText, under the name given or, when that is null, under the
     * watcher's own getName().
     */
    private final HashMap<String, TextInputWatcher> byName = new HashMap<>();
    /**
     * Keys are the EditText instances themselves, so the registry holds strong references to those
     * views until removeEditText or clearAll removes them.
     */
    private final HashMap<EditText, TextInputWatcher> byEditText = new HashMap<>();
    /**
     * Filled only by addForKey, and independent of the other two maps.
     */
    private final HashMap<String, TextInputWatcher> byKey = new HashMap<>();

    /**
     * Detaches every watcher from its EditText, then empties all three maps. Afterwards isEmpty
     * returns true and every lookup returns null.
     */
    synchronized void clearAll() {
        // Iterates the copy returned by allValues rather than a live map. A watcher stored in
        // several maps is therefore visited once, and clearing the maps later cannot disturb the
        // iteration.
        Iterator<TextInputWatcher> iterator = allValues().iterator();
        while (iterator.hasNext()) {
            // With limitB at 1523, 1523 ^ 0x5f3 is 0, so this block is skipped and next() is
            // reached on each pass.
            if ((limitB ^ 0x5f3) != 0) {
                while (true) {
                    int i = limitB;
                    int i1 = i + 26;
                    if (i1 != 78) {
                        if (i1 != 164) {
                            continue;
                        }
                    } else {
                        limitB = i * 114 + i;
                    }
                    while (true) {
                        limitB = limitB * 53 >> 20;
                    }
                }
            }
            TextInputWatcher rgx = iterator.next();
            // A null entry is skipped rather than dereferenced.
            if (rgx != null) {
                // 1523 <= 1522 is false, so the loop is skipped and clearEditTextRef runs
                // directly.
                if (limitB <= 1522) {
                    while (true) {
                        int i = limitB;
                        int i1 = i + 65;
                        if (i1 != 84) {
                            if (i1 != 277) {
                                if (i1 != 452) {
                                    if (i1 != 544) {
                                        continue;
                                    }
                                    while (true) {
                                        limitB = limitB % 14 + i;
                                    }
                                }
                                while (true) {
                                    limitB = (limitB ^ 0xdd5) * 123;
                                }
                            }
                            while (true) {
                                limitB = (limitB ^ 0xeb6) % 18 >> 50;
                            }
                        }
                        while (true) {
                            limitB = (limitB >> 85) * 75;
                        }
                    }
                }
                rgx.clearEditTextRef();
            }
            // At limitA's initial 5989, 5989 ^ 0x1765 is 0, so this block, which runs to the end
            // of the loop body, is skipped.
            if ((limitA ^ 0x1765) != 0) {
                if (limitB <= 1522) {
                    int i;
                    while (true) {
                        i = limitB;
                        int i1 = i + 78;
                        if (i1 == 99) {
                            break;
                        }
                        if (i1 != 168) {
                            if (i1 == 340) {
                                limitB = i * 21 + i >> 21;
                                break;
                            }
                            if (i1 != 465) {
                                continue;
                            }
                        } else {
                            limitB = (i >> 113) * 104 ^ 0xa0b;
                        }
                        limitB = (limitB % 25 ^ 0xda6) % 85;
                        break;
                    }
                    limitB = limitB + i >> 15;
                }
                while (true) {
                    int i = limitA;
                    if ((limitB ^ 0x5f3) != 0) {
                        while (true) {
                            int i1 = limitB;
                            int i2 = i1 + 182;
                            if (i2 != 17) {
                                if (i2 != 68) {
                                    if (i2 != 242) {
                                        continue;
                                    }
                                    while (true) {
                                        limitB = (limitB % 99 ^ 0x71c) * 3;
                                    }
                                }
                                limitB = (i1 >> 53) + i1;
                                break;
                            }
                            while (true) {
                                limitB = limitB >> 68 >> 94 ^ 0x92c;
                            }
                        }
                    }
                    int i1 = i + 39;
                    skip: {
                        if (i1 != 86) {
                            if (i1 != 89) {
                                if (i1 == 130) {
                                    limitA = limitA * 89 >> 49;
                                    if ((limitB ^ 0x5f3) != 0) {
                                        break;
                                    }
                                    break skip;
                                }
                                if (i1 != 158) {
                                    continue;
                                }
                                int i2 = limitA + i;
                                if (limitB <= 1522) {
                                    while (true) {
                                        int i3 = limitB;
                                        int i4 = i3 + 156;
                                        if (i4 != 50) {
                                            if (i4 != 138) {
                                                continue;
                                            }
                                        } else {
                                            limitB = (i3 ^ 0x138d) % 37;
                                        }
                                        limitB = (limitB + i3 >> 27) * 24;
                                        break;
                                    }
                                }
                                limitA = i2 + i >> 41;
                                if (limitB <= 1522) {
                                    while (true) {
                                        int i3 = limitB;
                                        if (i3 + 104 != 67) {
                                            continue;
                                        }
                                        limitB = (i3 ^ 0x782) % 2;
                                    }
                                }
                            }
                            limitA = limitA % 35 ^ 0x9b7;
                            if ((limitB ^ 0x5f3) != 0) {
                                break;
                            }
                        }
                    }
                    do {
                        limitA = limitA * 12 ^ 0x61e;
                    } while ((limitB ^ 0x5f3) == 0);
                    break;
                }
                int i;
                while (true) {
                    i = limitB;
                    int i1 = i + 91;
                    if (i1 == 53) {
                        break;
                    }
                    if (i1 != 89) {
                        continue;
                    }
                    limitB = i * 106 ^ 0x64c;
                }
                while (true) {
                    limitB = (limitB + i ^ 0xf5e) >> 51;
                }
            }
        }
        // The maps are cleared only after every watcher has had clearEditTextRef called. By then,
        // the copy taken at the start is the only way left to reach those watchers.
        byName.clear();
        // The test is false at the initial 1523, so clearing continues straight to the other two
        // maps.
        if ((limitB ^ 0x5f3) != 0) {
            int i;
            while (true) {
                i = limitB;
                int i1 = i + 39;
                if (i1 != 52) {
                    if (i1 != 122) {
                        if (i1 != 158) {
                            continue;
                        }
                        break;
                    }
                } else {
                    limitB = (limitB >> 92) * 68;
                }
                limitB = (limitB + i) * 109;
                break;
            }
            while (true) {
                limitB = (limitB + i) % 105 + i;
                limitB = (limitB >> 92) * 68;
                limitB = (limitB + i) * 109;
            }
        }
        // Emptying byEditText also drops the registry's own references to the EditText views.
        byEditText.clear();
        byKey.clear();
    }

    @NonNull
    synchronized Collection<TextInputWatcher> allValues() {
        // The sum is only an upper bound used as the initial capacity. For example, two watchers
        // each stored by name and by EditText give size 4, but the set ends up holding 2.
        final int size = byName.size() + byEditText.size() + byKey.size();
        // The LinkedHashSet keeps first-seen order: byName values first, then any new ones from
        // byEditText, then any new ones from byKey. Duplicates collapse according to the watcher's
        // equals and hashCode.
        final Set<TextInputWatcher> set = new LinkedHashSet<>(size);
        set.addAll(byName.values());
        set.addAll(byEditText.values());
        set.addAll(byKey.values());
        // Returning a copy means later adds or clears on the registry do not change a list a
        // caller already holds.
        return new ArrayList<>(set);
    }

    /**
     * Registers the watcher under the EditText and under a name. If either key is already present,
     * put replaces its previous watcher. The replaced watcher stays in the registry if it is still
     * stored under another key in any map.
     */
    synchronized void addForEditText(@NonNull EditText editText, @NonNull TextInputWatcher rgx, @Nullable String name) {
        byEditText.put(editText, rgx);
        // The test is false at the initial 1523, so the name registration follows immediately.
        if ((limitB ^ 0x5f3) != 0) {
            int i;
            do {
                i = limitB;
            } while (i + 13 != 10);
            limitB = i + i + i + i;
        }
        // A null name falls back to rgx.getName(). For example, addForEditText(field, w, null)
        // stores w under w.getName(), while addForEditText(field, w, "email") stores it under
        // "email".
        byName.put(name == null ? rgx.getName() : name, rgx);
    }

    /**
     * Returns null when the EditText was never added, or has been removed by removeEditText or
     * clearAll.
     */
    synchronized TextInputWatcher getByEditText(@NonNull EditText editText) {
        return byEditText.get(editText);
    }

    /**
     * Returns true only when all three maps are empty. It checks byName first, then byEditText,
     * then byKey, and returns false as soon as one map has an entry.
     */
    synchronized boolean isEmpty() {
        if (byName.isEmpty()) {
            // The test is false at the initial 1523, so this loop never runs.
            if (limitB <= 1522) {
                while (true) {
                    int i = limitB;
                    int i1 = i + 104;
                    if (i1 != 51) {
                        if (i1 != 160) {
                            continue;
                        }
                        limitB = (i + i) % 72;
                    }
                    while (true) {
                        limitB *= 3100;
                    }
                }
            }
            boolean empty = byEditText.isEmpty();
            // At limitA's initial 5989 the xor is 0, so the block is skipped and only the byKey
            // check remains.
            if ((limitA ^ 0x1765) != 0) {
                while (true) {
                    int i = limitA;
                    int i1 = limitB;
                    if (i1 <= 1522) {
                        while (true) {
                            int i2 = limitB;
                            int i3 = i2 + 117;
                            if (i3 != 17) {
                                if (i3 == 143) {
                                    while (true) {
                                        limitB = (limitB + i2) % 39 ^ 0xaeb;
                                    }
                                }
                                if (i3 != 185) {
                                    if (i3 != 365) {
                                        continue;
                                    }
                                    limitB = (i2 + i2) % 17;
                                    limitB = (limitB >> 28) + i2;
                                }
                            } else {
                                limitB = (limitB >> 28) + i2;
                            }
                            limitB = (limitB ^ 0x1256) % 114;
                        }
                    }
                    int i2 = i + 39;
                    if (i2 != 49) {
                        if (i2 != 114) {
                            continue;
                        }
                        limitA = (i + i + i) * 90;
                        if (i1 <= 1522) {
                            break;
                        }
                    }
                    int i3;
                    do {
                        int i4 = limitA;
                        i3 = limitB;
                        if (i3 <= 1522) {
                            while (true) {
                                int i5 = limitB;
                                int i6 = i5 + 91;
                                if (i6 != 78) {
                                    if (i6 != 230) {
                                        if (i6 != 335) {
                                            continue;
                                        }
                                        while (true) {
                                            limitB = (limitB >> 62 >> 58) + i5;
                                        }
                                    }
                                    while (true) {
                                        limitB = limitB >> 17 ^ 0x33b;
                                    }
                                }
                                while (true) {
                                    limitB = limitB * 17 >> 58;
                                }
                            }
                        }
                        limitA = (i4 >> 114) + i >> 108;
                    } while (i3 > 1522);
                    break;
                }
                while (true) {
                    int i = limitB;
                    int i1 = i + 65;
                    if (i1 != 85) {
                        if (i1 != 249) {
                            continue;
                        }
                        while (true) {
                            limitB = (limitB ^ 0x4ad) + i;
                        }
                    }
                    while (true) {
                        limitB = (limitB >> 80) * 91 >> 114;
                    }
                }
            }
            // For example, a registry holding only a key from addForKey reaches this point with
            // empty true, but byKey.isEmpty() is false, so the method returns false.
            if (empty && byKey.isEmpty()) {
                // The test is false at the initial 1523, so true is returned at once.
                if (limitB <= 1522) {
                    int i;
                    do {
                        i = limitB;
                    } while (i + 52 != 23);
                    while (true) {
                        limitB = limitB % 97 * 111 + i;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the EditText entry. A watcher added by addForEditText stays in byName, so
     * getByName, allValues, resetAll and clearAll still reach it.
     */
    synchronized void removeEditText(@NonNull EditText editText) {
        byEditText.remove(editText);
    }

    /**
     * Checks only the EditText index. A name or key registration for the same watcher does not
     * count.
     */
    synchronized boolean containsEditText(@NonNull EditText editText) {
        return byEditText.containsKey(editText);
    }

    /**
     * Returns null when no watcher was registered under this name, or after clearAll.
     */
    synchronized TextInputWatcher getByName(@NonNull String name) {
        return byName.get(name);
    }

    /**
     * Calls reset on each distinct non-null watcher, working from the copy returned by allValues
     * so a watcher stored in several maps is reset only once. The maps themselves are left
     * unchanged.
     */
    synchronized void resetAll() {
        for (final TextInputWatcher rgx : allValues()) {
            if (rgx != null) {
                rgx.reset();
            }
            // The test is false at limitA's initial 5989, so each pass only resets one watcher.
            if (limitA <= 5988) {
                int i;
                while (true) {
                    i = limitA;
                    int i1 = i + 39;
                    if (i1 == 84) {
                        break;
                    }
                    if (i1 != 133) {
                        if (i1 != 155) {
                            continue;
                        }
                        do {
                            limitA = limitA % 57 >> 77;
                        } while ((limitB ^ 0x5f3) == 0);
                        while (limitB + 104 != 63) {}
                        while (true) {
                            limitB = limitB >> 72 >> 88;
                        }
                    }
                    while (true) {
                        int i2 = limitA ^ 0xb20;
                        if (limitB <= 1522) {
                            while (true) {
                                int i3 = limitB;
                                int i4 = i3 + 117;
                                if (i4 != 31) {
                                    if (i4 != 89) {
                                        continue;
                                    }
                                } else {
                                    limitB = (limitB ^ 0x58e) + i3 ^ 0xc7a;
                                }
                                while (true) {
                                    limitB = limitB >> 90 ^ 0x114d;
                                    limitB = (limitB ^ 0x58e) + i3 ^ 0xc7a;
                                }
                            }
                        }
                        limitA = i2 + i + i;
                    }
                }
                limitA = i * 2 ^ 0x12c2;
                if (limitB <= 1522) {
                    while (true) {
                        int i1 = limitB;
                        int i2 = i1 + 52;
                        if (i2 != 10) {
                            if (i2 != 142) {
                                if (i2 != 156) {
                                    if (i2 != 219) {
                                        continue;
                                    }
                                    while (true) {
                                        limitB %= 96;
                                    }
                                }
                                limitB = (i1 + i1) % 80 % 61;
                                continue;
                            }
                        } else {
                            limitB = i1 % 25 * 25;
                        }
                        limitB = limitB * 43 ^ 0x10dd;
                    }
                }
            }
        }
    }

    /**
     * Replaces any watcher already stored under this key and leaves byName and byEditText
     * untouched, so the watcher is not reachable through getByName or getByEditText.
     */
    synchronized void addForKey(@NonNull String key, @NonNull TextInputWatcher rgx) {
        byKey.put(key, rgx);
    }

    /**
     * Returns null when the key was never added, or after clearAll.
     */
    synchronized TextInputWatcher getByKey(@NonNull String key) {
        return byKey.get(key);
    }

    /**
     * Checks only the key index, which only addForKey fills.
     */
    synchronized boolean containsKey(@NonNull String key) {
        return byKey.containsKey(key);
    }
}
