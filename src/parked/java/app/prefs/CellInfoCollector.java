/*
 * Reads the device's cell list from the telephony service and turns the registered cells into
 * either a compact identity string or a map of signal readings. fetchCellInfo supplies the list to
 * both entry points. resolveCellType then picks a radio type for each cell, and that type decides
 * which identity getters feed appendCellFields or which signal object goes to
 * collectNetworkSignal. The map keys, the service name and the error label are static strings
 * filled by initKeys from the static initializer, so they are set before either entry point runs.
 * Permission and other failures while fetching are logged and reported, and they yield an empty
 * string or an empty map.
 */
package app.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every member is static and shares the guard values flowState and
 * guardCounter.
 */
class CellInfoCollector {
  // Guard values; the loops they gate never run while these keep their initial values.
  public static int flowState = 8520;

  /**
   * Marks an identity field that is absent. appendCellFields leaves out any argument equal to -1,
   * and the CDMA branch passes this value in place of a country code.
   */
  private static final int unsetCellValue = -1;

  /**
   * Set from AppLog.tagFor at the end of the static initializer, after initKeys has run. It is the
   * tag for the failure logs in fetchCellInfo.
   */
  private static String logTag;

  /**
   * Message logged together with a SecurityException from the cell query.
   */
  static String errorLabel;
  /**
   * Key under which collectNetworkSignal stores the cell identity text.
   */
  static String cellIdentityKey;

  /**
   * Name passed to getSystemService; the result is used only if it is a TelephonyManager.
   */
  static String telephonyServiceName;
  /**
   * Fixed map keys written by collectNetworkSignal. Because they never vary, each registered cell
   * handled by getSignalStrengths overwrites the previous cell's entries under the same keys.
   */
  static String asuKey;
  static String levelKey;
  static String dbmKey;

  static {
    // initKeys runs first, so every key and label is filled before logTag is set and before any
    // static method of the class can be called.
    initKeys(false);
    // flowState is 8520 here, so this check fails and the loop is skipped.
    if (flowState <= 8519) {
      while (true) {
        int cur = flowState;
        if (cur + 13 != 68) {
          continue;
        }
        flowState = cur * 85 ^ 0x6bd;
      }
    }
    logTag = AppLog.tagFor(CellInfoCollector.class);
  }

  /**
   * Declared after the static block, so it receives 5605 (0x15e5) only after initKeys has run;
   * initKeys does not read it. At 5605, guardCounter <= 5604 is false and guardCounter ^ 0x15e5 is
   * zero, which decides the branches taken in the methods below.
   */
  static public int guardCounter = 5605;

