/*
 * Creates NuHttpCookieSerializer instances for Dagger and checks a shared static state before each
 * one is handed out. create returns one factory object held by Holder, and get, getSerializer and
 * newInstance each produce a new serializer. Before returning, get reads a long stamp and a
 * ten-slot state array from static fields found through MemberLookup. If the stamp is within 1884
 * units of a value returned by a reflected method, get reuses the cached array; otherwise it
 * builds a new one through a reflected method and stores it with a new stamp. It then compares
 * state slots 0 and 1 and, on a mismatch, passes a derived code to another reflected method.
 * Class, method and member names are rebuilt at runtime by three decode helpers, and branchCounter
 * and branchState are static counters that several methods step modulo 128.
 */
package com.solvolia.nudetect.data.local;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.lorrivel.runtime.CipherCursor;
import com.lorrivel.loader.MemberLookup;

import dagger.internal.Factory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every instance shares the static tables and counters below, so the static initializer must fill
 * nameData and classNameData before any decode helper or get indexes them.
 */
public final class NuHttpCookieSerializer_Factory implements Factory {
    /**
     * Delta table read by decodeName; get also indexes it directly (slots 7, 14, 23 and 28) to
     * pick decodeName arguments.
     */
    private static byte[] nameData = null;
    /**
     * Set to 8 by initNameData; get uses nameSeed - 3, which is 5, as a decodeName offset.
     */
    private static int nameSeed;
    /**
     * Delta table read by decodeClassName; get indexes slots 14, 48 and 82 of it for that helper's
     * arguments.
     */
    private static byte[] classNameData;
    private static int classNameSeed = 0;
    /**
     * Updated modulo 128 inside decodeString from decodeState, which is only assigned in the
     * static initializer.
     */
    private static int decodeCounter;
    private static int decodeState;
    /**
     * Paired with branchState: each update stores (other + constant) % 128, which stays within
     * 0..127 while the other counter is non-negative.
     */
    private static int branchCounter;
    private static int branchState;
    /**
     * These three constants are XORed into every character decodeString produces, so each decoded
     * string depends on them.
     */
    private static long cipherKey;
    private static int cipherMask;
    private static char cipherSalt;

    static {
        nameSeed = 0;
        classNameData = null;
        decodeState = 1;
        // Both table initializers run here, so the later decode helpers see non-null tables unless
        // something reassigns them.
        initClassNameData();
        initNameData();
        branchCounter = 0;
        branchState = 1;
        cipherKey = -9108179927522308835L;
        cipherMask = -172978915;
        cipherSalt = '\u4019';
    }

    // Rebuilds a member name from the nameData table.
    private static void decodeName(byte offset, short start, byte seed, Object[] out) {
        // The output is 17 - 3 * offset bytes long; for example offset 5 gives a 2-byte buffer
        // whose last index is 1.
        int length = offset * 3;
        byte[] data = nameData;
        // The first output byte is seed * 34 + 67, truncated to a byte when stored; seed 0 gives
        // 67.
        int value = seed * 34 + 67;
        // Reading of deltas starts at table index 33 - start and moves forward by one for each
        // further output byte.
        int index = 33 - start;
        byte[] buffer = new byte[17 - length];
        int last = 16 - length;
        int pos;
        if (data == null) {
            int next = last + -index;
            index++;
            value = next - 4;
            pos = 0;
        } else {
            pos = 0;
        }
        // Each pass stores the current value and stops right after writing index last, so every
        // slot is filled. Each next byte is the previous one minus the delta minus 4; for example
        // 67 with delta 1 gives 62.
        while (true) {
            buffer[pos] = (byte) value;
            int next = pos + 1;
            if (pos == last) {
                // This String constructor takes a high byte of 0, so each char is the byte's
                // unsigned value from 0 to 255.
                out[0] = new String(buffer, 0);
                return;
            }
            byte delta = data[index];
            index++;
            value = value + -delta - 4;
            pos = next;
        }
    }

