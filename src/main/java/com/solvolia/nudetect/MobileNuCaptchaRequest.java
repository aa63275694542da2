/*
 * Holds CAPTCHA parameters that are set once through create() and never change. Each getter
 * returns its field and also moves two static counters, stateA and stateB, modulo 128. The parity
 * of those counters picks the branch the getter takes. getRequestId also resolves static members
 * through PropertyCache.MemberLookup, using names built by decodeAsciiLookupA, decodeAsciiLookupB
 * and decryptChars. With them it refreshes or copies a ten-slot static state array and stamps it
 * with a time value before returning the id. The static initializer sets the tables, maskValue and
 * xorKey that those helpers read.
 */
package com.solvolia.nudetect;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.lorrivel.Permutation;
import com.lorrivel.PropertyCache;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parameters of a CAPTCHA request.
 */
public final class MobileNuCaptchaRequest implements Serializable {

    /**
     * Shared by every instance; each update takes a non-negative sum modulo 128, so the counter
     * stays in 0..127.
     */
    private static int stateB;
    private static int stateA;
    /**
     * Combined with a fixed constant inside decryptChars to form the per-character key; assigned
     * in the static initializer.
     */
    private static long xorKey;
    /**
     * The seven instance fields are final and assigned only in the private constructor.
     */
    private final MobileNuCaptchaType type;
    private final String token;
    private final String requestId;
    private final String challengeBaseUrl;
    private final String language;
    private final int width;
    private final int height;
    /**
     * ANDed with 0x1d or 0x1c to get length seeds; initLookupTableA sets it to 0xC7, so 0xC7 &
     * 0x1d is 5 and 0xC7 & 0x1c is 4.
     */
    private static int maskValue;
    /**
     * Byte tables read by decodeAsciiLookupA and decodeAsciiLookupB, assigned by initLookupTableA
     * and initLookupTableB.
     */
    private static byte[] lookupTableA;
    private static byte[] lookupTableB;
    private static int seedValue;
    /**
     * Counter written only by decryptChars, derived from recordIndexB, whose parity decides
     * whether decryptChars stores its output.
     */
    private static int recordIndexA = 0;
    private static int recordIndexB;

