/*
 * Supplies SymmetricalEncryption instances as a Dagger Factory, and runs a reflective state check
 * in get() before each instance is built. getEncryption() reads a cached timestamp through a field
 * that MemberLookup resolves and compares it with a clock method whose class and method names are
 * decoded at run time. When the timestamp is unset or too old, it rebuilds a ten-slot state array
 * through a reflective builder and stores both the array and a new timestamp. It then compares the
 * state's two int slots and, if they differ, calls a decoded handler with their XOR; both outcomes
 * end in newInstance(). The static counter pairs are shared by all methods, and the static block
 * must fill the key tables before any decoder runs.
 */
package com.solvolia.nudetect.data.local;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.lorrivel.CharCell;
import com.lorrivel.loader.MemberLookup;

import dagger.internal.Factory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Factory whose create() returns the one factory held by InstanceHolder and whose get() returns a
 * new SymmetricalEncryption after getEncryption() has run its check.
 */
public final class SymmetricalEncryption_Factory implements Factory {
  // Holds the single factory instance.
  static final class InstanceHolder {
    /**
     * The JVM builds this instance only when InstanceHolder is first loaded, which happens on the
     * first create() call that reaches it, so there is a single factory and no explicit locking.
     */
    static final SymmetricalEncryption_Factory INSTANCE = new SymmetricalEncryption_Factory();
  }

  private static int stateToggleA;
  private static int stateToggleB;

  // Decodes a string from keyBytesA.
  private static void decodeStringFromBytes(byte offsetSeed, byte valueSeed, byte lengthSeed, Object[] outResult) {
    // The output length is 17 - 3*lengthSeed and v4 is the last index, so lengthSeed 0 gives 17
    // bytes at indices 0..16. The first byte is valueSeed*34+67, and keyBytesA is read from index
    // offsetSeed+4 onward.
    int v3 = valueSeed * 34 + 67;
    int span = lengthSeed * 3;
    int current = offsetSeed + 4;
    byte[] b0 = keyBytesA;
    byte[] b1 = new byte[17 - span];
    int v4 = 16 - span;
    decode: {
      int keyIndex;
      int step;
      int pos;
      if (b0 == null) {
        keyIndex = current;
        step = v4;
        pos = 0;
      } else {
        pos = 0;
        b1[pos] = (byte) v3;
        if (pos == v4) {
          break decode;
        }
        pos++;
        step = b0[current];
        keyIndex = current;
        current = v3;
      }
      // Each later byte is the previous value minus the current key byte minus 4, and the key
      // index advances once per byte. For example, a previous value of 67 and a key byte of 10
      // give 67-10-4 = 53.
      while (true) {
        keyIndex++;
        current = current + -step - 4;
        b1[pos] = (byte) current;
        if (pos == v4) {
          break;
        }
        pos++;
        step = b0[keyIndex];
      }
    }
    // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte b to the char (b &
    // 0xff), so every output char falls in 0..255.
    outResult[0] = new String(b1, 0);
  }

