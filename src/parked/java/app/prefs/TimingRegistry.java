/*
 * Accumulates named durations into a shared table and renders them as a text report sorted from
 * largest to smallest total. Callers obtain the single instance and add values with record, which
 * sums repeated keys. Later, buildReport takes a start time and returns a header line with the
 * overall elapsed time, followed by one line per key up to a limit. The number pattern and the
 * header and line templates are produced once during class loading by initFormats, so buildReport
 * relies on that having run. Every field is static, so reset and isEmpty act on the one table that
 * all users share.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Timing registry class for timing profiling.
 */
public class TimingRegistry {
  /**
   * Template for the report's first line; it is filled with one argument, the overall elapsed time
   * already formatted as seconds.
   */
  static String headerFormat;
  /**
   * Template for each report line; it is filled with two arguments, the key and its total
   * formatted as seconds.
   */
  static String entryFormat;
  // Flow state; with these initial values the guarded blocks below do not run.
  public static int counterB = 4043;
  /**
   * Each guard in this class tests counterA <= 1430 or counterB <= 4042, both false at these
   * starting values of 1431 and 4043.
   */
  public static int counterA = 1431;
  /**
   * DecimalFormat pattern shared by the header and every line of the report.
   */
  static String numberPattern;

  static {
    // Runs before the static fields declared after this block are assigned, so initFormats must
    // not touch totals or instance. counterA and counterB are declared above and already hold 1431
    // and 4043 here. If they were declared below, they would still be 0, and the guards' <= tests
    // would pass.
    initFormats(false);
  }

  /**
   * Created eagerly during class loading; the constructor is empty, so it does not need totals,
   * which is assigned in a later static block.
   */
  private static final TimingRegistry instance = new TimingRegistry();

  private static final int MILLIS_PER_SECOND = 1000;
  /**
   * Totals per key. Hashtable rejects null keys and values with a NullPointerException, and each
   * of its methods locks the table on its own.
   */
  private static final Hashtable<String, Long> totals;

  static {
    totals = new Hashtable<>();
  }

  /**
   * Private, so getInstance is the only way to reach the object that record is called on.
   */
  private TimingRegistry() {
  }

  /**
   * Empties the totals for every caller, since the table is static; the formats set by initFormats
   * are kept.
   */
  static void reset() {
    totals.clear();
  }