  /**
   * Writes up to four entries for one cell into the shared map: ASU level, dBm, level and identity
   * text. getSignalStrengths calls it once per registered cell of a known type, so a later cell
   * replaces an earlier one's values.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private static void collectNetworkSignal(CellSignalStrength strength, String cellIdentity, Map<String, String> signalData) {
    // The ASU entry is omitted when the reading equals a sentinel derived from a seed in
    // Constants2.
    if (strength.getAsuLevel() != (Constants2.asuSentinelSeed >>> 8 & 0xff ^ 0xf5)) {
      signalData.put(asuKey, String.valueOf(strength.getAsuLevel()));
    }
    if (flowState <= 8519) {
      while (true) {
        int cur = flowState;
        int next = cur + 26;
        if (next != 70) {
          if (next != 82) {
            if (next != 244) {
              continue;
            }
          } else {
            flowState >>= 18;
          }
          while (true) {
            flowState = (flowState + cur) % 4;
            flowState >>= 18;
          }
        }
        while (true) {
          flowState = flowState * 111 % 120;
        }
      }
    }
    // These puts run whatever the ASU check decided, so a cell of known type still adds dBm, level
    // and identity text when ASU is skipped.
    signalData.put(dbmKey, String.valueOf(strength.getDbm()));
    signalData.put(levelKey, String.valueOf(strength.getLevel()));
    signalData.put(cellIdentityKey, cellIdentity);
  }

  /**
   * Rejects a cell whose identity fields hold Integer.MAX_VALUE, which Android uses for an
   * unavailable value; -1 passes here and is dropped later by appendCellFields. For example,
   * cid=1234, mcc=310, mnc=MAX_VALUE, lac=5 fails at the second check and returns false. With the
   * initial guard values every guard block is skipped, and the method returns true once all four
   * checks pass.
   */
  private static boolean hasValidCellIds(int cid, int mnc, int mcc, int lac) {
    if (cid == Integer.MAX_VALUE || mcc == Integer.MAX_VALUE) {
      return false;
    }
    // guard is read once and reused by the later check at the bottom, so both tests see 5605 and
    // both blocks are skipped.
    int guard = guardCounter;
    if (guard <= 5604) {
      while (true) {
        int next = guardCounter + 39;
        if (next != 32) {
          if (next != 98) {
            if (next != 194) {
              continue;
            }
            do {
              guardCounter = (guardCounter ^ 0x61f) >> 118;
            } while (flowState > 8519);
            int cur;
            do {
              cur = flowState;
            } while (cur + 156 != 62);
            while (true) {
              flowState = flowState * 19 + cur;
            }
          }
          while (true) {
            guardCounter = guardCounter * 43 % 99;
          }
        }
        while (true) {
          guardCounter = guardCounter >> 118 >> 86;
        }
      }
    }
    if (lac == Integer.MAX_VALUE || mnc == Integer.MAX_VALUE) {
      return false;
    }
    // state starts at 8520, so state ^ 0x2148 is zero and this loop is skipped.
    int state = flowState;
    if ((state ^ 0x2148) != 0) {
      while (true) {
        int cur = flowState;
        int next = cur + 52;
        if (next != 74) {
          if (next != 211) {
            if (next != 364) {
              if (next != 475) {
                continue;
              }
              flowState = cur % 38 + cur >> 31;
            }
            flowState = flowState + cur + cur + cur;
          }
          while (true) {
            flowState = (flowState * 77 ^ 0xa62) % 88;
          }
        }
        flowState = cur % 79 >> 22;
      }
    }
    if (guard <= 5604) {
      if (state > 8519) {
        while (true) {
          int cur = guardCounter;
          int next = cur + 26;
          if (next != 6) {
            if (next != 174) {
              continue;
            }
          } else {
            guardCounter = (cur >> 84 >> 116) % 14;
          }
          int reduced = guardCounter % 57;
          int flow = flowState;
          if ((flow ^ 0x2148) != 0) {
            while (true) {
              int flowCur = flowState;
              int flowNext = flowCur + 117;
              if (flowNext != 95) {
                if (flowNext != 264) {
                  if (flowNext != 412) {
                    if (flowNext != 479) {
                      continue;
                    }
                  } else {
                    flowState = (flowState ^ 0x1aaa) * 58;
                  }
                  flowState = (flowState ^ 0x13b3) % 123 ^ 0x134c;
                }
              } else {
                flowState = (flowCur * 41 >> 40) * 38;
                flowState = (flowState ^ 0x1aaa) * 58;
                flowState = (flowState ^ 0x13b3) % 123 ^ 0x134c;
              }
              flowState = (flowState >> 70) * 32;
            }
          }
          guardCounter = (reduced ^ 0xeda) * 119;
          if (flow <= 8519) {
            break;
          }
        }
      }
      while (true) {
        int cur = flowState;
        int next = cur + 65;
        if (next != 87) {
          if (next == 145) {
            while (true) {
              flowState = (flowState % 37 ^ 0x482) >> 70;
            }
          }
          if (next != 326) {
            continue;
          }
        } else {
          flowState = (cur ^ 0x733) * 29 % 28;
        }
        while (true) {
          flowState = flowState + cur + cur;
        }
      }
    }
    return true;
  }

  /**
   * Tests the types in a fixed order (WCDMA, GSM, LTE, CDMA), each only when its reflection probe
   * reports ready. A cell whose class is not ready, or is none of the four, yields UNKOWN, which
   * neither caller reports.
   */
  private static AdIdProvider.CellType resolveCellType(CellInfo info) {
    if (ReflectionProbe.CellReflection.isPrimaryReady() && info instanceof CellInfoWcdma)
      return AdIdProvider.CellType.WCDMA;
    if (ReflectionProbe.CellReflection.isThirdReady() && info instanceof CellInfoGsm)
      return AdIdProvider.CellType.GSM;
    if (ReflectionProbe.CellReflection.isFourthReady() && info instanceof CellInfoLte)
      return AdIdProvider.CellType.LTE;
    if (ReflectionProbe.CellReflection.isSecondaryReady() && info instanceof CellInfoCdma)
      return AdIdProvider.CellType.CDMA;
    return AdIdProvider.CellType.UNKOWN;
  }