  // Decodes a string from byteTable, or from shortTable when no byte table is present.
  private static void decodeObfuscatedString(short salt, int countSeed, int firstChar, byte xorKey, int indexSeed, Object[] outResult) {
    CharCell charCell = new CharCell();
    StringBuilder sb = new StringBuilder();
    // Each key offset is XORed with the same 64-bit constant and cast to int, so only the
    // constant's low 32 bits matter here. Table entries are cast to byte or short, so only its low
    // 8 or 16 bits matter for them.
    int count = countSeed + (int) (keyOffsetA ^ 0xA2EA99E786648D08L);
    int lengthFromTable;
    // A count of exactly -1 together with an even toggle marks a string whose length is stored in
    // the table itself. Any other count is used directly as the number of chars.
    if (count == -1) {
      int toggle = stateToggleB + 125;
      stateToggleA = toggle % 128;
      if (toggle % 2 == 0) {
        lengthFromTable = 1;
      } else {
        lengthFromTable = 0;
      }
    } else {
      lengthFromTable = 0;
    }

    if (lengthFromTable != 0) {
      byte[] byteA = byteTable;
      if (byteA != null) {
        int toggle = stateToggleA + 57;
        stateToggleB = toggle % 128;
        int arraySize;
        byte[] decoded;
        if (toggle % 2 == 0) {
          arraySize = byteA.length;
          decoded = new byte[arraySize];
        } else {
          arraySize = byteA.length;
          decoded = new byte[arraySize];
        }
        // This decoded copy only serves as a non-null test that picks the table. The reads below
        // index byteTable directly and apply the XOR themselves.
        for (int i = 0; i < arraySize; i++) {
          decoded[i] = (byte) (int) (byteA[i] ^ 0xA2EA99E786648D08L);
        }
        byteA = decoded;
      }

      if (byteA != null) {
        // The length entry is cast to byte (or to short for shortTable) and then offset by
        // keyOffsetA, so only a result above zero produces any characters.
        count = (byte) ((byte) (int) (byteTable[indexSeed + (int) (keyOffsetB ^ 0xA2EA99E786648D08L)] ^ 0xA2EA99E786648D08L)
            + (int) (keyOffsetA ^ 0xA2EA99E786648D08L));
      } else {
        count = (short) ((short) (int) (shortTable[indexSeed + (int) (keyOffsetB ^ 0xA2EA99E786648D08L)] ^ 0xA2EA99E786648D08L)
            + (int) (keyOffsetA ^ 0xA2EA99E786648D08L));
      }
    }

    // A count of zero or less skips decoding entirely, and the method then returns an empty
    // string.
    if (count > 0) {
      // Characters are read backward from this start index, and charCell.second is decremented
      // after every read. The extra 1 moves the start past the length entry when the length came
      // from the table.
      int start = indexSeed + count - 2 + (int) (keyOffsetB ^ 0xA2EA99E786648D08L);
      int extra;
      if (lengthFromTable != 0) {
        stateToggleB = (stateToggleA + 93) % 128;
        extra = 1;
      } else {
        extra = 0;
      }
      charCell.second = start + extra;
      // The first char comes straight from firstChar plus keyOffsetC and needs no table entry, so
      // a count of 1 yields a one-char string.
      sb.append(charCell.firstChar = (char) (firstChar + (int) (keyOffsetC ^ 0xA2EA99E786648D08L)));
      charCell.secondChar = charCell.firstChar;

      byte[] byteA = byteTable;
      if (byteA != null) {
        int toggle = stateToggleB + 35;
        stateToggleA = toggle % 128;
        int arraySize;
        byte[] decoded;
        if (toggle % 2 != 0) {
          arraySize = byteA.length;
          decoded = new byte[arraySize];
        } else {
          arraySize = byteA.length;
          decoded = new byte[arraySize];
        }
        for (int i = 0; i < arraySize; i++) {
          decoded[i] = (byte) (int) (byteA[i] ^ 0xA2EA99E786648D08L);
        }
        byteA = decoded;
      }
      int hasByteTable = byteA != null ? 1 : 0;
      charCell.first = 1;
      // charCell.first starts at 1 because the first char is already appended, which makes the
      // result exactly count chars long.
      while (charCell.first < count) {
        if (hasByteTable != 0) {
          stateToggleB = (stateToggleA + 105) % 128;
          byte bv0 = (byte) (int) (byteTable[charCell.second--] ^ 0xA2EA99E786648D08L);
          // Each char is the previous char plus ((entry + salt) ^ xorKey), truncated to 16 bits.
          // For example, a previous 'a' (97), entry+salt of 3 and xorKey 1 give 3^1 = 2, which
          // yields 'c' (99).
          charCell.firstChar = (char) (charCell.secondChar + ((byte) (bv0 + salt) ^ xorKey));
        } else {
          short shv0 = (short) (int) (shortTable[charCell.second--] ^ 0xA2EA99E786648D08L);
          charCell.firstChar = (char) (charCell.secondChar + ((short) (shv0 + salt) ^ xorKey));
        }
        sb.append(charCell.firstChar);
        charCell.secondChar = charCell.firstChar;
        charCell.first++;
      }
    }
    outResult[0] = sb.toString();
  }