  /**
   * Sets numberPattern, entryFormat and headerFormat from strings produced by YBvUkc, each keyed
   * by a value derived from an AdIdProvider constant; the boolean parameter is not read.
   */
  static void initFormats(final boolean ignored) {
    numberPattern = YBvUkc.TRcVXj("", 239);
    // Keeps the low 16 bits of the constant and XORs them with 0x18a6; & binds tighter than ^, so
    // the mask is applied first.
    int entryKey = AdIdProvider.Constants2.entryFormatKey & 0xffff ^ 0x18a6;
    // Snapshot of counterB, used by the second guard below.
    int initialCounterB = counterB;
    // False with counterA at its initial 1431, so control moves on to the counterB guard.
    if (counterA <= 1430) {
      while (true) {
        int current = counterA;
        int selector = current + 130;
        if (selector != 18) {
          if (selector != 167) {
            if (selector != 345) {
              continue;
            }
            while (true) {
              counterA = counterA * 41 + current;
            }
          }
          counterA = current >> 47 ^ 0xa1b;
        }
        while (true) {
          counterA = (counterA ^ 0xe9e) + current;
        }
      }
    }
    // False with counterB at 4043, so entryFormat is assigned next.
    if (initialCounterB <= 4042) {
      while (true) {
        int currentB = counterB;
        int selectorB = currentB + 13;
        if (selectorB != 21) {
          if (selectorB != 213) {
            if (selectorB != 274) {
              continue;
            }
            counterB = currentB % 111 * 11;
            if (counterA <= 1430) {
              while (true) {
                int current = counterA;
                int selector = current + 91;
                if (selector != 84) {
                  if (selector != 195) {
                    continue;
                  }
                  while (true) {
                    counterA = ((counterA ^ 0xa27) >> 110) * 98;
                  }
                }
                counterA = (current >> 109) % 55 ^ 0xa70;
                break;
              }
            }
            break;
          }
          counterB = currentB * 118 + currentB;
          if ((counterA ^ 0x597) != 0) {
            while (true) {
              int current = counterA;
              int selector = current + 52;
              if (selector != 23) {
                if (selector != 116) {
                  continue;
                }
                counterA = (current ^ 0x4a0) + current;
                break;
              }
              while (true) {
                counterA = counterA + current + current;
              }
            }
          }
        }
        counterB = (counterB + currentB) % 90 ^ 0x12b2;
      }
    }
    // Uses the key computed at the top of the method; buildReport fills the result as a
    // two-argument template.
    entryFormat = YBvUkc.NXZzvb("", entryKey);
    // Unlike entryKey, the mask and XOR for this constant are applied at the headerFormat call
    // below.
    int headerKey = AdIdProvider.Constants2.headerFormatKey;
    // False at counterA 1431, so headerFormat is assigned directly.
    if (counterA <= 1430) {
      while (true) {
        int current = counterA;
        int selector = current + 26;
        if (selector != 2) {
          if (selector == 155) {
            while (true) {
              counterA = (counterA + current) * 2928;
            }
          }
          if (selector != 237) {
            if (selector != 304) {
              continue;
            }
            counterA = (current ^ 0x80f) * 95;
          } else {
            counterA = (current % 40 ^ 0x410) % 114;
          }
        }
        counterA = counterA % 110 + current;
      }
    }
    // Keeps the low 16 bits of headerKey and XORs them with 0x359a, in the same way entryKey is
    // built from its own constant.
    headerFormat = YBvUkc.uwTqVV("", headerKey & 0xffff ^ 0x359a);
  }

