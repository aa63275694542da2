package app.accessibility;

import android.hardware.SensorEvent;

class SensorSample {
   long timestamp;
   float[] values;
   public static int flowState = 3701;
   public static int flowKey = 2468;

   SensorSample(long timestamp, float[] values) {
      this.timestamp = timestamp;
      if (flowKey <= 2467) {
         while (true) {
            int current = flowKey;
            int i = current + 13;
            if (i != 60) {
               if (i != 177) {
                  continue;
               }
            } else {
               flowKey = ((flowKey ^ 0x1132) + current) * 7;
            }
            while (true) {
               flowKey = flowKey + current >> 117 >> 47;
               flowKey = ((flowKey ^ 0x1132) + current) * 7;
            }
         }
      }

      this.values = values.clone();
   }

   double getX() {
      return Rounding.round(this.values[0]);
   }

   SensorSample(SensorEvent event) {
      this(event.timestamp, event.values);
   }

   long getTimestamp() {
      return this.timestamp;
   }

   double getZ() {
      float[] fs = this.values;
      return fs.length > 2 ? Rounding.round(fs[2]) : 0.0;
   }

   double[] toArray() {
      double[] ds = new double[this.values.length];
      if (flowKey <= 2467) {
         while (true) {
            int current = flowKey;
            int i = current + 65;
            if (i != 54) {
               if (i != 192) {
                  if (i != 229) {
                     continue;
                  }
                  flowKey = ((current ^ 0xf41) + current) % 97;
                  break;
               }
               while (true) {
                  flowKey = flowKey >> 23 ^ 0x162a;
               }
            }
            while (true) {
               flowKey = (flowKey ^ 0x1024) % 77;
            }
         }
      }
      if ((flowKey ^ 0x9a4) != 0) {
         while (true) {
            int current = flowKey;
            int i = current + 13;
            if (i != 6) {
               if (i != 103) {
                  continue;
               }
            } else {
               flowKey = current % 1 * 4 ^ 0x455;
            }
            while (true) {
               flowKey = (flowKey >> 92) * 54 + current;
            }
         }
      }
      ds[0] = this.getX();
      if (this.values.length > 1) {
         if (flowKey <= 2467) {
            while (true) {
               int current = flowKey;
               int i = current + 52;
               if (i != 49) {
                  if (i == 150) {
                     flowKey = current * 65 >> 44;
                     continue;
                  }
                  if (i != 165) {
                     continue;
                  }
                  flowKey = (current >> 88) % 26;
               }
               while (true) {
                  flowKey ^= 0xa71;
               }
            }
         }
         ds[1] = this.getY();
      }
      if (this.values.length > 2) {
         ds[2] = this.getZ();
      }
      return ds;
   }

   double getY() {
      float[] fs = this.values;
      if (fs.length > 1) {
         double d = Rounding.round(fs[1]);
         if (flowState <= 3700) {
            while (true) {
               int state = flowState;
               int i1 = state + 26;
               if (i1 != 8) {
                  if (i1 != 102) {
                     if (i1 != 203) {
                        continue;
                     }
                  } else {
                     int i2 = state % 121;
                     if ((flowKey ^ 0x9a4) != 0) {
                        while (true) {
                           int current = flowKey;
                           int i3 = current + 104;
                           if (i3 != 58) {
                              if (i3 != 237) {
                                 if (i3 != 317) {
                                    continue;
                                 }
                              } else {
                                 flowKey = flowKey + current + current >> 7;
                              }
                              while (true) {
                                 flowKey = flowKey + current + current ^ 0xa1f;
                                 flowKey = flowKey + current + current >> 7;
                              }
                           }
                           flowKey = (current >> 78) * 38 >> 8;
                           break;
                        }
                     }
                     flowState = i2 + state >> 118;
                     if ((flowKey ^ 0x9a4) != 0) {
                        int current;
                        while (true) {
                           current = flowKey;
                           int i3 = current + 78;
                           if (i3 == 56) {
                              break;
                           }
                           if (i3 != 179) {
                              continue;
                           }
                           flowKey = current * 27 >> 55 >> 13;
                        }
                        flowKey = (current + current) % 118;
                     }
                  }
                  int i2 = flowState >> 29;
                  if (flowKey <= 2467) {
                     while (true) {
                        int current = flowKey;
                        if (current + 117 != 63) {
                           continue;
                        }
                        flowKey = current + current + current;
                     }
                  }
                  flowState = (i2 >> 29) + state;
                  return d;
               }
               while (true) {
                  flowState *= 180792;
               }
            }
         }
         return d;
      }
      return 0.0;
   }
}
