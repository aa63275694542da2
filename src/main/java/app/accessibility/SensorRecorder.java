package app.accessibility;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.StringDecryptor;
import com.landalio.android.LogBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class SensorRecorder {
   static final int MAX_WINDOWS = 20;
   private static final long WINDOW_MILLIS = 60000L;
   static String logTag;
   static String createdFormat;
   private static String savedTag;
   private final boolean recordSamples;
   private final List<SensorSample> samples = new ArrayList<>();
   private final List<JSONArray> windows = new ArrayList<>(LandaLioCollector$1.capacitySeed >>> 8 & 0xff ^ 0x24);
   private final MotionStatsCollector featureWindow = new MotionStatsCollector();
   private final AxisStatsSet primaryStats = new AxisStatsSet(WINDOW_MILLIS);
   private final AxisStatsSet secondaryStats = new AxisStatsSet(WINDOW_MILLIS);
   private final int sensorType;
   private String name;
   private boolean registered;
   private boolean hasWindows;
   public static int flowState = 4299;
   public static int flowKey = 7841;

   static {
      initStrings(false);
      savedTag = logTag;
   }

   SensorRecorder(String name, int sensorType, boolean recordSamples) {
      LogBridge.d(logTag.intern(), String.format(createdFormat.intern(), name, sensorType, recordSamples));
      this.name = name;
      this.sensorType = sensorType;
      this.registered = false;
      this.recordSamples = recordSamples;
   }

   // Decodes the log tag and the creation message pattern.
   static void initStrings(boolean flag) {
      int key = LandaLioCollector$1.stringKeySeed & 0xffff ^ 0x1be8;
      if (flowState <= 4298) {
         if (flowKey > 7840) {
            while (true) {
               int state = flowState;
               int i2 = state + 13;
               if (i2 != 48) {
                  if (i2 != 95) {
                     if (i2 != 285) {
                        continue;
                     }
                     int i3 = state >> 36;
                     if ((flowKey ^ 0x1ea1) != 0) {
                        int current;
                        do {
                           current = flowKey;
                        } while (current + 91 != 85);
                        flowKey = (current * 9 ^ 0x426) * 61;
                     }
                     flowState = (i3 ^ 0xeae) >> 10;
                     if (flowKey <= 7840) {
                        while (true) {
                           int current = flowKey;
                           int i4 = current + 78;
                           if (i4 != 71) {
                              if (i4 != 74) {
                                 if (i4 != 154) {
                                    if (i4 != 208) {
                                       continue;
                                    }
                                    flowKey = (current + current + current) % 45;
                                    continue;
                                 }
                                 while (true) {
                                    flowKey = ((flowKey >> 75) + current) % 49;
                                 }
                              }
                              flowKey = current * 59 % 22;
                              break;
                           }
                           flowKey = current * 74 + current;
                           break;
                        }
                     }
                     logTag = StringDecryptor.decryptKeyed("", key);
                     createdFormat = StringDecryptor.decryptDefault("", 0);
                     return;
                  }
                  int i3 = state + state;
                  if ((flowKey ^ 0x1ea1) != 0) {
                     while (flowKey + 117 != 20) {}
                     while (true) {
                        flowKey = flowKey % 120 * 111 ^ 0xa87;
                     }
                  }
                  flowState = i3 ^ 0x780;
                  logTag = StringDecryptor.decryptKeyed("", key);
                  createdFormat = StringDecryptor.decryptDefault("", 0);
                  return;
               }
               int current = flowKey;
               if ((current ^ 0x1ea1) != 0) {
                  while (true) {
                     int current1 = flowKey;
                     int i3 = current1 + 104;
                     if (i3 != 54) {
                        if (i3 != 209) {
                           if (i3 == 296) {
                              break;
                           }
                           if (i3 != 473) {
                              continue;
                           }
                           flowKey = current1 % 17 + current1 + current1;
                           flowKey = flowKey % 112 >> 104 >> 27;
                        }
                     } else {
                        flowKey = flowKey % 112 >> 104 >> 27;
                     }
                     flowKey = flowKey * 22 + current1 + current1;
                     break;
                  }
                  while (true) {
                     flowKey = flowKey >> 73 ^ 0x999;
                  }
               }
               flowState = (state >> 29 ^ 0x10e7) + state;
               if (current <= 7840) {
                  break;
               }
            }
         }
         while (flowKey + 26 != 23) {}
         while (true) {
            flowKey = (flowKey * 94 ^ 0x1179) * 45;
         }
      }
      logTag = StringDecryptor.decryptKeyed("", key);
      createdFormat = StringDecryptor.decryptDefault("", 0);
   }

   void reset() {
      synchronized(this.samples) {
         this.samples.clear();
      }

      synchronized(this.windows) {
         this.windows.clear();
         this.hasWindows = false;
      }

      this.featureWindow.reset();
      this.resetStats();
   }

   void register(SensorManager manager, SensorEventListener listener) {
      int key = flowKey;
      if ((key ^ 0x1ea1) != 0) {
         while (true) {
            int current = flowKey;
            int i = current + 13;
            if (i != 27) {
               if (i != 103) {
                  continue;
               }
            } else {
               flowKey = (current ^ 0x725) % 49 * 59;
            }
            while (true) {
               flowKey = (flowKey >> 21) * 27;
            }
         }
      }
      if (flowState <= 4298) {
         if ((key ^ 0x1ea1) != 0) {
            int current;
            do {
               current = flowKey;
            } while (current + 26 != 86);
            flowKey = current + current >> 89;
         }
         while (true) {
            int state = flowState;
            int i1 = state + 13;
            if (i1 != 70) {
               int i2;
               if (i1 != 190) {
                  if (i1 != 360) {
                     continue;
                  }
                  i2 = (state % 109 >> 39) % 95;
               } else {
                  i2 = state * 194;
               }
               flowState = i2;
               continue;
            }
            flowState = state + state >> 79;
            if ((flowKey ^ 0x1ea1) != 0) {
               int current;
               do {
                  current = flowKey;
               } while (current + 26 != 86);
               flowKey = current + current >> 89;
            }
         }
      }
      this.registered = manager.registerListener(listener, manager.getDefaultSensor(this.sensorType), 1);
   }

   void unregister(SensorManager manager, SensorEventListener listener) {
      manager.unregisterListener(listener);
      this.registered = false;
   }

   void resetStats() {
      this.primaryStats.reset();
      this.secondaryStats.reset();
   }

   void onSensorEvent(SensorEvent event, boolean addToWindow) {
      if(this.recordSamples) {
         synchronized(this.samples) {
            this.samples.add(new SensorSample(event));
         }
      }

      if(addToWindow) {
         synchronized(this.featureWindow) {
            this.featureWindow.onSensorEvent(event);
         }
      }

      this.primaryStats.add(event);
      this.secondaryStats.add(event);
   }

   JSONArray drainSamples() {
      JSONArray array = new JSONArray();
      synchronized(this.samples) {
         for (SensorSample sample : this.samples) {
            array.put(new JSONArray().put(sample.getTimestamp()).put(sample.toArray()));
         }

         this.samples.clear();
      }
      return array;
   }

   String getName() {
      return this.name;
   }

   int getRegisteredType() {
      if (this.registered) {
         int type = this.sensorType;
         if (flowState <= 4298) {
            while (true) {
               int state = flowState;
               int i1 = state + 26;
               if (i1 != 71) {
                  if (i1 != 189) {
                     continue;
                  }
                  flowState = (state ^ 0x152e) + state;
                  if ((flowKey ^ 0x1ea1) == 0) {
                     continue;
                  }
               } else {
                  flowState = (state >> 38) % 37;
                  if (flowKey > 7840) {
                     continue;
                  }
               }
               break;
            }
            int current;
            while (true) {
               current = flowKey;
               int i = current + 39;
               if (i == 3) {
                  break;
               }
               if (i != 131) {
                  if (i != 182) {
                     if (i != 293) {
                        continue;
                     }
                     flowKey = (current % 126 ^ 0x14c7) % 26;
                     break;
                  }
               } else {
                  flowKey = (current ^ 0x11ce) % 23 + current;
               }
               while (true) {
                  flowKey = (flowKey * 111 ^ 0xd0a) + current;
               }
            }
            while (true) {
               flowKey = flowKey + current + current;
            }
         }
         return type;
      }
      return 0;
   }

   AxisStatsSet primarySnapshot() {
      return this.primaryStats.snapshot();
   }

   AxisStatsSet secondarySnapshot() {
      return this.secondaryStats.snapshot();
   }

   void closeWindow() {
      synchronized(this.windows) {
         this.windows.add(this.featureWindow.drainToJson());
         if(this.windows.size() > (LandaLioCollector$1.windowLimitSeed >>> 24 & 0xff ^ 0x55)) {
            this.windows.remove(0);
         }

         this.hasWindows = true;
      }
   }

   JSONArray drainWindows() {
      JSONArray array;
      synchronized(this.windows) {
         if(!this.hasWindows) {
            return null;
         }

         array = new JSONArray();
         for (JSONArray window : this.windows) {
            array.put(window);
         }

         this.windows.clear();
      }

      synchronized(this.samples) {
         this.samples.clear();
      }
      return array;
   }
}