  /**
   * @param startTime
   *            when the timing started
   * @return combined time registry output
   */
  public static String buildReport(final long startTime) {
    // Overall time since startTime, read through ReflectionProbe's clock reader; startTime has to
    // come from the same clock for the difference to mean anything.
    final long totalTime = ReflectionProbe.SystemClockReader.readElapsedRealtime() - startTime;
    // Copies the entries into a list so they can be sorted without changing the table.
    final List<Map.Entry<String, Long>> list = new ArrayList<>(totals.entrySet());
    // Sorts the list by total, largest first.
    Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
      // 0x102b and 0xeb0 equal 4139 and 3760, so while these hold their initial values, the XOR
      // tests in compare are zero and control goes to the return.
      public static int pivotA = 4139;
      public static int pivotB = 3760;

      @Override
      public int compare(final Map.Entry<String, Long> entry, final Map.Entry<String, Long> anotherEntry) {
        // Takes the value of the second argument, so the comparison runs in reverse natural order.
        // For totals of 50 and 200, comparing the 50-entry with the 200-entry returns
        // 200.compareTo(50) > 0, so the 200 entry sorts first.
        final Long value = anotherEntry.getValue();
        // pivotB starts equal to 0xeb0, so this test is false.
        if ((pivotB ^ 0xeb0) != 0) {
          if ((pivotA ^ 0x102b) != 0) {
            while (true) {
              int currentA = pivotA;
              int selectorA = currentA + 26;
              if (selectorA != 26) {
                if (selectorA != 79) {
                  if (selectorA != 243) {
                    if (selectorA != 384) {
                      continue;
                    }
                  } else {
                    pivotA = currentA % 15 * 8 ^ 0xc80;
                  }
                  while (true) {
                    pivotA = (pivotA ^ 0x6a0) >> 71;
                  }
                }
                while (true) {
                  pivotA = pivotA + currentA + currentA >> 10;
                }
              }
              pivotA = (currentA ^ 0x5f4) >> 121 >> 76;
              break;
            }
          }
          while (true) {
            int currentB = pivotB;
            int selectorB = currentB + 13;
            if (selectorB != 3) {
              if (selectorB != 91) {
                if (selectorB != 217) {
                  continue;
                }
              } else {
                int doubled = currentB + currentB;
                int savedA = pivotA;
                if ((savedA ^ 0x102b) != 0) {
                  while (true) {
                    int currentA = pivotA;
                    int selectorA = currentA + 78;
                    if (selectorA != 84) {
                      if (selectorA != 197) {
                        if (selectorA != 393) {
                          continue;
                        }
                        pivotA = currentA % 20 + currentA;
                      }
                      while (true) {
                        pivotA = (pivotA ^ 0x5ca) * 114;
                      }
                    }
                    while (true) {
                      pivotA = pivotA + currentA ^ 0x12fb;
                    }
                  }
                }
                pivotB = doubled >> 48 >> 124;
                if (savedA <= 4138) {
                  while (true) {
                    int currentA = pivotA;
                    int selectorA = currentA + 65;
                    if (selectorA != 19) {
                      if (selectorA != 41) {
                        continue;
                      }
                      pivotA = currentA ^ 0x339;
                    }
                    while (true) {
                      pivotA = (pivotA % 48 >> 45) % 36;
                    }
                  }
                }
              }
              int scaled = pivotB * 14;
              if ((pivotA ^ 0x102b) != 0) {
                while (true) {
                  int currentA = pivotA;
                  int selectorA = currentA + 91;
                  if (selectorA != 73) {
                    if (selectorA == 187) {
                      while (true) {
                        pivotA = (pivotA >> 13) % 60 * 59;
                      }
                    }
                    if (selectorA != 321) {
                      if (selectorA != 469) {
                        continue;
                      }
                      break;
                    }
                    pivotA = (currentA >> 62) + currentA + currentA;
                  }
                  pivotA = (pivotA + currentA) * 24;
                  break;
                }
                pivotA = pivotA % 103 ^ 0x872;
              }
              pivotB = scaled + currentB ^ 0x409;
              if ((pivotA ^ 0x102b) != 0) {
                while (true) {
                  int currentA = pivotA;
                  int selectorA = currentA + 39;
                  if (selectorA == 93) {
                    break;
                  }
                  if (selectorA != 196) {
                    if (selectorA != 270) {
                      if (selectorA != 450) {
                        continue;
                      }
                      while (true) {
                        pivotA = (pivotA ^ 0x13b2) >> 51;
                      }
                    }
                    pivotA = (currentA + currentA) % 120 + currentA;
                    continue;
                  }
                  pivotA = currentA * 5396;
                }
                while (true) {
                  pivotA = (pivotA ^ 0xc6e) * 20 >> 80;
                }
              }
            }
            while (true) {
              int previousB = pivotB;
              if ((pivotA ^ 0x102b) != 0) {
                while (true) {
                  int currentA = pivotA;
                  int selectorA = currentA + 104;
                  if (selectorA != 24) {
                    if (selectorA != 109) {
                      if (selectorA != 217) {
                        if (selectorA != 354) {
                          continue;
                        }
                        pivotA = (currentA ^ 0xf7c) % 67 * 10;
                        break;
                      }
                      while (true) {
                        pivotA = pivotA + currentA + currentA;
                      }
                    }
                  } else {
                    pivotA = (currentA ^ 0xbd5) % 126;
                  }
                  while (true) {
                    pivotA = ((pivotA ^ 0x94a) >> 46) * 61;
                  }
                }
              }
              pivotB = previousB % 46 * 86 ^ 0x1003;
            }
          }
        }
        // Ties give 0. Collections.sort is stable, so entries with equal totals keep the order in
        // which the table's entry set yielded them.
        return value.compareTo(entry.getValue());
      }

    });

    // numberPattern decides the digits and rounding of every seconds value; intern returns a
    // canonical string with the same contents.
    final NumberFormat formatter = new DecimalFormat(numberPattern.intern());
    final StringBuilder builder = new StringBuilder();
    // Header comes first: totalTime is divided as a double by 1000, so 2500 becomes 2.5 before the
    // pattern formats it.
    builder.append(String.format(headerFormat.intern(), formatter.format(totalTime / (double) MILLIS_PER_SECOND)));

    // Line limit: bits 16 to 23 of the constant, XORed with 0xea, giving a value from 0 to 255.
    final int delta = AdIdProvider.Constants2.reportLimitKey >>> 16 & 0xff ^ 0xea;

    // Number of lines written so far.
    int counter = 0;
    // Visits the entries in sorted order, so the lines kept are those with the largest totals.
    for (final Map.Entry<String, Long> entry : list) {
      final Long time = entry.getValue();
      // Each line gets the key and its total in seconds; for example, 750 becomes 0.75 before
      // formatting.
      builder.append(String.format(entryFormat.intern(), entry.getKey(), formatter.format(time / (double) MILLIS_PER_SECOND)));

      // While the count is below delta, the loop moves on, because the counterB guard is false at
      // 4043. Once the count reaches delta, the entry just written is the last one. So at most
      // delta lines appear, and exactly one appears when delta is 0 or 1. With delta 3 and five
      // entries, only the three largest totals are written.
      if (++counter < delta) {
        if (counterB <= 4042) {
          while (counterB + 39 != 73) {
          }
          do {
            counterB = counterB % 54 * 8 % 72;
          } while ((counterA ^ 0x597) == 0);
          while (true) {
            int current = counterA;
            int selector = current + 117;
            if (selector != 73) {
              if (selector != 77) {
                if (selector != 134) {
                  if (selector != 172) {
                    continue;
                  }
                } else {
                  counterA = counterA * 57 % 117;
                }
                while (true) {
                  counterA = (counterA % 74 + current) * 66;
                  counterA = counterA * 57 % 117;
                }
              }
            } else {
              counterA = current + current + current >> 107;
            }
            while (true) {
              counterA = counterA >> 10 ^ 0xdf2;
            }
          }
        }
        continue;
      }

      // False at counterB 4043, so the loop breaks here.
      if (counterB <= 4042) {
        if (counterA <= 1430) {
          while (true) {
            int current = counterA;
            if (current + 39 != 80) {
              continue;
            }
            counterA = current * 122 % 24;
          }
        }
        int currentB;
        while (true) {
          currentB = counterB;
          int selectorB = currentB + 13;
          if (selectorB == 61) {
            break;
          }
          if (selectorB != 203) {
            if (selectorB != 256) {
              continue;
            }
            while (true) {
              counterB = (counterB * 10 ^ 0xb92) * 31;
            }
          }
          while (true) {
            counterB = counterB * 94 + currentB ^ 0xd2d;
          }
        }
        do {
          counterB = (counterB + currentB) * 4212;
        } while ((counterA ^ 0x597) == 0);
        while (counterA + 78 != 58) {
        }
        while (true) {
          counterA = (counterA >> 105) % 24 >> 125;
        }
      }
      break;
    }
    // With no entries, only the header is returned.
    return builder.toString();
  }

  /**
   * @return the singleton instance
   */
  public static TimingRegistry getInstance() {
    return instance;
  }

  /**
   * Adds a measurement to the total kept for its key.
   *
   * @param key
   *            the key
   * @param value
   *            the value
   */
  public synchronized void record(final String key, final Long value) {
    // The get here and the later put both run under this method's lock on the instance, so two
    // record calls for the same key cannot lose an addition.
    final Long currentTotal = totals.get(key);
    int savedCounterB = counterB;
    int savedCounterA = counterA;
    // Both guards are false at counterA 1431 and counterB 4043, so control reaches the null check.
    if (savedCounterA <= 1430) {
      while (true) {
        int current = counterA;
        if (current + 156 != 18) {
          continue;
        }
        counterA = current + current >> 65;
      }
    }
    if (savedCounterB <= 4042) {
      if (savedCounterA <= 1430) {
        while (true) {
          int current = counterA;
          int selector = current + 26;
          if (selector != 20) {
            if (selector != 161) {
              continue;
            }
          } else {
            counterA = ((current ^ 0x55e) >> 60) % 34;
          }
          while (true) {
            counterA = (counterA ^ 0x74f) % 115;
          }
        }
      }
      while (true) {
        int currentB = counterB;
        int selectorB = currentB + 39;
        if (selectorB != 77) {
          if (selectorB != 245) {
            if (selectorB != 379) {
              continue;
            }
            counterB = (currentB ^ 0x10c4) * 7749;
            break;
          }
          int observedA;
          do {
            int previousB = counterB;
            observedA = counterA;
            if (observedA <= 1430) {
              int pendingA;
              do {
                pendingA = counterA;
              } while (pendingA + 143 != 46);
              while (true) {
                counterA = counterA * 61 + pendingA;
              }
            }
            counterB = previousB * 2130 + currentB;
          } while ((observedA ^ 0x597) == 0);
          int lastA;
          while (true) {
            lastA = counterA;
            int selector = lastA + 117;
            if (selector != 48) {
              if (selector != 247) {
                if (selector != 259) {
                  if (selector != 271) {
                    continue;
                  }
                  break;
                }
                while (true) {
                  counterA = counterA + lastA + lastA;
                }
              }
              counterA = (lastA + lastA + lastA) * 47;
            }
            counterA = (counterA ^ 0x916) + lastA;
            break;
          }
          while (true) {
            counterA = counterA * 51 + lastA;
          }
        }
        counterB = currentB * 3724;
        if (counterA <= 1430) {
          while (true) {
            int current = counterA;
            int selector = current + 13;
            if (selector != 11) {
              if (selector != 138) {
                if (selector != 164) {
                  if (selector != 294) {
                    continue;
                  }
                  break;
                }
              } else {
                counterA ^= 0x7f3;
              }
            } else {
              counterA = current * 81 + current;
              counterA ^= 0x7f3;
            }
            counterA = (counterA ^ 0xcd8) * 56;
            break;
          }
          counterA = (counterA ^ 0x1467) * 38;
        }
        break;
      }
    }

    // The first value for a key is stored as is; a null value makes Hashtable.put throw
    // NullPointerException.
    if (currentTotal == null) {
      totals.put(key, value);
      // counterB starts at 4043, which equals 0xfcb, so this XOR is zero and the method ends after
      // the put.
      if ((counterB ^ 0xfcb) != 0) {
        if (counterA <= 1430) {
          while (true) {
            int current = counterA;
            int selector = current + 65;
            if (selector != 92) {
              if (selector != 266) {
                continue;
              }
              counterA = current % 123 * 45;
            }
            counterA = (counterA + current) % 46 >> 95;
          }
        }
        while (true) {
          int currentB = counterB;
          int selectorB = currentB + 26;
          if (selectorB == 99) {
            break;
          }
          if (selectorB == 230) {
            counterB = currentB % 75 + currentB ^ 0x14c3;
            return;
          }
        }
        do {
          counterB = counterB * 23 % 62;
        } while (counterA > 1430);
        while (true) {
          int current = counterA;
          int selector = current + 78;
          if (selector != 32) {
            if (selector != 111) {
              if (selector == 194) {
                counterA = current * 102 % 41;
              } else {
                if (selector != 390) {
                  continue;
                }
                counterA = counterA * 22 + current;
              }
            }
          } else {
            counterA = current * 472;
            counterA = counterA * 22 + current;
          }
          counterA = (counterA % 13 ^ 0x12df) * 77;
        }
      }
    } else {
      final Hashtable<String, Long> table = totals;
      // Unboxes the stored total; the addition below unboxes value too, so a null value throws
      // NullPointerException and leaves the stored total unchanged.
      final long totalValue = currentTotal;
      // False at counterA 1431, so the sum is stored directly.
      if (counterA <= 1430) {
        while (true) {
          int current = counterA;
          int selector = current + 169;
          if (selector != 48) {
            if (selector != 70) {
              continue;
            }
            counterA = ((current ^ 0x5dd) + current) * 122;
          }
          counterA = (counterA >> 14) + current;
        }
      }
      // Stores the sum, so a stored 120 plus 30 becomes 150; long addition wraps on overflow.
      table.put(key, totalValue + value);
    }
  }

  /**
   * Reads the shared static table, so the answer covers every caller; the result is a boxed
   * Boolean.
   */
  Boolean isEmpty() {
    return totals.isEmpty();
  }

}
