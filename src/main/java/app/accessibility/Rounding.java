package app.accessibility;

import org.json.JSONException;
import org.json.JSONObject;

class Rounding {
   public static int flowState = 7530;
   public static int flowKey = 4105;

   private Rounding() {
   }

   static void putQuietly(JSONObject object, String key, Object value) {
      try {
         object.put(key, value);
      } catch (JSONException e) {
         // ignored
      }
   }

   static double round(double value) {
      return roundOr(value, 0.0);
   }

   static double roundTo(double d, int digits) {
      double d1 = 10.0;
      if (digits != 1) {
         if (digits != 2) {
            if (digits != 3) {
               if (digits != 4) {
                  if (digits != 5) {
                     d1 = Math.pow(10.0, digits);
                     return Math.round(d * d1) / d1;
                  }
                  if (flowState > 7529) {
                     d1 = 100000.0;
                     return Math.round(d * d1) / d1;
                  }
               } else if ((flowState ^ 0x1d6a) == 0) {
                  d1 = 10000.0;
                  return Math.round(d * d1) / d1;
               }
            } else {
               int i1 = flowState;
               int key = flowKey;
               if ((key ^ 0x1009) != 0) {
                  int key1;
                  while (true) {
                     key1 = flowKey;
                     int i2 = key1 + 169;
                     if (i2 != 25) {
                        if (i2 == 105) {
                           break;
                        }
                        if (i2 == 109) {
                           while (true) {
                              flowKey = flowKey % 12 >> 22;
                           }
                        }
                        if (i2 != 225) {
                           continue;
                        }
                     } else {
                        flowKey = key1 + key1 >> 49;
                     }
                     flowKey = (flowKey >> 104 ^ 0xb42) >> 83;
                     break;
                  }
                  while (true) {
                     flowKey = ((flowKey >> 109) + key1) * 16;
                  }
               }
               if (i1 > 7529) {
                  d1 = 1000.0;
                  return Math.round(d * d1) / d1;
               }
               if ((key ^ 0x1009) != 0) {
                  while (true) {
                     int key1 = flowKey;
                     int i2 = key1 + 104;
                     if (i2 != 46) {
                        if (i2 == 128) {
                           flowKey = key1 % 62 ^ 0xcec;
                           continue;
                        }
                        if (i2 != 217) {
                           continue;
                        }
                        flowKey = key1 * 116 + key1;
                     }
                     flowKey = (flowKey >> 84) + key1;
                  }
               }
            }
            int i1;
            while (true) {
               i1 = flowState;
               int i2 = i1 + 91;
               if (i2 == 60) {
                  break;
               }
               if (i2 != 199) {
                  continue;
               }
               while (true) {
                  int i3 = flowState + i1;
                  if ((flowKey ^ 0x1009) != 0) {
                     while (true) {
                        int key = flowKey;
                        int i4 = key + 156;
                        int i5;
                        if (i4 != 43) {
                           if (i4 == 47) {
                              flowKey = key % 99 * 77;
                              continue;
                           }
                           if (i4 == 87) {
                              while (true) {
                                 flowKey = flowKey * 80 % 84;
                              }
                           }
                           if (i4 != 240) {
                              continue;
                           }
                           i5 = key % 90 >> 67;
                        } else {
                           i5 = (key + key) * 103;
                        }
                        flowKey = i5;
                        break;
                     }
                  }
                  flowState = (i3 ^ 0xe94) + i1;
               }
            }
            do {
               flowState = flowState + i1 + i1;
            } while (flowKey > 4104);
            while (true) {
               int key = flowKey;
               int i2 = key + 130;
               if (i2 != 39) {
                  if (i2 != 159) {
                     continue;
                  }
               } else {
                  flowKey = (key + key ^ 0x7f4) % 70;
               }
               while (true) {
                  flowKey = (flowKey % 116 >> 118) % 107;
               }
            }
         }
         d1 = 100.0;
      } else if ((flowKey ^ 0x1009) != 0) {
         int key;
         do {
            key = flowKey;
         } while (key + 91 != 36);
         flowKey = key % 101 * 121 + key;
      }
      return Math.round(d * d1) / d1;
   }

   static double roundOr(double value, double fallback) {
      if (!Double.isNaN(value)) {
         boolean infinite = Double.isInfinite(value);
         int state = flowState;
         if (flowKey <= 4104) {
            while (true) {
               int key = flowKey;
               int i1 = key + 78;
               if (i1 != 99) {
                  if (i1 != 267) {
                     if (i1 != 443) {
                        if (i1 != 566) {
                           continue;
                        }
                        while (true) {
                           flowKey = flowKey % 90 ^ 0x64c;
                        }
                     }
                     while (true) {
                        flowKey = (flowKey + key) * 43 >> 39;
                     }
                  }
                  flowKey = (key + key) % 2 % 1;
               }
               while (true) {
                  flowKey *= 975;
               }
            }
         }
         if (state <= 7529) {
            while (true) {
               int i1 = flowState;
               int i2 = i1 + 26;
               if (i2 == 29) {
                  break;
               }
               if (i2 != 216) {
                  continue;
               }
               flowState = (i1 >> 10) % 102;
               if ((flowKey ^ 0x1009) != 0) {
                  while (true) {
                     int key = flowKey;
                     int i3 = key + 52;
                     if (i3 != 40) {
                        if (i3 == 126) {
                           flowKey = (key >> 87) % 30 + key;
                           break;
                        }
                        if (i3 != 303) {
                           continue;
                        }
                     } else {
                        flowKey = (flowKey >> 93) * 41 + key;
                     }
                     while (true) {
                        flowKey = (flowKey ^ 0x5ba) + key;
                        flowKey = (flowKey >> 93) * 41 + key;
                     }
                  }
               }
               break;
            }
            flowState = flowState % 78 >> 97;
            if ((flowKey ^ 0x1009) != 0) {
               while (true) {
                  int key = flowKey;
                  if (key + 26 != 13) {
                     continue;
                  }
                  flowKey = key % 113 + key;
               }
            }
         }
         if (!infinite) {
            return roundTo(value, 5);
         }
      }
      return roundTo(fallback, 5);
   }
}