    // Decodes an enciphered string using a rolling key and the cipher constants.
    private static void decodeString(char seed, String keyText, String stateText, int shift, String input, Object[] out) {
        // A null input, state or key passes through as null here, but the later length reads on
        // key and state would then throw NullPointerException.
        char[] source = (char[]) (input != null ? input.toCharArray() : input);
        char[] state = (char[]) (stateText != null ? stateText.toCharArray() : stateText);
        char[] key = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
        CipherCursor cursor = new CipherCursor();
        int keyLength = key.length;
        char[] keyCopy = new char[keyLength];
        int stateLength = state.length;
        char[] stateCopy = new char[stateLength];
        // Work is done on copies, which are then changed in place: the first key char is XORed
        // with seed and the third state char is raised by shift. The loop indexes both arrays
        // modulo 4, so each needs at least four chars.
        System.arraycopy(key, 0, keyCopy, 0, keyLength);
        System.arraycopy(state, 0, stateCopy, 0, stateLength);
        keyCopy[0] = (char) (seed ^ keyCopy[0]);
        stateCopy[2] += (char) shift;
        int length = source.length;
        char[] result = new char[length];
        cursor.position = 0;
        // Runs a multiply-with-carry generator. At position p the output is (key[p % 4] * 32718 +
        // carry) % 65535, where carry is state[(p + 2) % 4]. A new carry goes into state[(p + 3) %
        // 4] and the output replaces key[(p + 3) % 4]. For example, key char 1 with carry 0 gives
        // 32718.
        while (true) {
            int position = cursor.position;
            if (position >= length) {
                break;
            }
            decodeCounter = (decodeState + 113) % 128;
            int stateIndex = (position + 2) % 4;
            int nextIndex = (position + 3) % 4;
            int mixed = keyCopy[position % 4] * 32718;
            char carry = stateCopy[stateIndex];
            char value = (char) ((mixed + carry) % 65535);
            cursor.current = value;
            stateCopy[nextIndex] = (char) ((keyCopy[nextIndex] * 32718 + carry) / 65535);
            keyCopy[nextIndex] = value;
            // The source char is XORed with the generator value and the three constant terms, then
            // truncated to a char. Because XOR undoes itself, running the same seeds over the
            // output gives back the source.
            result[position] = (char) (int) (source[position] ^ value ^ (cipherKey ^ 0x81993e9cf5b08d1dL)
                    ^ (int) (cipherMask ^ 0x81993e9cf5b08d1dL)
                    ^ (char) (int) (cipherSalt ^ 0x81993e9cf5b08d1dL));
            position++;
            cursor.position = position;
        }
        String decoded = new String(result);
        int next = decodeState + 101;
        decodeCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        out[0] = decoded;
    }

    // Rebuilds a class or method name from the classNameData table.
    private static void decodeClassName(int start, int lengthSeed, byte offset, Object[] out) {
        // Table reading starts after index offset + 4, because the index is raised before each
        // delta is read, so the first delta is data[offset + 5].
        int index = offset + 4;
        // The first output byte is start * 63 + 36. The length is 79 - 76 * lengthSeed, so
        // lengthSeed 0 gives 79 bytes and lengthSeed 1 gives 3.
        int value = start * 63 + 36;
        byte[] data = classNameData;
        int scaled = lengthSeed * 76;
        byte[] buffer = new byte[79 - scaled];
        int last = 78 - scaled;
        int pos;
        if (data == null) {
            value += -index;
            pos = 0;
        } else {
            pos = 0;
        }
        // As in decodeName, the loop stores before it checks, and each later byte is the previous
        // value minus the next table delta, with no extra constant.
        while (true) {
            buffer[pos] = (byte) value;
            if (pos == last) {
                out[0] = new String(buffer, 0);
                return;
            }
            index++;
            pos++;
            value += -data[index];
        }
    }

    /**
     * Returns the single Holder instance, so repeated calls give the same factory object; only the
     * counters around it change.
     */
    public static NuHttpCookieSerializer_Factory create() {
        branchState = (branchCounter + 75) % 128;
        NuHttpCookieSerializer_Factory factory = Holder.INSTANCE;
        branchState = (branchCounter + 21) % 128;
        return factory;
    }

    /**
     * Installs the delta table and the seed that get uses through nameSeed - 3.
     */
    static void initNameData() {
        nameData = new byte[]{};
        nameSeed = 8;
    }