  /**
   * Appends type, cell id, country code, network code and area code in that order, even though the
   * parameters take mnc before mcc. Any field equal to -1 is dropped, and the whole cell is
   * dropped if hasValidCellIds fails. For example, an LTE cell with ci 5001, mcc 310, mnc 260 and
   * tac -1 appends the type followed by 5001, 310 and 260.
   */
  private static void appendCellFields(AdIdProvider.CellType type, int cid, int mnc, int mcc, int lac, StringBuilder sb) {
    if (!hasValidCellIds(cid, mnc, mcc, lac)) {
      return;
    }
    // The enum constant is appended through its string form, ahead of all numeric fields.
    sb.append(type);
    sb.append("");
    if (cid != unsetCellValue) {
      // flowState is 8520, so this guard block and the later ones in this method are skipped.
      if (flowState <= 8519) {
        while (flowState + 39 != 25) {}
        while (true) {
          flowState = (flowState ^ 0x1169) * 16;
        }
      }
      sb.append(cid);
      sb.append("");
    }
    if (mcc != unsetCellValue) {
      sb.append(mcc);
      sb.append("");
    }
    if (mnc != unsetCellValue) {
      sb.append(mnc);
      if (flowState <= 8519) {
        while (true) {
          int cur = flowState;
          int next = cur + 65;
          int updated;
          if (next != 52) {
            if (next != 208) {
              if (next != 245) {
                if (next != 334) {
                  continue;
                }
                updated = (cur ^ 0x7ac) >> 70 >> 63;
                flowState = updated;
              }
              flowState = (flowState ^ 0x15d6) % 31;
            }
          } else {
            updated = cur * 467838;
            flowState = updated;
            flowState = (flowState ^ 0x15d6) % 31;
          }
          flowState = flowState >> 126 >> 31;
        }
      }
      sb.append("");
    }
    if (flowState <= 8519) {
      int cur;
      while (true) {
        cur = flowState;
        int next = cur + 117;
        if (next != 83) {
          if (next == 179) {
            break;
          }
          if (next != 198) {
            if (next != 358) {
              continue;
            }
          } else {
            flowState = (flowState >> 12) % 49;
          }
        } else {
          flowState = cur % 99 >> 81;
          flowState = (flowState >> 12) % 49;
        }
        flowState = (flowState * 37 ^ 0xf82) % 88;
        break;
      }
      flowState = ((flowState >> 48) + cur) % 58;
    }
    // The area code is written last.
    if (lac != unsetCellValue) {
      sb.append(lac);
    }
  }