    /**
     * @param token CAPTCHA token
     * @param language language of the CAPTCHA
     * @param requestId request identifier
     * @param challengeBaseUrl base URL of the challenge
     * @param type type of the CAPTCHA
     * @param width width
     * @param height height
     */
    private MobileNuCaptchaRequest(
            final String token,
            final String language,
            final String requestId,
            final String challengeBaseUrl,
            final MobileNuCaptchaType type,
            final int width,
            final int height
    ) {
        // Every argument is stored as given, with no validation, so null strings or a null type
        // are kept.
        this.token = token;
        this.language = language;
        this.requestId = requestId;
        this.challengeBaseUrl = challengeBaseUrl;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /**
     * The only way to build a request, since the constructor is private and this method is
     * package-private.
     */
    static MobileNuCaptchaRequest create(
            final String token,
            final String language,
            final String requestId,
            final String challengeBaseUrl,
            final MobileNuCaptchaType type,
            final int width,
            final int height
    ) {
        MobileNuCaptchaRequest obtain;
        obtain = new MobileNuCaptchaRequest(token, language, requestId, challengeBaseUrl, type, width, height);
        // stateA is set from the current stateB. The new object is returned when stateB is odd and
        // a NullPointerException is thrown when it is even. With the initial stateB of 1, the
        // first call sets stateA to 18 and returns.
        int state = stateB;
        stateA = (state + 17) % 128;
        if (state % 2 != 0) {
            return obtain;
        }
        throw null;
    }

    // Builds a string from the running sum of lookupTableA entries.
    private static void decodeAsciiLookupA(byte lengthSeed, short indexSeed, int valueSeed, Object[] out) {
        // The output is lengthSeed*3+2 bytes long, for example 17 bytes when lengthSeed is 5. The
        // first byte is valueSeed*34+67 truncated to a byte. Each later byte is the previous value
        // plus the table entry at the next index, starting at 33-indexSeed, minus 4.
        byte[] table = lookupTableA;
        int lengthBase = lengthSeed * 3;
        int tableIndex = 32 - indexSeed;
        int value = valueSeed * 34 + 67;
        byte[] result = new byte[lengthBase + 2];
        int lastIndex = lengthBase + 1;
        int index;
        if (table == null) {
            value = tableIndex + value - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            tableIndex++;
            if (index == lastIndex) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the
                // same unsigned value, so no charset decoding takes place.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value = value + table[tableIndex] - 4;
        }
    }

    public final String getChallengeBaseUrl() {
        // Reads stateA and writes stateB. The returned field does not depend on either counter.
        int state = stateA;
        String url = this.challengeBaseUrl;
        stateB = (state + 95) % 128;
        return url;
    }

    public final int getHeight() {
        int state = stateA;
        int result = this.height;
        stateB = (state + 61) % 128;
        return result;
    }

    public final String getLanguage() {
        // stateA + 53 is even exactly when stateA is odd. In that case the method throws
        // NullPointerException instead of returning the language.
        int state = stateA + 53;
        stateB = state % 128;
        if (state % 2 == 0) {
            throw null;
        }

        return this.language;
    }

    // Refreshes or copies the cached integrity state before returning the request id.
    public final String getRequestId() {
        // Every throwable raised below, including checked reflection exceptions, ends in the outer
        // catch and is rethrown unchecked.
        try {
            // An odd stateA makes this sum even and takes this branch, which never reaches the
            // return.
            int state = stateA + 41;
            stateB = state % 128;
            if (state % 2 == 0) {
                // When the lookup yields null, the member is resolved here from a name built by
                // decodeAsciiLookupA and the numeric arguments.
                Object timeField = PropertyCache.MemberLookup.lookup(-2034573238);
                if (timeField == null) {
                    char tag = (char) TextUtils.getCapsMode("", 0, 0);
                    int start = (ViewConfiguration.getLongPressTimeout() >> 16) + 655;
                    int count = KeyEvent.keyCodeFromString("") + 43;
                    byte lengthSeed = (byte) (maskValue & 0x1d);
                    byte[] table = lookupTableA;
                    byte indexSeed = (byte) table[14];
                    byte valueSeed = (byte) table[7];
                    Object[] decoded = new Object[1];
                    decodeAsciiLookupA(lengthSeed, indexSeed, valueSeed, decoded);
                    timeField = PropertyCache.MemberLookup.resolve(tag, start, count, -1828491344, false, (String) decoded[0], null);
                }
                ((Field) timeField).getLong(null);
                // The value read from the field just before this is not used, and the branch ends
                // by throwing NullPointerException.
                throw null;
            }
            Object timeField = PropertyCache.MemberLookup.lookup(-2034573238);
            if (timeField == null) {
                char tag = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                int start = 655 - KeyEvent.normalizeMetaState(0);
                int count = (ViewConfiguration.getFadingEdgeLength() >> 16) + 43;
                byte lengthSeed = (byte) (maskValue & 0x1d);
                byte[] table = lookupTableA;
                byte indexSeed = (byte) table[14];
                byte valueSeed = (byte) table[7];
                Object[] decoded = new Object[1];
                decodeAsciiLookupA(lengthSeed, indexSeed, valueSeed, decoded);
                timeField = PropertyCache.MemberLookup.resolve(tag, start, count, -1828491344, false, (String) decoded[0], null);
            }
            // Static long holding the time of the last rebuild. A value of -1 skips the freshness
            // test and rebuilds the snapshot at once.
            long lastTime = ((Field) timeField).getLong(null);
            Object[] snapshot;
            // Leaving with break cached means the stored snapshot was recent enough to copy;
            // falling out of the inner ifs rebuilds it.
            cached: {
                if (lastTime != -1L) {
                    int classOffset = 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    Object[] className = new Object[1];
                    decryptChars("",
                            classOffset, className);
                    Class<?> clockClass = Class.forName((String) className[0]);
                    int methodOffset = TextUtils.indexOf("", "", 0, 0) + 1;
                    Object[] methodName = new Object[1];
                    decryptChars("",
                            methodOffset, methodName);
                    // The stored snapshot is reused only while the stored time plus 1909 is at
                    // least the value returned by the reflectively invoked no-argument static
                    // method.
                    if (lastTime + 1909L >= ((Long) clockClass.getDeclaredMethod((String) methodName[0], null).invoke(null, null)).longValue()) {
                        Object stateField = PropertyCache.MemberLookup.lookup(-31470479);
                        if (stateField == null) {
                            char tag = (char) TextUtils.getOffsetBefore("", 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int start = 656 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            int count = 44 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                            byte lengthSeed = (byte) (maskValue & 0x1c);
                            byte[] table = lookupTableA;
                            byte indexSeed = (byte) -table[23];
                            byte valueSeed = (byte) table[7];
                            Object[] decoded = new Object[1];
                            decodeAsciiLookupA(lengthSeed, indexSeed, valueSeed, decoded);
                            stateField = PropertyCache.MemberLookup.resolve(tag, start, count, -341425269, false, (String) decoded[0], null);
                        }
                        // The cached array is copied entry by entry. Slots 0 and 1 get new int[1]
                        // holders with the same ints, so changes to the copy leave the cached
                        // holders alone, while slots 2 to 8 share the same string references.
                        Object[] cachedState = (Object[]) ((Field) stateField).get(null);
                        snapshot = new Object[10];
                        int[] firstSlot = (int[]) (snapshot[0] = new int[1]);
                        int[] secondSlot = (int[]) (snapshot[1] = new int[1]);
                        snapshot[9] = new int[1];
                        int firstValue = ((int[]) cachedState[0])[0];
                        int secondValue = ((int[]) cachedState[1])[0];
                        String entry2 = (String) cachedState[2];
                        String entry3 = (String) cachedState[3];
                        String entry4 = (String) cachedState[4];
                        String entry5 = (String) cachedState[5];
                        String entry6 = (String) cachedState[6];
                        String entry7 = (String) cachedState[7];
                        String entry8 = (String) cachedState[8];
                        firstSlot[0] = firstValue;
                        secondSlot[0] = secondValue;
                        snapshot[2] = entry2;
                        snapshot[3] = entry3;
                        snapshot[4] = entry4;
                        snapshot[5] = entry5;
                        snapshot[6] = entry6;
                        snapshot[7] = entry7;
                        snapshot[8] = entry8;
                        int identityHashCode = System.identityHashCode(this);
                        // Slot 9 starts from a value mixed from this object's identity hash with
                        // fixed masks and multipliers of 381.
                        int mixed = -280813308 + (0xffbfbfb7 | identityHashCode) * -381
                                + (~(~identityHashCode | 0x2691be12) | 0xffbebda7) * 381 - 295556801;
                        // Shift-xor by 13, 17 and 5, the usual 32-bit xorshift sequence, scrambles
                        // the mixed value before it is stored.
                        int shifted = mixed << 13 ^ mixed;
                        int folded = shifted ^ shifted >>> 17;
                        ((int[]) snapshot[9])[0] = folded ^ folded << 5;
                        break cached;
                    }
                }
                // Rebuild path: an int comes from a reflectively invoked static one-argument
                // method applied to this object, and it seeds the new snapshot.
                float complexToFloat = TypedValue.complexToFloat(0);
                int classOffset = 1 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                Object[] className = new Object[1];
                decryptChars("",
                        classOffset, className);
                Class<?> hashClass = Class.forName((String) className[0]);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int methodOffset = globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1;
                Object[] methodName = new Object[1];
                decryptChars("",
                        methodOffset, methodName);
                int hash = ((Integer) hashClass.getMethod((String) methodName[0], Object.class).invoke(null, this)).intValue();
                try {
                    // These are boxed as Integers to match the three int parameter types of the
                    // resolved method: the hash, 0 and a fixed value.
                    Object[] arguments = new Object[3];
                    arguments[2] = -1899856361;
                    arguments[1] = 0;
                    arguments[0] = hash;
                    Object stateMethod = PropertyCache.MemberLookup.lookup(229225176);
                    if (stateMethod == null) {
                        char tag = (char) Color.argb(0, 0, 0, 0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int start = 656 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        int count = 42 - TextUtils.indexOf("", '0', 0, 0);
                        byte[] table = lookupTableA;
                        byte lengthSeed = (byte) table[7];
                        byte valueSeed = (byte) table[28];
                        Object[] decoded = new Object[1];
                        decodeAsciiLookupA(lengthSeed, (byte) lengthSeed, valueSeed, decoded);
                        String stateMethodName = (String) decoded[0];
                        Class[] parameterTypes = new Class[3];
                        Class<Integer> intType = int.class;
                        parameterTypes[0] = intType;
                        parameterTypes[1] = intType;
                        parameterTypes[2] = intType;
                        stateMethod = PropertyCache.MemberLookup.resolve(tag, start, count, 403717410, false, stateMethodName, parameterTypes);
                    }
                    snapshot = (Object[]) ((Method) stateMethod).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object stateField = PropertyCache.MemberLookup.lookup(-31470479);
                if (stateField == null) {
                    char tag = (char) View.resolveSizeAndState(0, 0, 0);
                    int start = ExpandableListView.getPackedPositionType(0L) + 655;
                    int count = 43 - View.resolveSizeAndState(0, 0, 0);
                    byte lengthSeed = (byte) (maskValue & 0x1c);
                    byte[] table = lookupTableA;
                    byte indexSeed = (byte) -table[23];
                    byte valueSeed = (byte) table[7];
                    Object[] decoded = new Object[1];
                    decodeAsciiLookupA(lengthSeed, indexSeed, valueSeed, decoded);
                    stateField = PropertyCache.MemberLookup.resolve(tag, start, count, -341425269, false, (String) decoded[0], null);
                }
                ((Field) stateField).set(null, snapshot);
                // The current time value comes from the reflectively invoked clock method. Any
                // failure is turned into a RuntimeException that carries no cause.
                long now;
                try {
                    int clockClassOffset = 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    Object[] clockClassName = new Object[1];
                    decryptChars("",
                            clockClassOffset, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    int clockMethodOffset = -TextUtils.indexOf("", '0');
                    Object[] clockMethodName = new Object[1];
                    decryptChars("",
                            clockMethodOffset, clockMethodName);
                    now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0], null).invoke(null, null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Saving this value in the time field starts a new 1909-unit window for the
                // freshness test above.
                Long boxedNow = now;
                Object storedTimeField = PropertyCache.MemberLookup.lookup(-2034573238);
                if (storedTimeField == null) {
                    char tag = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    int start = View.MeasureSpec.getSize(0) + 655;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int count = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 44;
                    byte lengthSeed = (byte) (maskValue & 0x1d);
                    byte[] table = lookupTableA;
                    byte indexSeed = (byte) table[14];
                    byte valueSeed = (byte) table[7];
                    Object[] decoded = new Object[1];
                    decodeAsciiLookupA(lengthSeed, indexSeed, valueSeed, decoded);
                    storedTimeField = PropertyCache.MemberLookup.resolve(tag, start, count, -1828491344, false, (String) decoded[0], null);
                }
                ((Field) storedTimeField).set(null, boxedNow);
            }
            // Slots 0 and 1 hold two counts. Equal counts take the plain copy path, while unequal
            // counts first report the difference through a reflective call.
            int secondCount = ((int[]) snapshot[1])[0];
            int firstCount = ((int[]) snapshot[0])[0];
            if (firstCount == secondCount) {
                // A detached copy is built in the same way as the cached copy above, but slot 9
                // now adds the previous slot-9 hash to a term mixed from the identity hash with
                // multipliers of 920.
                Object[] copy = new Object[10];
                int[] firstSlot = (int[]) (copy[0] = new int[1]);
                int[] secondSlot = (int[]) (copy[1] = new int[1]);
                copy[9] = new int[1];
                int previousHash = ((int[]) snapshot[9])[0];
                int firstValue = ((int[]) snapshot[0])[0];
                int secondValue = ((int[]) snapshot[1])[0];
                String entry2 = (String) snapshot[2];
                String entry3 = (String) snapshot[3];
                String entry4 = (String) snapshot[4];
                String entry5 = (String) snapshot[5];
                String entry6 = (String) snapshot[6];
                String entry7 = (String) snapshot[7];
                String entry8 = (String) snapshot[8];
                firstSlot[0] = firstValue;
                secondSlot[0] = secondValue;
                copy[2] = entry2;
                copy[3] = entry3;
                copy[4] = entry4;
                copy[5] = entry5;
                copy[6] = entry6;
                copy[7] = entry7;
                copy[8] = entry8;
                int identityHashCode = System.identityHashCode(this);
                int inverted = ~identityHashCode;
                int mixed = previousHash + (848625596 + (~(0xddfcfd7a | identityHashCode) | ~(0xf6ab6aff | inverted)) * 920
                        + (~(0xddf4dd28 | inverted) | 0x22030285) * 920 + (~(identityHashCode | 0xf6ab6aff)
                        | (~(0xddfcfd7a | inverted) | ~(0xfff7dfad | identityHashCode))) * 920);
                // The same 13, 17, 5 xorshift steps finish the new slot-9 value.
                int shifted = mixed << 13 ^ mixed;
                int folded = shifted ^ shifted >>> 17;
                ((int[]) copy[9])[0] = folded ^ folded << 5;
            } else {
                // The seven string entries are gathered into a list in slot order 2 to 8.
                List<String> list = new ArrayList<>();
                list.add((String) snapshot[2]);
                list.add((String) snapshot[3]);
                list.add((String) snapshot[4]);
                list.add((String) snapshot[5]);
                list.add((String) snapshot[6]);
                list.add((String) snapshot[7]);
                list.add((String) snapshot[8]);
                // For non-negative counts such as 3 and 5, the low 32 bits are 3 ^ 5 = 6 and the
                // high 32 bits come from the constant. A negative xor is sign-extended, which
                // inverts those high bits.
                long mismatchCode = secondCount ^ firstCount ^ 0xb993395f00000000L;
                // Here stateB moves on from stateA without the parity check that the getters use.
                stateB = (stateA + 109) % 128;
                // A class name and a static method name are decoded from lookupTableB, and that
                // method, which takes two longs, is invoked with the mismatch code and a fixed
                // long.
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = -1181533858L;
                    arguments[0] = mismatchCode;
                    byte[] table = lookupTableB;
                    byte classIndexByte = table[47];
                    byte classValueByte = (byte) table[59];
                    Object[] handlerClassName = new Object[1];
                    decodeAsciiLookupB((byte) -classIndexByte, classValueByte, (byte) -classIndexByte, handlerClassName);
                    Class<?> handlerClass = Class.forName((String) handlerClassName[0]);
                    byte methodIndexByte = table[59];
                    byte methodValueByte = (byte) -table[47];
                    Object[] handlerMethodName = new Object[1];
                    decodeAsciiLookupB((byte) methodIndexByte, methodValueByte, (byte) methodIndexByte, handlerMethodName);
                    String handlerMethod = (String) handlerMethodName[0];
                    Class[] parameterTypes = new Class[2];
                    // The chained assignment sets both parameter types to long.class, matching the
                    // two boxed Long arguments.
                    parameterTypes[1] = parameterTypes[0] = long.class;
                    handlerClass.getMethod(handlerMethod, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // After the report, the copy is rebuilt as on the equal-count path, with a
                // different mix of the inverted identity hash using multipliers of 184.
                Object[] copy = new Object[10];
                int[] firstSlot = (int[]) (copy[0] = new int[1]);
                int[] secondSlot = (int[]) (copy[1] = new int[1]);
                copy[9] = new int[1];
                int previousHash = ((int[]) snapshot[9])[0];
                int firstValue = ((int[]) snapshot[0])[0];
                int secondValue = ((int[]) snapshot[1])[0];
                String entry2 = (String) snapshot[2];
                String entry3 = (String) snapshot[3];
                String entry4 = (String) snapshot[4];
                String entry5 = (String) snapshot[5];
                String entry6 = (String) snapshot[6];
                String entry7 = (String) snapshot[7];
                String entry8 = (String) snapshot[8];
                firstSlot[0] = firstValue;
                secondSlot[0] = secondValue;
                copy[2] = entry2;
                copy[3] = entry3;
                copy[4] = entry4;
                copy[5] = entry5;
                copy[6] = entry6;
                copy[7] = entry7;
                copy[8] = entry8;
                int inverted = ~System.identityHashCode(this);
                int mixed = previousHash + (1770544620 + (0xd77fffb7 | inverted) * 184 + (~(inverted | 0x12717714) | 0xd77fcba3) * 184);
                // The xorshift finish is again the same three steps as on the other paths.
                int shifted = mixed << 13 ^ mixed;
                int folded = shifted ^ shifted >>> 17;
                ((int[]) copy[9])[0] = folded ^ folded << 5;
            }
            // The returned id is the value given to the constructor. The work above changes static
            // fields and makes reflective calls, but not this field.
            return this.requestId;
        } catch (Throwable undeclared) {
            // Declaring a RuntimeException return lets the compiler accept throw here, while
            // sneakyThrow itself throws the original throwable.
            throw sneakyThrow(undeclared);
        }
    }

    // Decrypts a string via the permutation and the xor key; the first four chars are the key block.
    private static void decryptChars(String encoded, int offset, Object[] out) {
        // recordIndexA is overwritten from recordIndexB. Its earlier value has no effect on this
        // method.
        recordIndexA = (recordIndexB + 25) % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        Permutation permutation = new Permutation();
        // Permutation.permute reorders the encoded chars using the combined key and the offset,
        // and the xor pass below works on that reordered array.
        char[] result = Permutation.permute(xorKey ^ 0xE9402CC04B28F143L, chars, offset);
        // The Permutation object's lo and hi fields hold the loop position and the key index.
        permutation.lo = 4;
        while (true) {
            int position = permutation.lo;
            if (position >= result.length) {
                break;
            }
            int keyIndex = permutation.hi = position - 4;
            // From index 4 on, each char is xored with one of the first four chars (position % 4)
            // and with (position - 4) times the key, truncated to 16 bits. For example, position 6
            // uses result[2] and key index 2. The first four chars are left unchanged.
            result[position] = (char) (int) (result[position] ^ result[position % 4] ^ keyIndex * (xorKey ^ 0xE9402CC04B28F143L));
            position++;
            permutation.lo = position;
        }
        // The four leading chars serve as the key block and are dropped, so the string has
        // result.length - 4 chars.
        String decoded = new String(result, 4, result.length - 4);
        // out[0] is set only when recordIndexB + 63 is even. With recordIndexB at 1 from the
        // static initializer, the sum is 64, so the decoded string is stored.
        int state = recordIndexB + 63;
        recordIndexA = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        out[0] = decoded;
    }

    public final MobileNuCaptchaType getType() {
        // When stateA + 25 is even, that is when stateA is odd, the division by zero throws
        // ArithmeticException before the type is returned.
        int state = stateA + 25;
        MobileNuCaptchaType result = this.type;
        stateB = state % 128;
        if (state % 2 == 0) {
            int trap = 80 / 0;
        }
        return result;
    }

    public final int getWidth() {
        // Unlike most getters, this reads stateB and writes both counters: stateA becomes (stateB
        // + 55) % 128, then stateB becomes (stateA + 57) % 128. Starting from stateB 1, the sums
        // are 56 and 113, so the width is returned.
        int state = stateB + 55;
        int next = state % 128;
        stateA = next;
        int result;
        // An odd first sum or an even second sum ends in an ArithmeticException from division by
        // zero.
        if (state % 2 != 0) {
            result = this.width;
            int trap = 37 / 0;
        } else {
            result = this.width;
        }
        next += 57;
        stateB = next % 128;
        if (next % 2 == 0) {
            int trap = 20 / 0;
        }
        return result;
    }

    // Builds a string from the running sum of lookupTableB entries.
    private static void decodeAsciiLookupB(short indexSeed, short valueSeed, int lengthSeed, Object[] out) {
        // The output is lengthSeed*65+3 bytes long. The first byte is 99 - valueSeed*63, and each
        // later byte adds the table entry at the next index, starting at 71 - indexSeed*67, then
        // subtracts 7. For example, indexSeed 1 starts the reads at index 4.
        byte[] table = lookupTableB;
        int tableIndex = 70 - indexSeed * 67;
        int lengthBase = lengthSeed * 65;
        int value = 99 - valueSeed * 63;
        byte[] result = new byte[lengthBase + 3];
        int lastIndex = lengthBase + 2;
        int index = -1;
        if (table == null) {
            value = tableIndex + value - 7;
        }
        while (true) {
            index++;
            tableIndex++;
            result[index] = (byte) value;
            if (index == lastIndex) {
                out[0] = new String(result, 0);
                return;
            }
            value = value + table[tableIndex] - 7;
        }
    }

    static {
        // Order matters: maskValue is zeroed first and then overwritten with 0xC7 by
        // initLookupTableA. Both tables and xorKey are set before any helper or getter can run.
        MobileNuCaptchaRequest.maskValue = 0;
        MobileNuCaptchaRequest.lookupTableB = null;
        MobileNuCaptchaRequest.recordIndexB = 1;
        MobileNuCaptchaRequest.initLookupTableB();
        MobileNuCaptchaRequest.initLookupTableA();
        // These starting counter values fix the first branches: stateB of 1 lets the first create
        // call return normally.
        MobileNuCaptchaRequest.stateA = 0;
        MobileNuCaptchaRequest.stateB = 1;
        MobileNuCaptchaRequest.xorKey = 5580899029160262240L;
    }

    /**
     * Besides the table, this sets maskValue, which fixes the length seeds used in getRequestId.
     */
    static void initLookupTableA() {
        MobileNuCaptchaRequest.lookupTableA = new byte[0];
        MobileNuCaptchaRequest.maskValue = 0xC7;
    }

    /**
     * Besides the table, this sets seedValue.
     */
    static void initLookupTableB() {
        MobileNuCaptchaRequest.lookupTableB = new byte[0];
        MobileNuCaptchaRequest.seedValue = 0x26;
    }

    public final String getToken() {
        // stateA + 55 is even exactly when stateA is odd. In that case NullPointerException is
        // thrown instead of returning the token.
        int state = stateA;
        String result = this.token;
        int next = state + 55;
        stateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }

        return result;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at run time, so the original throwable
        // propagates unchanged while the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