    static void initClassNameData() {
        classNameData = new byte[]{};
        classNameSeed = 253;
    }

    /**
     * Builds a new serializer on every call and caches nothing.
     */
    public static NuHttpCookieSerializer newInstance() {
        NuHttpCookieSerializer serializer = new NuHttpCookieSerializer();
        int next = branchState + 75;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return serializer;
    }

    // Loads or rebuilds the cached state through reflection and checks it before creating the serializer.
    @Override
    public final Object get() {
        try {
            // Looks up the stamp Field by numeric id first and rebuilds its name only on a miss.
            // getScrollFriction is positive, so key is 0. MeasureSpec.getMode(0) and
            // Color.alpha(0) are both 0, so start is 655 and the length is 43.
            Object stampField = MemberLookup.find(-2034573238);
            if (stampField == null) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                char key = (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                int start = View.MeasureSpec.getMode(0) + 655;
                int nameLength = Color.alpha(0) + 43;
                byte[] data = nameData;
                byte offset = data[7];
                byte begin = (byte) -data[14];
                Object[] name = new Object[1];
                decodeName((byte) offset, begin, (byte) offset, name);
                stampField = MemberLookup.resolve(key, start, nameLength, -1828491344, false, (String) name[0], null);
            }
            // Reads a static long, hence the null receiver. The value -1 means no stamp and sends
            // control straight to the rebuild path below.
            long stamp = ((Field) stampField).getLong(null);
            Object[] state;
            refresh: {
                // A break out of refresh skips the rebuild. Falling through the block, whether
                // from a -1 stamp or a stale one, rebuilds the state and the stamp.
                if (stamp != -1L) {
                    branchCounter = (branchState + 55) % 128;
                    // Shifting by 16 gives 0 for timeouts and velocities below 65536, so seed and
                    // shift are 0 under ordinary settings.
                    char seed = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                    int shift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                    Object[] className = new Object[1];
                    decodeString(seed, "", "\0\0\0\0", shift,
                            "",
                            className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    float length = PointF.length(0.0F, 0.0F);
                    // PointF.length(0, 0) and convertQuartSecToDecDegrees(0) are both 0, so
                    // methodSeed is 45849 and methodShift is 810228394. The refresh step later
                    // derives the same pair, so both read the same reflected method.
                    char methodSeed = (char) (45849 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int methodShift = 810228394
                            - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                    Object[] methodName = new Object[1];
                    decodeString(methodSeed, "", "\0\0\0\0", methodShift,
                            "",
                            methodName);
                    // The cache counts as fresh while stamp + 1884 is at least the reflected
                    // method's current value. For example, stamp 10000 with current 11000 reuses
                    // the cache, but current 12000 forces a rebuild.
                    if (stamp + 1884L >= ((Long) targetClass.getDeclaredMethod((String) methodName[0], null).invoke(null, null)).longValue()) {
                        Object tableField = MemberLookup.find(-31470479);
                        if (tableField == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            // getMaxVolume returns 1.0, so key is 0. indexOf on an empty string is
                            // -1, giving start 655, and resolveOpacity(0, 0) is 0, giving length
                            // 43. This matches the stamp lookup apart from the numeric id.
                            char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
                            int start = TextUtils.indexOf("", '0') + 656;
                            int nameLength = Drawable.resolveOpacity(0, 0) + 43;
                            byte[] data = nameData;
                            byte offset = (byte) -data[28];
                            byte begin = (byte) data[23];
                            byte seedByte = (byte) data[7];
                            Object[] name = new Object[1];
                            decodeName(offset, begin, seedByte, name);
                            tableField = MemberLookup.resolve(key, start, nameLength, -341425269, false, (String) name[0], null);
                        }
                        Object[] cached = (Object[]) ((Field) tableField).get(null);
                        // Layout of the state array: slots 0 and 1 are single-element int arrays,
                        // slots 2 to 8 are strings, and slot 9 is an int array for the seal. New
                        // int arrays are made here while the string references are shared.
                        state = new Object[10];
                        int[] first = (int[]) (state[0] = new int[1]);
                        int[] second = (int[]) (state[1] = new int[1]);
                        state[9] = new int[1];
                        int firstValue = ((int[]) cached[0])[0];
                        int secondValue = ((int[]) cached[1])[0];
                        String entry2 = (String) cached[2];
                        String entry3 = (String) cached[3];
                        String entry4 = (String) cached[4];
                        String entry5 = (String) cached[5];
                        String entry6 = (String) cached[6];
                        String entry7 = (String) cached[7];
                        String entry8 = (String) cached[8];
                        ((int[]) first)[0] = firstValue;
                        ((int[]) second)[0] = secondValue;
                        state[2] = entry2;
                        state[3] = entry3;
                        state[4] = entry4;
                        state[5] = entry5;
                        state[6] = entry6;
                        state[7] = entry7;
                        state[8] = entry8;
                        // The seal mixes this object's identity hash with constants, then applies
                        // xorshift steps of 13, 17 and 5, so it varies with the factory object's
                        // identity.
                        int identityHashCode = System.identityHashCode(this);
                        int mixed = 1196958640 + (~(identityHashCode | 0x24d3b501) | 0xd770faa4) * -668
                                + (0x24d3b501 | ~(0xd770faa4 | identityHashCode)) * 1336
                                + (identityHashCode | 0xf7f3ffa5) * 668 - 1306931497;
                        int shifted = mixed << 13 ^ mixed;
                        int folded = shifted ^ shifted >>> 17;
                        ((int[]) state[9])[0] = folded ^ folded << 5;
                        branchCounter = (branchState + 71) % 128;
                        break refresh;
                    }
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // elapsedRealtime is positive after boot, so seed is 22239. A positive
                // global-action timeout makes shift 0.
                char seed = (char) (22240 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int shift = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1;
                Object[] className = new Object[1];
                decodeString(seed, "", "\0\0\0\0", shift,
                        "",
                        className);
                Class<?> targetClass = Class.forName((String) className[0]);
                // indexOf gives -1, so methodSeed is 64808. getPackedPositionType(0L) returns the
                // group type, 0, which is used as the shift.
                char methodSeed = (char) (TextUtils.indexOf("", '0') + 64809);
                int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                Object[] methodName = new Object[1];
                decodeString(methodSeed, "", "\0\0\0\0", packedPositionType,
                        "",
                        methodName);
                // The reflected static method takes this factory as its single Object argument and
                // returns an int token that feeds the state builder.
                int token = ((Integer) targetClass.getMethod((String) methodName[0], Object.class).invoke(null, this)).intValue();
                try {
                    // The builder receives (token, 0, -1306931497) as boxed ints, and its return
                    // value becomes the new ten-slot state.
                    Object[] args = new Object[3];
                    args[2] = -1306931497;
                    args[1] = 0;
                    args[0] = token;
                    Object builder = MemberLookup.find(229225176);
                    if (builder == null) {
                        // axisFromString("") is -1 and getDefaultSize(0, 0) is 0, so key is 0 and
                        // start is 655. A non-negative thread time gives 1 + 42 = 43.
                        char key = (char) (MotionEvent.axisFromString("") + 1);
                        int start = View.getDefaultSize(0, 0) + 655;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int nameLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 42;
                        byte offset = (byte) (nameSeed - 3);
                        byte[] data = nameData;
                        byte begin = (byte) data[7];
                        byte seedByte = (byte) -data[28];
                        Object[] name = new Object[1];
                        decodeName(offset, begin, seedByte, name);
                        String builderName = (String) name[0];
                        // The three int.class parameter types match the three Integer arguments,
                        // which reflection unboxes on invoke.
                        Class[] types = new Class[3];
                        Class<Integer> intType = int.class;
                        types[0] = intType;
                        types[1] = intType;
                        types[2] = intType;
                        builder = MemberLookup.resolve(key, start, nameLength, 403717410, false, builderName, types);
                    }
                    state = (Object[]) ((Method) builder).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object tableField = MemberLookup.find(-31470479);
                if (tableField == null) {
                    char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int start = (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 654;
                    // getScrollDefaultDelay is far below 65536, so the shift yields 0 and the name
                    // length stays 43, matching the other table lookups.
                    int nameLength = 43 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    byte[] data = nameData;
                    byte offset = (byte) -data[28];
                    byte begin = (byte) data[23];
                    byte seedByte = (byte) data[7];
                    Object[] name = new Object[1];
                    decodeName(offset, begin, seedByte, name);
                    tableField = MemberLookup.resolve(key, start, nameLength, -341425269, false, (String) name[0], null);
                }
                ((Field) tableField).set(null, state);
                long longValue;
                try {
                    // getBitsPerPixel on format 0 returns -1, so refreshSeed is 0, and
                    // complexToFraction(0, 0, 0) is 0, so refreshShift is 0.
                    char refreshSeed = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int refreshShift = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
                    Object[] refreshClassName = new Object[1];
                    decodeString(refreshSeed, "", "\0\0\0\0", refreshShift,
                            "",
                            refreshClassName);
                    Class<?> refreshClass = Class.forName((String) refreshClassName[0]);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char refreshMethodSeed = (char) ((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 45849);
                    // axisFromString("") is -1, so this gives 810228394, the same shift as the
                    // freshness check, and so the same reflected method.
                    int refreshMethodShift = 810228393 - MotionEvent.axisFromString("");
                    Object[] refreshMethodName = new Object[1];
                    decodeString(refreshMethodSeed, "", "\0\0\0\0", refreshMethodShift,
                            "",
                            refreshMethodName);
                    longValue = ((Long) refreshClass.getDeclaredMethod((String) refreshMethodName[0], null).invoke(null, null)).longValue();
                } catch (Exception e) {
                    // Any reflection failure here becomes a RuntimeException with no message or
                    // cause.
                    throw new RuntimeException();
                }
                // Saving the current value as the stamp lets later calls within 1884 units take
                // the reuse branch.
                Long newStamp = longValue;
                Object stampTarget = MemberLookup.find(-2034573238);
                if (stampTarget == null) {
                    // getAbsoluteGravity(0, 0) is 0 and the tap-timeout shift is 0, so this
                    // repeats the first stamp lookup's key 0, start 655 and length 43.
                    char key = (char) Gravity.getAbsoluteGravity(0, 0);
                    int start = 655 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    int nameLength = 43 - View.MeasureSpec.getMode(0);
                    byte[] data = nameData;
                    byte offset = data[7];
                    byte begin = (byte) -data[14];
                    Object[] name = new Object[1];
                    decodeName((byte) offset, begin, (byte) offset, name);
                    stampTarget = MemberLookup.resolve(key, start, nameLength, -1828491344, false, (String) name[0], null);
                }
                ((Field) stampTarget).set(null, newStamp);
            }
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // The state is consistent when slots 0 and 1 hold equal ints. In both outcomes a
            // ten-slot copy with a new seal built from the stored seal and the identity hash
            // follows.
            if (actual == expected) {
                branchState = (branchCounter + 31) % 128;
                Object[] copy = new Object[10];
                int[] first = (int[]) (copy[0] = new int[1]);
                int[] second = (int[]) (copy[1] = new int[1]);
                copy[9] = new int[1];
                int seal = ((int[]) state[9])[0];
                int firstValue = ((int[]) state[0])[0];
                int secondValue = ((int[]) state[1])[0];
                String entry2 = (String) state[2];
                String entry3 = (String) state[3];
                String entry4 = (String) state[4];
                String entry5 = (String) state[5];
                String entry6 = (String) state[6];
                String entry7 = (String) state[7];
                String entry8 = (String) state[8];
                ((int[]) first)[0] = firstValue;
                ((int[]) second)[0] = secondValue;
                copy[2] = entry2;
                copy[3] = entry3;
                copy[4] = entry4;
                copy[5] = entry5;
                copy[6] = entry6;
                copy[7] = entry7;
                copy[8] = entry8;
                int identityHashCode = System.identityHashCode(this);
                int mixed = seal + (-665725984 + (~(identityHashCode | 0x8402bed) | 0xbadd7190) * -668
                        + (0x8402bed | ~(0xbadd7190 | identityHashCode)) * 1336 + (identityHashCode | 0xbadd7bfd) * 668);
                int shifted = mixed << 13 ^ mixed;
                int folded = shifted ^ shifted >>> 17;
                ((int[]) copy[9])[0] = folded ^ folded << 5;
            } else {
                // On a mismatch, the seven strings from slots 2 to 8 are gathered into a list
                // before the reflected call.
                List list = new ArrayList<>();
                list.add((String) state[2]);
                list.add((String) state[3]);
                list.add((String) state[4]);
                list.add((String) state[5]);
                list.add((String) state[6]);
                list.add((String) state[7]);
                list.add((String) state[8]);
                // The int XOR is sign-extended before the long XOR. For example, 5 ^ 3 = 6 keeps
                // the constant's upper half, while a negative XOR result would flip all 32 upper
                // bits.
                long code = expected ^ actual ^ 0x3684345900000000L;
                try {
                    Object[] args = new Object[2];
                    // The reflected method takes two long parameters and receives the mismatch
                    // code plus a fixed second value.
                    args[1] = 914633816L;
                    args[0] = code;
                    byte[] data = classNameData;
                    byte start = (byte) data[48];
                    byte lengthSeed = (byte) data[82];
                    byte offset = (byte) data[14];
                    Object[] className = new Object[1];
                    decodeClassName(start, lengthSeed, offset, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodStart = (byte) data[82];
                    byte methodLength = (byte) data[48];
                    Object[] methodName = new Object[1];
                    // The method name reuses the two table bytes in swapped order and uses
                    // methodLength | 0x4c as the offset, so it differs from the class-name decode.
                    decodeClassName(methodStart, methodLength, (byte) (methodLength | 0x4c), methodName);
                    String targetMethod = (String) methodName[0];
                    Class[] types = new Class[2];
                    types[1] = types[0] = long.class;
                    targetClass.getMethod(targetMethod, types).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object[] copy = new Object[10];
                int[] first = (int[]) (copy[0] = new int[1]);
                int[] second = (int[]) (copy[1] = new int[1]);
                copy[9] = new int[1];
                int seal = ((int[]) state[9])[0];
                int firstValue = ((int[]) state[0])[0];
                int secondValue = ((int[]) state[1])[0];
                String entry2 = (String) state[2];
                String entry3 = (String) state[3];
                String entry4 = (String) state[4];
                String entry5 = (String) state[5];
                String entry6 = (String) state[6];
                String entry7 = (String) state[7];
                String entry8 = (String) state[8];
                ((int[]) first)[0] = firstValue;
                ((int[]) second)[0] = secondValue;
                copy[2] = entry2;
                copy[3] = entry3;
                copy[4] = entry4;
                copy[5] = entry5;
                copy[6] = entry6;
                copy[7] = entry7;
                copy[8] = entry8;
                int inverted = ~System.identityHashCode(this);
                int mixed = seal + ((~(0xd1ce563b | inverted) | 0xe310080) * -241 - 1468724156
                        + (~(inverted | 0xdfff56bb) | 0x11001018) * 241);
                int shifted = mixed << 13 ^ mixed;
                int folded = shifted ^ shifted >>> 17;
                ((int[]) copy[9])[0] = folded ^ folded << 5;
            }
            // Both branches end here, so every call that gets this far returns a new serializer.
            return getSerializer();
        } catch (Throwable thrown) {
            // Checked exceptions from reflection leave get unchanged and undeclared, because
            // rethrow never wraps them.
            throw rethrow(thrown);
        }
    }

    /**
     * Delegates to newInstance, so each call builds a new serializer, with counter updates before
     * and after.
     */
    public final NuHttpCookieSerializer getSerializer() {
        branchState = (branchCounter + 71) % 128;
        NuHttpCookieSerializer serializer = newInstance();
        branchState = (branchCounter + 101) % 128;
        return serializer;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable is thrown as it is. The return type
        // lets callers write throw rethrow(...) so the compiler treats that path as ending.
        throw (T) thrown;
    }

    /**
     * The JVM initializes this holder once, on first access from create, which makes the factory
     * instance lazy.
     */
    static final class Holder {
        static final NuHttpCookieSerializer_Factory INSTANCE = new NuHttpCookieSerializer_Factory();
    }
}