  // Decodes a string from keyBytesD.
  private static void decodeStringFromShorts(int offsetSeed, int valueSeed, short lengthSeed, Object[] outResult) {
    // The length is lengthSeed*66+3, so lengthSeed 0 gives 3 bytes. The first byte is
    // valueSeed*63+36, and keyBytesD is read from index offsetSeed*68+4.
    int counter = lengthSeed * 66 + 3;
    byte[] keyBytes = keyBytesD;
    int value = valueSeed * 63 + 36;
    int current = offsetSeed * 68 + 4;
    byte[] result = new byte[counter];
    decode: {
      int keyIndex;
      int step;
      int pos;
      if (keyBytes == null) {
        keyIndex = current;
        step = counter;
        pos = 0;
      } else {
        int first = 0;
        pos = first + 1;
        result[first] = (byte) value;
        if (pos == counter) {
          break decode;
        }
        step = keyBytes[current];
        keyIndex = current;
        current = value;
      }
      // Same chaining as decodeStringFromBytes, except that 7 instead of 4 is subtracted with each
      // key byte. The loop stops once pos reaches the length set from lengthSeed.
      while (true) {
        keyIndex++;
        current = current + -step - 7;
        int index = pos;
        pos = index + 1;
        result[index] = (byte) current;
        if (pos == counter) {
          break;
        }
        step = keyBytes[keyIndex];
      }
    }
    outResult[0] = new String(result, 0);
  }

  private static byte[] byteTable;

  private static int stateCounterB;
  /**
   * The three key offsets are assigned only in the static block and are used only after an XOR
   * with the 64-bit constant and a cast to int.
   */
  private static int keyOffsetB;
  private static int keyOffsetA;
  private static int keyOffsetC;
  private static short[] shortTable;
  private static byte[] keyBytesD;
  private static byte[] keyBytesA;
  /**
   * Set by initKeyBytesD. getEncryption derives the decode seeds for the handler class and method
   * from it, so changing it shifts where those names are read from keyBytesD.
   */
  private static int keyCountE;
  private static int keyIndexB;
  private static int stateCounterA;

  static {
    keyBytesA = null;
    keyIndexB = 0;
    keyCountE = 0;
    keyBytesD = null;
    stateToggleB = 1;
    // Both key tables are filled here, before any method can run a decoder, because getEncryption
    // indexes keyBytesA[7], [14] and [28] without a null check.
    initKeyBytesD();
    initKeyBytesA();
    stateCounterA = 0;
    stateCounterB = 1;
    keyOffsetB = (int) -2128078583L;
    keyOffsetA = (int) -2040230570L;
    keyOffsetC = (int) -1414088444L;
    byteTable = new byte[]{
    };
  }

  public static SymmetricalEncryption_Factory create() {
    // Advances the shared counters from stateCounterB and hands out the holder's single factory.
    int toggle = stateCounterB + 69;
    stateCounterA = toggle % 128;
    if (toggle % 2 != 0) {
      SymmetricalEncryption_Factory factory = InstanceHolder.INSTANCE;
      int x = 67 / 0;
      return factory;
    }
    return InstanceHolder.INSTANCE;
  }

  static void initKeyBytesA() {
    keyBytesA = new byte[]{
    };
    keyIndexB = 141;
  }

  static void initKeyBytesD() {
    keyBytesD = new byte[]{
    };
    keyCountE = 5;
  }

  public static SymmetricalEncryption newInstance() {
    // A new SymmetricalEncryption is built on every call, unlike create(), which always returns
    // the same factory.
    SymmetricalEncryption symmetricalEncryption = new SymmetricalEncryption();

    int toggle = stateCounterA + 119;
    stateCounterB = toggle % 128;
    if (toggle % 2 == 0) {
      int x = 53 / 0;
    }

    return symmetricalEncryption;
  }

  @Override
  public final Object get() {
    // Runs the full state check in getEncryption(), whose result is a fresh instance from
    // newInstance().
    stateCounterA = (stateCounterB + 33) % 128;
    SymmetricalEncryption symmetricalEncryption = getEncryption();
    int toggle = stateCounterB + 63;
    stateCounterA = toggle % 128;
    if (toggle % 2 != 0) {
      throw null;
    }
    return symmetricalEncryption;
  }