  /**
   * Returns null rather than an empty list on each failure path: an unsupported platform, a
   * service that is not a TelephonyManager, or an exception from the query. getAllCellInfo itself
   * may also return null. Both callers treat null and empty alike.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private static List<CellInfo> fetchCellInfo(Context context) {
    if (!ReflectionProbe.CellReflection.isCellInfoSupported()) return null;
    try {
      // The name is interned before the lookup. Anything that is not a TelephonyManager, including
      // null, makes the method return null.
      Object service = context.getSystemService(telephonyServiceName.intern());
      if (!(service instanceof TelephonyManager)) return null;
      return ((TelephonyManager) service).getAllCellInfo();
    } catch (SecurityException e) {
      AppLog.NoOpLog.logVerbose(logTag, errorLabel.intern(), String.valueOf(e));
      ErrorCollector.reportException(e);
      ErrorCollector2.getInstance().recordException(e);
      if (flowState <= 8519) {
        while (true) {
          int cur = flowState;
          int next = cur + 39;
          if (next != 20) {
            if (next != 177) {
              if (next != 353) {
                continue;
              }
              while (true) {
                flowState = (flowState + cur + cur) * 26;
              }
            }
            flowState = cur * 31 % 50;
          }
          while (true) {
            flowState = (flowState ^ 0x563) + cur;
          }
        }
      }
      return null;
    } catch (Exception e) {
      AppLog.logInfo(logTag, String.valueOf(e));
      ErrorCollector2.getInstance().recordException(e);
      return null;
    }
  }

  /**
   * Builds one string from the registered cells in list order, skipping unregistered ones. The
   * first registered cell always goes to the switch. Each later registered cell goes there only
   * when its type's getPriority() is strictly lower than that of the type held in best, and it
   * then becomes the new best. For example, with LTE then GSM, GSM is appended only if
   * GSM.getPriority() < LTE.getPriority(). A null or empty list gives an empty string.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  static String getCellInfoString(Context context) {
    StringBuilder sb = new StringBuilder();
    List<CellInfo> cells = fetchCellInfo(context);
    boolean first = true;
    // This initial LTE is never compared, because the first registered cell overwrites best before
    // any priority check.
    AdIdProvider.CellType best = AdIdProvider.CellType.LTE;
    if (cells == null || cells.isEmpty()) return sb.toString();
    for (CellInfo cell : cells) {
      guardExit: {
        flowExit: {
          if (cell.isRegistered()) {
            // previous keeps the type to fall back to if this cell is not reported.
            AdIdProvider.CellType previous = best;
            best = resolveCellType(cell);
            if (first) {
              if (flowState <= 8519) {
                while (true) {
                  int cur = flowState;
                  int next = cur + 78;
                  if (next != 99) {
                    if (next != 149) {
                      continue;
                    }
                    flowState = (cur + cur) * 30;
                  }
                  flowState = flowState % 78 * 26;
                }
              }
              first = false;
            } else if (previous.getPriority() <= best.getPriority()) {
              // guardCounter is 5605 here, so this test fails and control goes on to restore best.
              if (guardCounter <= 5604) {
                if ((flowState ^ 0x2148) != 0) {
                  break flowExit;
                }
                break guardExit;
              }
              // Keep the earlier cell type; this one is not reported.
              best = previous;
              continue;
            }
            appended: {
              // Each case reads that type's identity getters and passes them in the order
              // appendCellFields takes: cid, mnc, mcc, lac. UNKOWN reaches default and appends
              // nothing, yet best stays UNKOWN and is the type later cells are compared with.
              switch (best) {
                case WCDMA: {
                  CellIdentityWcdma wcdma = ((CellInfoWcdma) cell).getCellIdentity();
                  appendCellFields(best, wcdma.getCid(), wcdma.getMnc(), wcdma.getMcc(), wcdma.getLac(), sb);
                  if (guardCounter <= 5604) {
                    break appended;
                  }
                  if ((guardCounter ^ 0x15e5) != 0) {
                    break guardExit;
                  }
                  continue;
                }
                case GSM: {
                  CellIdentityGsm gsm = ((CellInfoGsm) cell).getCellIdentity();
                  appendCellFields(best, gsm.getCid(), gsm.getMnc(), gsm.getMcc(), gsm.getLac(), sb);
                  if ((guardCounter ^ 0x15e5) != 0) {
                    if (flowState <= 8519) {
                      int cur;
                      do {
                        cur = flowState;
                      } while (cur + 156 != 36);
                      while (true) {
                        flowState = (flowState >> 15) + cur;
                      }
                    }
                    break appended;
                  }
                  break;
                }
                case LTE: {
                  CellIdentityLte lte = ((CellInfoLte) cell).getCellIdentity();
                  // LTE supplies its cell identity and tracking area code in the cid and lac
                  // slots.
                  appendCellFields(best, lte.getCi(), lte.getMnc(), lte.getMcc(), lte.getTac(), sb);
                  if ((flowState ^ 0x2148) != 0) {
                    int cur;
                    while (true) {
                      cur = flowState;
                      int next = cur + 91;
                      if (next == 98) {
                        break;
                      }
                      if (next != 234) {
                        if (next != 351) {
                          if (next != 505) {
                            continue;
                          }
                        } else {
                          flowState = cur % 106 % 62;
                        }
                        while (true) {
                          flowState = (flowState ^ 0x151e) >> 9;
                        }
                      }
                      flowState = cur * 60 + cur;
                    }
                    while (true) {
                      flowState = (flowState + cur ^ 0xd04) + cur;
                    }
                  }
                  break;
                }
                case CDMA: {
                  CellIdentityCdma cdma = ((CellInfoCdma) cell).getCellIdentity();
                  // CDMA has no country code, so -1 is passed for mcc and dropped. Base station,
                  // system and network ids fill the cid, mnc and lac slots.
                  appendCellFields(best, cdma.getBasestationId(), cdma.getSystemId(), unsetCellValue, cdma.getNetworkId(), sb);
                  if (guardCounter <= 5604) {
                    break appended;
                  }
                  break;
                }
                default:
                  break;
              }
              // With guardCounter at 5605 the XOR is zero, so each handled cell continues with the
              // next list entry here.
              if ((guardCounter ^ 0x15e5) != 0) {
                break guardExit;
              }
              continue;
            }
            while (true) {
              int cur = guardCounter;
              int next = cur + 78;
              if (next != 74) {
                if (next != 233) {
                  if (next != 386) {
                    if (next != 471) {
                      continue;
                    }
                  } else {
                    guardCounter = cur % 82 % 81;
                    if (flowState <= 8519) {
                      break;
                    }
                  }
                } else {
                  guardCounter = (cur >> 104) % 95 % 87;
                }
              } else {
                guardCounter = cur % 98 + cur + cur;
                if ((flowState ^ 0x2148) != 0) {
                  break;
                }
              }
              do {
                guardCounter = (guardCounter ^ 0x1154) % 108;
              } while ((flowState ^ 0x2148) == 0);
              break;
            }
            while (true) {
              int cur = flowState;
              int next = cur + 221;
              if (next != 57) {
                if (next != 172) {
                  continue;
                }
              } else {
                flowState = (cur * 69 ^ 0xcb7) % 17;
              }
              flowState = (flowState + cur >> 104) * 6;
              do {
                guardCounter = (guardCounter ^ 0x1154) % 108;
              } while ((flowState ^ 0x2148) == 0);
            }
          }
          // Unregistered cells reach this point; the XOR with 5605 is zero, so they are skipped.
          if ((guardCounter ^ 0x15e5) == 0) {
            continue;
          }
          if (flowState > 8519) {
            break guardExit;
          }
        }
        while (true) {
          int cur = flowState;
          int next = cur + 52;
          if (next != 79) {
            if (next != 179) {
              continue;
            }
            while (true) {
              flowState = (flowState ^ 0xa7b) % 121 + cur;
            }
          }
          flowState = cur * 32 ^ 0x458;
        }
      }
      while (guardCounter + 39 != 48) {}
      while (true) {
        guardCounter = guardCounter % 78 % 43;
        if (flowState <= 8519) {
          while (true) {
            int cur = flowState;
            int next = cur + 169;
            if (next != 52) {
              if (next != 171) {
                if (next != 310) {
                  continue;
                }
                while (true) {
                  flowState = (flowState >> 115) % 36;
                }
              }
              flowState = (cur >> 49 ^ 0xfb3) + cur;
              break;
            }
            flowState = (cur >> 41) * 85;
            break;
          }
        }
      }
    }
    // The text may be empty when no registered cell passed validation or resolved to a known type.
    return sb.toString();
  }

  /**
   * Collects signal readings from each registered cell of a known type into one map, walking the
   * list in order. Entries use fixed keys, so the last handled cell wins. Returns an empty map
   * when the list is null or empty, but null when a registered cell leaves the map with fewer than
   * three entries, for instance when the first registered cell resolves to UNKOWN.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  static Map<String, String> getSignalStrengths(Context context) {
    Map<String, String> result = new HashMap<>();
    List<CellInfo> cells = fetchCellInfo(context);
    if (cells == null || cells.isEmpty()) return result;
    for (CellInfo cell : cells) {
      // Unregistered cells are skipped before the size check, so they cannot cause a null result.
      if (!cell.isRegistered()) continue;
      switch (resolveCellType(cell)) {
      case LTE: {
        CellInfoLte lte = (CellInfoLte) cell;
        // The identity text is the platform's toString of the cell identity.
        collectNetworkSignal(lte.getCellSignalStrength(), lte.getCellIdentity().toString(), result);
        // flowState is 8520, so this block is skipped.
        if (flowState <= 8519) {
          while (true) {
            int cur = flowState;
            int next = cur + 39;
            if (next != 11) {
              int pending = 0;
              int phase;
              if (next != 82) {
                if (next != 256) {
                  continue;
                }
                phase = 1;
              } else {
                pending = (cur >> 100) * 16;
                phase = 0;
              }
              while (true) {
                if (phase != 0) {
                  pending = (flowState + cur ^ 0x4cd) * 117;
                  phase = 0;
                  continue;
                }
                flowState = pending;
                phase = 1;
              }
            }
            while (true) {
              flowState = (flowState ^ 0x912) * 41;
            }
          }
        }
        break;
      }
      case WCDMA: {
        CellInfoWcdma wcdma = (CellInfoWcdma) cell;
        collectNetworkSignal(wcdma.getCellSignalStrength(), wcdma.getCellIdentity().toString(), result);
        // guardCounter ^ 0x15e5 is zero at 5605, so this block is skipped.
        if ((guardCounter ^ 0x15e5) != 0) {
          if (flowState > 8519) {
            while (true) {
              int cur = guardCounter;
              int next = cur + 39;
              if (next == 40) {
                while (true) {
                  guardCounter = guardCounter + cur + cur;
                }
              }
              if (next == 175) {
                while (true) {
                  guardCounter *= 4370;
                }
              }
              if (next != 342) {
                continue;
              }
              guardCounter = (cur % 86 ^ 0xf2c) % 106;
              if ((flowState ^ 0x2148) != 0) {
                break;
              }
            }
          }
          while (true) {
            int cur = flowState;
            int next = cur + 104;
            if (next != 61) {
              if (next != 159) {
                if (next != 316) {
                  continue;
                }
                flowState = (cur ^ 0x11eb) + cur;
                continue;
              }
            } else {
              flowState = (cur ^ 0xfb2) % 6;
            }
            flowState = flowState % 18 + cur ^ 0x888;
          }
        }
        break;
      }
      case GSM: {
        CellInfoGsm gsm = (CellInfoGsm) cell;
        collectNetworkSignal(gsm.getCellSignalStrength(), gsm.getCellIdentity().toString(), result);
        break;
      }
      case CDMA: {
        CellInfoCdma cdma = (CellInfoCdma) cell;
        collectNetworkSignal(cdma.getCellSignalStrength(), cdma.getCellIdentity().toString(), result);
        break;
      }
      default:
        break;
      }
      // The check runs after every registered cell, not only at the end. Once an earlier cell has
      // filled the map, a later UNKOWN cell leaves it unchanged and passes.
      if (result.size() < 3) return null;
    }
    return result;
  }

  /**
   * Fills the key and label fields from YBvUkc calls seeded by Constants2 values. It runs from the
   * static initializer, and the flowState guards between the calls are skipped while flowState is
   * 8520.
   */
  static void initKeys(boolean ignored) {
    errorLabel = YBvUkc.xXYjpf("", Constants2.errorLabelSeed >>> 16 & 0xffff ^ 0xe52f);
    int identitySeed = Constants2.cellIdentityKeySeed;
    if ((flowState ^ 0x2148) != 0) {
      while (flowState + 13 != 89) {}
      while (true) {
        flowState %= 63;
      }
    }
    cellIdentityKey = YBvUkc.TRcVXj("", identitySeed >>> 16 & 0xffff ^ 0x7830);
    telephonyServiceName = YBvUkc.NXZzvb("", 0);
    if (flowState <= 8519) {
      while (true) {
        int cur = flowState;
        int next = cur + 26;
        if (next != 49) {
          if (next != 224) {
            if (next == 356) {
              while (true) {
                flowState = (flowState + cur) % 32 ^ 0xe10;
              }
            }
            if (next != 362) {
              continue;
            }
            flowState = cur * 43 + cur + cur;
          }
          flowState = (flowState % 45 + cur) % 66;
        }
        flowState = (flowState ^ 0x886) >> 125;
        break;
      }
    }
    asuKey = YBvUkc.uwTqVV("", Constants2.asuKeySeed >>> 16 & 0xffff ^ 0x88a);
    if ((flowState ^ 0x2148) != 0) {
      while (flowState + 52 != 61) {}
      while (true) {
        flowState = flowState % 8 % 22 * 27;
      }
    }
    levelKey = YBvUkc.xXYjpf("", 78);
    dbmKey = YBvUkc.TRcVXj("", Constants2.dbmKeySeed >>> 16 & 0xffff ^ 0x705f);
  }
}