  // Refreshes the cached state when it is unset or stale, checks it, then creates the instance.
  public final SymmetricalEncryption getEncryption() {
    // Any Throwable raised inside, checked or not, reaches the catch at the end and leaves through
    // sneakyThrow unchanged and unwrapped.
    try {
      int toggle = stateCounterA + 35;
      stateCounterB = toggle % 128;
      Object[] state;
      // A break to ready skips the rebuild and goes straight to the slot comparison. A break to
      // refresh, or falling out of the refresh block, runs the rebuild.
      ready: {
        refresh: {
          long timestamp;
          if (toggle % 2 == 0) {
            // findCached returns the member stored for this id, or null. On null, the field is
            // resolved through MemberLookup.resolve with a name decoded from keyBytesA, using
            // keyBytesA[7] as all three seeds.
            Object timestampField = MemberLookup.findCached(-2034573238);
            if (timestampField == null) {
              char tag = (char) (TextUtils.indexOf("", '0') + 1);
              int offset = android.os.Process.getGidForName("") + 656;
              int length = MotionEvent.axisFromString("") + 44;
              byte seed = keyBytesA[7];
              Object[] name = new Object[1];
              decodeStringFromBytes(seed, seed, seed, name);
              timestampField = MemberLookup.resolve(tag, offset, length, -1828491344, false, (String) name[0], null);
            }
            // The timestamp field is static, so it is read with a null receiver.
            timestamp = ((Field) timestampField).getLong(null);
            int x = 80 / 0;
            // The value -1 means no timestamp has been stored yet, which forces a rebuild.
            if (timestamp == -1L) {
              break refresh;
            }
          } else {
            Object timestampField = MemberLookup.findCached(-2034573238);
            if (timestampField == null) {
              // An empty string has no '0', so lastIndexOf returns -1 and tag becomes 0. With
              // getMode(0) = 0 and argb(0,0,0,0) = 0, offset is 655 and length is 43.
              char tag = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
              int offset = 655 - View.MeasureSpec.getMode(0);
              int length = 43 - Color.argb(0, 0, 0, 0);
              byte seed = keyBytesA[7];
              Object[] name = new Object[1];
              decodeStringFromBytes(seed, seed, seed, name);
              timestampField = MemberLookup.resolve(tag, offset, length, -1828491344, false, (String) name[0], null);
            }
            timestamp = ((Field) timestampField).getLong(null);
            if (timestamp == -1L) {
              break refresh;
            }
          }
          // Stored state is reused while the clock reads at most timestamp + 1880. For example,
          // with a timestamp of 10000, a reading of 11880 keeps the state and a reading of 11881
          // rebuilds it.
          long deadline = timestamp + 1880L;
          long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
          // Because elapsedRealtimeNanos is positive while the device runs, its sign is 1 and the
          // salt is 0.
          short salt = (short) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
          // Shifting by 16 gives 0 for any duration below 65536, so countSeed is -72 in that case.
          int countSeed = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 72;
          int firstChar = TextUtils.getCapsMode("", 0, 0) - 768750507;
          byte xorKey = (byte) (1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
          int indexSeed = (ViewConfiguration.getFadingEdgeLength() >> 16) - 122459137;
          Object[] className = new Object[1];
          decodeObfuscatedString(salt, countSeed, firstChar, xorKey, indexSeed, className);
          Class<?> clockClass = Class.forName((String) className[0]);
          // Color.rgb(0,0,0) is 0xFF000000, which is -16777216, so methodSalt is 0.
          // PointF.length(0,0) is 0, so methodCountSeed is -79.
          short methodSalt = (short) (Color.rgb(0, 0, 0) + 16777216);
          float pointLength = PointF.length(0.0F, 0.0F);
          int methodCountSeed = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) - 79;
          int methodFirstChar = (ViewConfiguration.getTapTimeout() >> 16) - 768750503;
          long elapsedRealtime = SystemClock.elapsedRealtime();
          byte methodXorKey = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 106);
          long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
          int methodIndexSeed = -122459115 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
          Object[] methodName = new Object[1];
          decodeObfuscatedString(methodSalt, methodCountSeed, methodFirstChar, methodXorKey, methodIndexSeed, methodName);
          // Invokes the decoded no-argument static method and unboxes its Long result. A null
          // parameter-type array means the method takes no parameters.
          if (deadline >= ((Long) clockClass.getDeclaredMethod((String) methodName[0], null).invoke(null, null)).longValue()) {
            stateCounterB = (stateCounterA + 11) % 128;
            Object stateField = MemberLookup.findCached(-31470479);
            if (stateField == null) {
              long uptimeMillis = SystemClock.uptimeMillis();
              char tag = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
              int offset = Color.argb(0, 0, 0, 0) + 655;
              int length = 43 - KeyEvent.normalizeMetaState(0);
              byte[] key = keyBytesA;
              byte valueSeed = key[7];
              byte lengthSeed = (byte) -key[28];
              Object[] name = new Object[1];
              decodeStringFromBytes((byte) 16, valueSeed, lengthSeed, name);
              stateField = MemberLookup.resolve(tag, offset, length, -341425269, false, (String) name[0], null);
            }
            // The stored state is copied into a fresh array with the same layout. Slots 0, 1 and 9
            // are one-element int arrays, and slots 2 to 8 are strings.
            Object[] objectArray = (Object[]) ((Field) stateField).get(null);
            state = new Object[10];
            state[0] = new int[1];
            state[1] = new int[1];
            state[9] = new int[1];
            int n = ((int[]) objectArray[0])[0];
            int n2 = ((int[]) objectArray[1])[0];
            String string3 = (String) objectArray[2];
            String string4 = (String) objectArray[3];
            String string5 = (String) objectArray[4];
            String string6 = (String) objectArray[5];
            String string7 = (String) objectArray[6];
            String string8 = (String) objectArray[7];
            String string9 = (String) objectArray[8];
            ((int[]) state[0])[0] = n;
            ((int[]) state[1])[0] = n2;
            state[2] = string3;
            state[3] = string4;
            state[4] = string5;
            state[5] = string6;
            state[6] = string7;
            state[7] = string8;
            state[8] = string9;
            // Slot 9 of the copy mixes this factory's identity hash with fixed constants, then
            // applies a xorshift step (<<13, >>>17, <<5) to the result.
            int identityHashCode = System.identityHashCode(this);
            int mixed = 1761954244 + (~(identityHashCode | 0x26b1570e) | 0xd94e9cb1) * -668
                + (0x26b1570e | ~(0xd94e9cb1 | identityHashCode)) * 1336
                + (identityHashCode | 0xffffdfbf) * 668 + 1456635249;
            int shifted = mixed << 13 ^ mixed;
            int folded = shifted ^ shifted >>> 17;
            ((int[]) state[9])[0] = folded ^ folded << 5;
            break ready;
          }
        }
        // Rebuild path: decodes a class and a static method that takes one Object, and calls that
        // method with this factory to get an int.
        short salt = (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int countSeed = (android.os.Process.getThreadPriority(0) + 20 >> 6) - 78;
        int firstChar = (byte) KeyEvent.getModifierMetaStateMask() - 768750497;
        byte xorKey = (byte) (TextUtils.indexOf("", '0', 0) - 57);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int indexSeed = -122459102 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] className = new Object[1];
        decodeObfuscatedString(salt, countSeed, firstChar, xorKey, indexSeed, className);
        Class<?> hashClass = Class.forName((String) className[0]);
        short methodSalt = (short) View.MeasureSpec.getMode(0);
        float complexToFloat = TypedValue.complexToFloat(0);
        int methodCountSeed = -78 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int methodFirstChar = TextUtils.indexOf("", '0') - 768750498;
        byte methodXorKey = (byte) (TextUtils.lastIndexOf("", '0') - 38);
        int methodIndexSeed = -122459088 - TextUtils.lastIndexOf("", '0', 0);
        Object[] methodName = new Object[1];
        decodeObfuscatedString(methodSalt, methodCountSeed, methodFirstChar, methodXorKey, methodIndexSeed, methodName);
        int hash = ((Integer) hashClass.getMethod((String) methodName[0], Object.class).invoke(null, this)).intValue();
        try {
          // The builder receives the three ints (hash, 0, 1456635249) in that order, matching the
          // three int.class parameter types it is resolved with.
          Object[] args = new Object[3];
          args[2] = 1456635249;
          args[1] = 0;
          args[0] = hash;
          Object builder = MemberLookup.findCached(229225176);
          if (builder == null) {
            char tag = (char) (-1 - ImageFormat.getBitsPerPixel(0));
            int offset = ExpandableListView.getPackedPositionGroup(0L) + 655;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int length = 44 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
            byte[] key = keyBytesA;
            byte offsetSeed = (byte) -key[14];
            byte valueSeed = (byte) -key[28];
            Object[] name = new Object[1];
            decodeStringFromBytes(offsetSeed, valueSeed, (byte) (valueSeed + 4), name);
            String memberName = (String) name[0];
            Class<?>[] types = new Class<?>[3];
            Class<Integer> intType = int.class;
            types[0] = intType;
            types[1] = intType;
            types[2] = intType;
            builder = MemberLookup.resolve(tag, offset, length, 403717410, false, memberName, types);
          }
          state = (Object[]) ((Method) builder).invoke(null, args);
        } catch (Throwable throwable) {
          // Reflection wraps failures in InvocationTargetException, so the cause is rethrown when
          // present and callers see the builder's own exception.
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        Object stateField = MemberLookup.findCached(-31470479);
        if (stateField == null) {
          char tag = (char) View.resolveSizeAndState(0, 0, 0);
          int offset = 655 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
          long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
          int length = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 42;
          byte[] key = keyBytesA;
          byte valueSeed = key[7];
          byte lengthSeed = (byte) -key[28];
          Object[] name = new Object[1];
          decodeStringFromBytes((byte) 16, valueSeed, lengthSeed, name);
          stateField = MemberLookup.resolve(tag, offset, length, -341425269, false, (String) name[0], null);
        }
        ((Field) stateField).set(null, state);
        long now;
        try {
          // View.resolveSize(0,0), makeMeasureSpec(0,0) and getTrimmedLength("") are each 0, so
          // these seeds equal the ones used for the first clock lookup.
          short clockSalt = (short) View.resolveSize(0, 0);
          int clockCountSeed = View.MeasureSpec.makeMeasureSpec(0, 0) - 72;
          int clockFirstChar = -768750507 - View.resolveSize(0, 0);
          byte clockXorKey = (byte) (View.MeasureSpec.getMode(0) + 1);
          int clockIndexSeed = TextUtils.getTrimmedLength("") - 122459137;
          Object[] clockClassName = new Object[1];
          decodeObfuscatedString(clockSalt, clockCountSeed, clockFirstChar, clockXorKey, clockIndexSeed, clockClassName);
          Class<?> clockClass = Class.forName((String) clockClassName[0]);
          short timeSalt = (short) (ViewConfiguration.getScrollDefaultDelay() >> 16);
          int timeCountSeed = -79 - TextUtils.getOffsetAfter("", 0);
          int timeFirstChar = KeyEvent.getDeadChar(0, 0) - 768750503;
          byte timeXorKey = (byte) (-105 - (KeyEvent.getMaxKeyCode() >> 16));
          int timeIndexSeed = -122459117 - TextUtils.indexOf("", '0', 0);
          Object[] timeMethodName = new Object[1];
          decodeObfuscatedString(timeSalt, timeCountSeed, timeFirstChar, timeXorKey, timeIndexSeed, timeMethodName);
          now = ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0], null).invoke(null, null)).longValue();
        } catch (Exception exception) {
          throw new RuntimeException();
        }
        Long refreshedAt = now;
        Object timestampField = MemberLookup.findCached(-2034573238);
        if (timestampField == null) {
          char tag = (char) (AndroidCharacter.getMirror('0') - 48);
          int offset = 655 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
          int length = 43 - (ViewConfiguration.getPressedStateDuration() >> 16);
          byte seed = keyBytesA[7];
          Object[] name = new Object[1];
          decodeStringFromBytes(seed, seed, seed, name);
          timestampField = MemberLookup.resolve(tag, offset, length, -1828491344, false, (String) name[0], null);
        }
        ((Field) timestampField).set(null, refreshedAt);
      }
      int expected = ((int[]) state[1])[0];
      int actual = ((int[]) state[0])[0];
      // Equal slots 0 and 1 take the quiet path. Unequal slots lead to the handler call below.
      if (actual == expected) {
        stateCounterB = (stateCounterA + 101) % 128;
        Object[] objectArray3 = new Object[10];
        objectArray3[0] = new int[1];
        objectArray3[1] = new int[1];
        objectArray3[9] = new int[1];
        int n4 = ((int[]) state[9])[0];
        int n5 = ((int[]) state[0])[0];
        int n6 = ((int[]) state[1])[0];
        String string3 = (String) state[2];
        String string4 = (String) state[3];
        String string5 = (String) state[4];
        String string6 = (String) state[5];
        String string7 = (String) state[6];
        String string8 = (String) state[7];
        String string9 = (String) state[8];
        ((int[]) objectArray3[0])[0] = n5;
        ((int[]) objectArray3[1])[0] = n6;
        objectArray3[2] = string3;
        objectArray3[3] = string4;
        objectArray3[4] = string5;
        objectArray3[5] = string6;
        objectArray3[6] = string7;
        objectArray3[7] = string8;
        objectArray3[8] = string9;
        int identityHashCode = System.identityHashCode(this);
        int inverted = ~identityHashCode;
        // The new slot 9 value adds the previous slot 9 value to a mix of the identity hash and
        // constants, and then applies the same xorshift step.
        int mixed = n4 + (574892578 + (~(0xedefbf7d | identityHashCode) | ~(0xfeffdeff | inverted)) * 497
            + (~(identityHashCode | 0xfeffdeff) | (~(0xc5ada725 | inverted) | 0x28421858)) * 497);
        int shifted = mixed << 13 ^ mixed;
        int folded = shifted ^ shifted >>> 17;
        ((int[]) objectArray3[9])[0] = folded ^ folded << 5;
      } else {
        List<String> arrayList = new ArrayList<>();
        arrayList.add((String) state[2]);
        arrayList.add((String) state[3]);
        arrayList.add((String) state[4]);
        arrayList.add((String) state[5]);
        arrayList.add((String) state[6]);
        arrayList.add((String) state[7]);
        arrayList.add((String) state[8]);
        // The int XOR is sign-extended to long before the constant is applied. For example, slots
        // 5 and 3 give 6, which makes l equal 0x106791fa00000006, while a negative XOR also flips
        // the upper 32 bits.
        long l = expected ^ actual ^ 0x106791fa00000000L;
        try {
          Object[] objectArray4 = new Object[2];
          objectArray4[1] = 275223035L;
          objectArray4[0] = l;
          // The handler class and method names are decoded from keyBytesD with seeds taken from
          // keyCountE. The method is static and takes two longs, called here as (l, 275223035).
          int count = keyCountE;
          byte classOffsetSeed = (byte) (count - 5);
          byte classValueSeed = (byte) (classOffsetSeed + 1);
          Object[] className = new Object[1];
          decodeStringFromShorts(classOffsetSeed, classValueSeed, classValueSeed, className);
          Class<?> handlerClass = Class.forName((String) className[0]);
          byte methodOffsetSeed = (byte) (count - 4);
          byte methodValueSeed = (byte) (methodOffsetSeed - 1);
          Object[] methodName = new Object[1];
          decodeStringFromShorts(methodOffsetSeed, methodValueSeed, methodValueSeed, methodName);
          String handlerMethod = (String) methodName[0];
          Class<?>[] types = new Class<?>[2];
          types[1] = types[0] = long.class;
          handlerClass.getMethod(handlerMethod, types).invoke(null, objectArray4);
        } catch (Throwable throwable) {
          Throwable cause = throwable.getCause();
          if (cause != null) {
            throw cause;
          }
          throw throwable;
        }
        Object[] objectArray5 = new Object[10];
        objectArray5[0] = new int[1];
        objectArray5[1] = new int[1];
        objectArray5[9] = new int[1];
        int n4 = ((int[]) state[9])[0];
        int n5 = ((int[]) state[0])[0];
        int n6 = ((int[]) state[1])[0];
        String string3 = (String) state[2];
        String string4 = (String) state[3];
        String string5 = (String) state[4];
        String string6 = (String) state[5];
        String string7 = (String) state[6];
        String string8 = (String) state[7];
        String string9 = (String) state[8];
        ((int[]) objectArray5[0])[0] = n5;
        ((int[]) objectArray5[1])[0] = n6;
        objectArray5[2] = string3;
        objectArray5[3] = string4;
        objectArray5[4] = string5;
        objectArray5[5] = string6;
        objectArray5[6] = string7;
        objectArray5[7] = string8;
        objectArray5[8] = string9;
        int identityHashCode = System.identityHashCode(this);
        int inverted = ~identityHashCode;
        int mixed = n4 + (1834153478 + (~(0xd88c7fdc | inverted) | 0xda10c5c6) * -865
            + ~(identityHashCode | 0x27738023) * 865 + (~(0xda10c5c6 | inverted) | ~(inverted | 0x27738023)) * 865);
        int shifted = mixed << 13 ^ mixed;
        int folded = shifted ^ shifted >>> 17;
        ((int[]) objectArray5[9])[0] = folded ^ folded << 5;
      }
      // Both comparison outcomes end here, so when no exception is thrown the caller always
      // receives a new instance.
      return newInstance();
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }


  /**
   * Because of type erasure, the cast to T is not checked at run time, so a checked Throwable is
   * thrown without being declared. The RuntimeException return type only lets callers write throw
   * sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
