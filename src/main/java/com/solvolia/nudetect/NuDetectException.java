/*
 * Builds checked exceptions whose message is an ErrorKind label, with an optional wrapped
 * exception's text, and creates them through five static factories that also step two shared
 * counters. Before returning text, getMessage and ErrorKind.describe each run the same reflective
 * routine. It reads a cached stamp and a ten-slot record through PropertyCache, reuses the record
 * while the stamp is recent or rebuilds it through a reflectively found three-int method, stores
 * the record and then the stamp, and compares the record's two int slots, reporting a mismatch
 * through another reflective call. Names used for reflection come from the private decode
 * routines, which write into a one-element out array.
 */
package com.solvolia.nudetect;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.lorrivel.Dimensions;
import com.lorrivel.Record;
import com.lorrivel.PropertyCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Errors raised for a missing installation or ID, a location timeout and failed or timed-out acknowledgements.
 */
public final class NuDetectException extends Exception {
    /**
     * Byte source for decodeStringA. getMessage also reads its bytes at indexes 7, 14, 23 and 28
     * as decode seeds, so those indexes must stay inside the array.
     */
    private static byte[] encodedA = null;
    private static int encodedOffsetB = 0;
    /**
     * Byte source for decodeStringC. getMessage reads its bytes at indexes 3 and 59 as decode
     * seeds.
     */
    private static byte[] encodedD = null;
    private static int encodedOffsetE = 0;
    /**
     * Counters stepped by decodeStringB. Every update is a sum taken modulo 128, so from their
     * non-negative starts they stay within 0 to 127.
     */
    private static int decodeCount;
    private static int decodeTurn = 1;
    /**
     * Counters stepped by the factories and getMessage. Each update has the form (other counter +
     * constant) % 128, so the two feed each other and stay within 0 to 127.
     */
    private static int factoryCount;
    private static int factoryTurn;
    /**
     * Substitution grid for decodeStringB, read row by row with encodedWidth columns. Each entry
     * is XORed with the low 16 bits of a long constant into a new array before use.
     */
    private static char[] encodedTable;
    /**
     * Grid width after the same low-16-bit XOR. decodeStringB uses it both as the row length and
     * as the modulus for wrapping rows and columns.
     */
    private static char encodedWidth;
    /**
     * Text taken from ErrorKind.describe at construction, so describe's reflective routine runs
     * once per exception, inside the constructor.
     */
    private final String detail;
    /**
     * Optional cause. It is kept in this field rather than passed to Exception, so the inherited
     * getCause returns null for it; only getMessage reads it.
     */
    private final Exception wrapped;

    static {
        // Both byte sources are assigned before any decode routine can read them; encodedTable and
        // encodedWidth, which decodeStringB reads, are assigned at the end of this block.
        initEncodedDE();
        initEncodedAB();
        factoryCount = 0;
        factoryTurn = 1;
        encodedTable = new char[]{};
        encodedWidth = '\u9980';
    }

    /**
     * Package-private, so code outside the package reaches it only through the factories. Because
     * describe runs here, construction itself can throw anything describe's routine throws,
     * checked throwables included, through rethrow.
     */
    NuDetectException(ErrorKind type, @Nullable Exception wrapped) {
        this.detail = type.describe();
        this.wrapped = wrapped;
    }

    /**
     * Runs the shared stamp and record routine, then returns detail, with wrapped.toString()
     * appended when wrapped is non-null. Any throwable from the routine leaves unchanged through
     * rethrow, even though the override declares none.
     */
    @Override
    public final String getMessage() {
        try {
            // Integrity record refresh before building the message.
            Object stampField = PropertyCache.lookupCached(-2034573238);
            // A null from the cache means the stamp field's handle is not available yet. It is
            // then resolved through lookupReflective, using a name decoded from encodedA.
            if (stampField == null) {
                // For system timeouts and slops below 65536 the shifts yield 0, so the char is 0
                // and the offset is 655. For the length, touch slop below 256 makes the shift 0,
                // giving 43.
                char lookupChar = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                int lookupOffset = 655 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                int lookupLength = 43 - (ViewConfiguration.getTouchSlop() >> 8);
                byte[] source = encodedA;
                // The seeds for decodeStringA are bytes at fixed indexes of encodedA itself, so
                // changing encodedA changes both the seeds and the decoded text.
                byte lengthSeed = (byte) source[7];
                byte valueSeed = (byte) source[28];
                byte indexSeed = (byte) source[14];
                Object[] name = new Object[1];
                decodeStringA(lengthSeed, valueSeed, indexSeed, name);
                // The handle is used as a java.lang.reflect.Field on a static field, which is why
                // getLong and the later set calls pass a null receiver.
                stampField = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -1828491344, false,
                        (String) name[0], null);
            }
            // A stamp of -1 marks that no refresh has happened yet and forces the rebuild path
            // below.
            long stamp = ((Field) stampField).getLong(null);
            Object[] record;
            // The labelled block lets the reuse path jump straight to the slot comparison with
            // break check, skipping the rebuild and store steps.
            check: {
                if (stamp != -1L) {
                    int classLength = (android.os.Process.myPid() >> 22) + 22;
                    byte classShift = (byte) (113 - Gravity.getAbsoluteGravity(0, 0));
                    Object[] className = new Object[1];
                    decodeStringB(classLength, classShift, "",
                            className);
                    // A class and a no-argument static method on it are found by decoded names.
                    // The method's Long result is the current reading that the stamp is compared
                    // against.
                    Class<?> stampClass = Class.forName((String) className[0]);
                    int methodLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 15;
                    byte methodShift = (byte) (103 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                    Object[] methodName = new Object[1];
                    decodeStringB(methodLength, methodShift, "", methodName);
                    // The cached record is reused only while stamp + 2036 is at least the current
                    // reading. For example, a stamp of 10000 is reused up to a reading of 12036
                    // and rebuilt at 12037.
                    if (stamp + 2036L >= ((Long) stampClass.getDeclaredMethod((String) methodName[0], null).invoke(null, null)).longValue()) {
                        // Same lookup-or-resolve pattern as the stamp field, here for the static
                        // field that holds the cached ten-slot record.
                        Object recordField = PropertyCache.lookupCached(-31470479);
                        if (recordField == null) {
                            char lookupChar = (char) Color.blue(0);
                            int lookupOffset = 655 - Gravity.getAbsoluteGravity(0, 0);
                            // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the
                            // length comes to 43, the same as the other lookups of this field.
                            int lookupLength = Color.rgb(0, 0, 0) + 16777259;
                            byte[] source = encodedA;
                            byte seed = (byte) source[28];
                            byte indexSeed = (byte) -source[23];
                            Object[] name = new Object[1];
                            decodeStringA(seed, (byte) seed, indexSeed, name);
                            recordField = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -341425269, false,
                                    (String) name[0], null);
                        }
                        // The cached array is read by index with casts. It must hold int[] in
                        // slots 0 and 1 and Strings in slots 2 to 8, or a ClassCastException or
                        // ArrayIndexOutOfBoundsException escapes through rethrow.
                        Object[] cached = (Object[]) ((Field) recordField).get(null);
                        // The record is rebuilt from the cache rather than shared with it. Slots 0
                        // and 1 get new int[1] boxes holding copies of the cached ints, so writes
                        // through first or second never reach the cached array.
                        record = new Object[10];
                        int[] first = (int[]) (record[0] = new int[1]);
                        int[] second = (int[]) (record[1] = new int[1]);
                        record[9] = new int[1];
                        int firstValue = ((int[]) cached[0])[0];
                        int secondValue = ((int[]) cached[1])[0];
                        String text0 = (String) cached[2];
                        String text1 = (String) cached[3];
                        String text2 = (String) cached[4];
                        String text3 = (String) cached[5];
                        String text4 = (String) cached[6];
                        String text5 = (String) cached[7];
                        String text6 = (String) cached[8];
                        first[0] = firstValue;
                        second[0] = secondValue;
                        record[2] = text0;
                        record[3] = text1;
                        record[4] = text2;
                        record[5] = text3;
                        record[6] = text4;
                        record[7] = text5;
                        record[8] = text6;
                        // Slot 9 is not copied from the cache. It is derived from this exception's
                        // identity hash, so two instances with the same cached data get different
                        // values.
                        int hash = System.identityHashCode(this);
                        // The hash is mixed with fixed masks by NOT, OR and multiplication,
                        // wrapping on int overflow. The formula ends with - 1491235272, the same
                        // constant the rebuild path passes to the builder.
                        int mixed = ~(~hash | 0xfdef4a7f) * 130 - 624001252
                                + (~(hash | 0xfdef4a7f) | 0x300c0020) * 130 - 1491235272;
                        // Three xorshift steps, shifting 13 left, 17 right and 5 left, scramble
                        // the mixed value. Each step is reversible, so distinct inputs keep
                        // distinct outputs.
                        int shifted = mixed << 13 ^ mixed;
                        int folded = shifted ^ shifted >>> 17;
                        ((int[]) record[9])[0] = folded ^ folded << 5;
                        break check;
                    }
                }
                // Reached when the stamp is -1 or too old. Thread priorities from -20 to 19 make
                // the sum 0 to 39, which shifts right by 6 to 0, so the length is 16.
                int classLength = 16 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                byte classShift = (byte) (8 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                Object[] className = new Object[1];
                decodeStringB(classLength, classShift, "",
                        className);
                // The decoded class supplies a public static method taking one Object. It is
                // called with this, must return an Integer, and its result becomes the builder's
                // first argument.
                Class<?> hashClass = Class.forName((String) className[0]);
                int methodLength = 16 - Color.red(0);
                byte methodShift = (byte) (16 - ExpandableListView.getPackedPositionChild(0L));
                Object[] methodName = new Object[1];
                decodeStringB(methodLength, methodShift,
                        "",
                        methodName);
                int identity = ((Integer) hashClass.getMethod((String) methodName[0], Object.class).invoke(null, this)).intValue();
                // The builder is a static method with three int parameters that returns Object[].
                // Its arguments are the identity value, 0 and -1491235272.
                try {
                    Object[] arguments = new Object[3];
                    arguments[2] = -1491235272;
                    arguments[1] = 0;
                    arguments[0] = identity;
                    // The builder handle uses the same cache-then-resolve pattern. The three int
                    // parameter types are passed so that the three-int variant of the decoded name
                    // is the one resolved.
                    Object builder = PropertyCache.lookupCached(229225176);
                    if (builder == null) {
                        char lookupChar = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                        int lookupOffset = 655 - TextUtils.getOffsetAfter("", 0);
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        // complexToFraction(0, 0, 0) returns 0, so the sign test adds 0 and the
                        // length stays 43.
                        int lookupLength = 43 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                        byte seed = (byte) encodedA[7];
                        Object[] name = new Object[1];
                        // A length seed of 5 gives decodeStringA a result of 17 - 15 = 2 bytes.
                        decodeStringA((byte) 5, seed, (byte) seed, name);
                        String builderName = (String) name[0];
                        Class[] parameterTypes = new Class[3];
                        Class<Integer> intType = int.class;
                        parameterTypes[0] = intType;
                        parameterTypes[1] = intType;
                        parameterTypes[2] = intType;
                        builder = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, 403717410, false,
                                builderName, parameterTypes);
                    }
                    record = (Object[]) ((Method) builder).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new record is stored in the cached field first, and the stamp is written
                // only afterwards. A later call that finds the new stamp therefore also finds the
                // new record in place.
                Object recordField = PropertyCache.lookupCached(-31470479);
                if (recordField == null) {
                    // PointF.length(0, 0) is 0, so the char is 0. AudioTrack.getMaxVolume() is
                    // positive, so the length is 1 + 42 = 43.
                    float length = PointF.length(0.0F, 0.0F);
                    char lookupChar = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    int lookupOffset = 655 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    float maxVolume = AudioTrack.getMaxVolume();
                    int lookupLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 42;
                    byte[] source = encodedA;
                    byte seed = (byte) source[28];
                    byte indexSeed = (byte) -source[23];
                    Object[] name = new Object[1];
                    decodeStringA(seed, (byte) seed, indexSeed, name);
                    recordField = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -341425269, false,
                            (String) name[0], null);
                }
                ((Field) recordField).set(null, record);
                // The current reading is taken again after the rebuild, so the stored stamp
                // reflects the time of storing rather than the earlier check, which is skipped
                // when the stamp was -1.
                long currentStamp;
                try {
                    int stampLength = 22 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    byte stampShift = (byte) (113 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    Object[] stampClassName = new Object[1];
                    decodeStringB(stampLength, stampShift,
                            "",
                            stampClassName);
                    Class<?> stampClass = Class.forName((String) stampClassName[0]);
                    int nowLength = TextUtils.getOffsetAfter("", 0) + 15;
                    byte nowShift = (byte) (Gravity.getAbsoluteGravity(0, 0) + 103);
                    Object[] nowName = new Object[1];
                    decodeStringB(nowLength, nowShift, "", nowName);
                    currentStamp = ((Long) stampClass.getDeclaredMethod((String) nowName[0], null).invoke(null, null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Field.set takes an Object, so the reading is boxed, and set unwraps it into the
                // long field.
                Long boxedStamp = currentStamp;
                Object stampTarget = PropertyCache.lookupCached(-2034573238);
                if (stampTarget == null) {
                    char lookupChar = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                    int lookupOffset = 654 - TextUtils.indexOf("", '0');
                    int lookupLength = 43 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    byte[] source = encodedA;
                    byte lengthSeed = (byte) source[7];
                    byte valueSeed = (byte) source[28];
                    byte indexSeed = (byte) source[14];
                    Object[] name = new Object[1];
                    decodeStringA(lengthSeed, valueSeed, indexSeed, name);
                    stampTarget = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -1828491344, false,
                            (String) name[0], null);
                }
                ((Field) stampTarget).set(null, boxedStamp);
            }
            // This comparison runs after either path: slot 1 of the record, cached or newly built,
            // is checked against slot 0.
            int checkValue = ((int[]) record[1])[0];
            int storedValue = ((int[]) record[0])[0];
            if (storedValue == checkValue) {
                // Equal slots: the factory counter is stepped and copy is built. copy mirrors
                // record with new int boxes, and its slot 9 is re-derived from record[9] plus a
                // mix of the identity hash.
                factoryCount = (factoryTurn + 27) % 128;
                Object[] copy = new Object[10];
                int[] copyFirst = (int[]) (copy[0] = new int[1]);
                int[] copySecond = (int[]) (copy[1] = new int[1]);
                copy[9] = new int[1];
                int seed = ((int[]) record[9])[0];
                int firstValue = ((int[]) record[0])[0];
                int secondValue = ((int[]) record[1])[0];
                String text0 = (String) record[2];
                String text1 = (String) record[3];
                String text2 = (String) record[4];
                String text3 = (String) record[5];
                String text4 = (String) record[6];
                String text5 = (String) record[7];
                String text6 = (String) record[8];
                copyFirst[0] = firstValue;
                copySecond[0] = secondValue;
                copy[2] = text0;
                copy[3] = text1;
                copy[4] = text2;
                copy[5] = text3;
                copy[6] = text4;
                copy[7] = text5;
                copy[8] = text6;
                int hash = System.identityHashCode(this);
                int inverted = ~hash;
                int masked = ~(0x2a68110c | inverted);
                int mixed = seed + (-1525008516 + (0x92a850 | masked) * -712
                        + (~(hash | 0x2afab95c) | ~(inverted | 0xff6d57af)) * -712 + (0xdd0556af | masked) * 712);
                // Same three-step xorshift scramble as when the record was built, here applied to
                // the re-derived slot-9 value.
                int shifted = mixed << 13 ^ mixed;
                int folded = shifted ^ shifted >>> 17;
                ((int[]) copy[9])[0] = folded ^ folded << 5;
            } else {
                List list = new ArrayList<>();
                list.add((String) record[2]);
                list.add((String) record[3]);
                list.add((String) record[4]);
                list.add((String) record[5]);
                list.add((String) record[6]);
                list.add((String) record[7]);
                list.add((String) record[8]);
                // The int XOR is widened to long before the high-word constant is applied. A
                // non-negative difference such as 5 keeps the constant's high word with 5 in the
                // low word, while a negative one sign-extends and flips every high bit of the
                // constant.
                long mismatch = checkValue ^ storedValue ^ 0xb27a569b00000000L;
                try {
                    // Unequal slots: the mismatch value and a fixed long are passed to a static
                    // method taking two longs, whose class and name are both decoded from
                    // encodedD.
                    Object[] arguments = new Object[2];
                    arguments[1] = -1300605286L;
                    arguments[0] = mismatch;
                    byte[] source = encodedD;
                    byte indexSeed = (byte) -source[3];
                    byte valueSeed = (byte) source[59];
                    Object[] className = new Object[1];
                    decodeStringC(indexSeed, valueSeed, (byte) valueSeed, className);
                    Class<?> reportClass = Class.forName((String) className[0]);
                    byte methodSeed = (byte) source[3];
                    Object[] methodName = new Object[1];
                    // An index seed of 66 makes decodeStringC first read source[71], since it
                    // starts at indexSeed + 4 and increments before each read.
                    decodeStringC((byte) 66, methodSeed, (byte) methodSeed, methodName);
                    String reportName = (String) methodName[0];
                    Class[] parameterTypes = new Class[2];
                    parameterTypes[1] = parameterTypes[0] = long.class;
                    reportClass.getMethod(reportName, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // After the report call, a mirror copy is built as in the equal branch but with a
                // different mixing formula, and factoryTurn is then stepped from factoryCount.
                Object[] copy = new Object[10];
                int[] copyFirst = (int[]) (copy[0] = new int[1]);
                int[] copySecond = (int[]) (copy[1] = new int[1]);
                copy[9] = new int[1];
                int seed = ((int[]) record[9])[0];
                int firstValue = ((int[]) record[0])[0];
                int secondValue = ((int[]) record[1])[0];
                String text0 = (String) record[2];
                String text1 = (String) record[3];
                String text2 = (String) record[4];
                String text3 = (String) record[5];
                String text4 = (String) record[6];
                String text5 = (String) record[7];
                String text6 = (String) record[8];
                copyFirst[0] = firstValue;
                copySecond[0] = secondValue;
                copy[2] = text0;
                copy[3] = text1;
                copy[4] = text2;
                copy[5] = text3;
                copy[6] = text4;
                copy[7] = text5;
                copy[8] = text6;
                int hash = System.identityHashCode(this);
                int inverted = ~hash;
                int mixed = seed + (1466859356 + (0x4220042 | inverted) * -192 + (~(0xc73fa0e6 | inverted) | 0x10805b01) * -384
                        + (~(hash | 0x3ce25f5b) | (~(inverted | 0xd7bffbe7) | ~(0xef7fa4fe | hash)))
                        * 192);
                int shifted = mixed << 13 ^ mixed;
                int folded = shifted ^ shifted >>> 17;
                ((int[]) copy[9])[0] = folded ^ folded << 5;
                factoryTurn = (factoryCount + 93) % 128;
            }
            // detail was fixed at construction. The wrapped text is appended only when a non-null
            // exception was given to the factory.
            String message = this.detail;
            return wrapped != null
                    ? new StringBuilder().append(message).append("").append(wrapped.toString())
                    .toString() : message;
        } catch (Throwable thrown) {
            // rethrow lets a checked throwable from reflection leave this method, which declares
            // none, unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * An error signaling a missing installation.
     */
    public static NuDetectException ofNotInstalled(@Nullable Exception wrapped) {
        // The constructor runs describe for NOT_INSTALLED before the counter step, which sets
        // factoryTurn from factoryCount.
        NuDetectException exception = new NuDetectException(ErrorKind.NOT_INSTALLED, wrapped);
        int turn = factoryCount + 91;
        factoryTurn = turn % 128;
        if (turn % 2 == 0) {
            throw null;
        }
        return exception;
    }

    /**
     * An error signaling a missing ID.
     */
    public static NuDetectException ofMissingID(@Nullable Exception wrapped) {
        // Construction with MISSING_ID comes first; the step here works the other way, setting
        // factoryCount from factoryTurn.
        NuDetectException exception = new NuDetectException(ErrorKind.MISSING_ID, wrapped);
        int turn = factoryTurn + 99;
        factoryCount = turn % 128;
        if (turn % 2 != 0) {
            throw null;
        }
        return exception;
    }

    /**
     * An error signaling that retrieving the location timed out.
     */
    public static NuDetectException ofLocationTimeout(@Nullable Exception wrapped) {
        // Constructs with LOCATION_TIMEOUT, then sets factoryTurn from factoryCount plus 89.
        NuDetectException exception = new NuDetectException(ErrorKind.LOCATION_TIMEOUT, wrapped);
        int turn = factoryCount + 89;
        factoryTurn = turn % 128;
        if (turn % 2 == 0) {
            int trap = 13 / 0;
        }
        return exception;
    }

    /**
     * An error signaling that an acknowledgement failed.
     */
    public static NuDetectException ofAckFailed(@Nullable Exception wrapped) {
        // Constructs with ACK_FAILED, then sets factoryCount from factoryTurn plus 109.
        NuDetectException exception = new NuDetectException(ErrorKind.ACK_FAILED, wrapped);
        int turn = factoryTurn + 109;
        factoryCount = turn % 128;
        if (turn % 2 != 0) {
            int trap = 95 / 0;
        }
        return exception;
    }

    /**
     * An error signaling that an acknowledgement timed out.
     */
    public static NuDetectException ofAckTimeout(@Nullable Exception wrapped) {
        NuDetectException exception = new NuDetectException(ErrorKind.ACK_TIMEOUT, wrapped);
        // This is the only factory with no branch after its counter step, so it returns the new
        // exception whenever construction succeeds.
        factoryCount = (factoryTurn + 69) % 128;
        return exception;
    }

    // Decodes a string from encodedA.
    private static void decodeStringA(byte lengthSeed, int valueSeed, byte indexSeed, Object[] out) {
        // The length is 17 - 3 * lengthSeed, so seed 5 gives 2 bytes and seed 0 gives 17. A seed
        // of 6 or more makes the length negative and throws NegativeArraySizeException.
        int lengthPart = lengthSeed * 3;
        // The first byte read is source[33 - indexSeed], because index is incremented at the top
        // of each pass, before the fetch.
        int index = 32 - indexSeed;
        byte[] source = encodedA;
        // The first output byte is 101 - 34 * valueSeed, truncated to a byte. Each later byte adds
        // the next source byte minus 4, so seed 1 starts at 67 and a source byte of 10 makes the
        // next byte 73.
        int value = 101 - valueSeed * 34;
        byte[] result = new byte[17 - lengthPart];
        int last = 16 - lengthPart;
        int position;
        if (source == null) {
            value = value + index - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            result[position] = (byte) value;
            int next = position + 1;
            // The stop test comes after the write and compares against last, which is length - 1,
            // so exactly result.length bytes are filled.
            if (position == last) {
                // String(byte[], int) is the deprecated hibyte constructor. With hibyte 0, each
                // byte b becomes char (b & 0xFF), so negative bytes map to chars 128 to 255 with
                // no charset involved.
                out[0] = new String(result, 0);
                return;
            }
            value = value + source[index] - 4;
            position = next;
        }
    }

    // Decodes a string with the pair substitution table in encodedTable.
    private static void decodeStringB(int length, byte shift, String encoded, Object[] out) {
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        // Dimensions holds copies of the loop's position, characters, rows and columns. Only
        // state.position is read back; every output value comes from the locals.
        Dimensions state = new Dimensions();
        char[] table = encodedTable;
        // Table entries are decoded into a new array and encodedTable itself is left unchanged, so
        // every call starts from the same stored grid.
        if (table != null) {
            int turn = decodeCount + 37;
            decodeTurn = turn % 128;
            int tableLength;
            char[] decodedTable;
            if (turn % 2 == 0) {
                tableLength = table.length;
                decodedTable = new char[tableLength];
            } else {
                tableLength = table.length;
                decodedTable = new char[tableLength];
            }
            for (int k = 0; k < tableLength; k++) {
                // Casting the long XOR to int and then to char keeps only its low 16 bits, so only
                // the constant's lowest four hex digits affect each entry.
                decodedTable[k] = (char) (int) (table[k] ^ 0xc96777365cf79985L);
            }
            table = decodedTable;
        }
        // The width is derived the same way, with only the low 16 bits of the XOR kept.
        char width = (char) (int) (0xc96777365cf79985L ^ encodedWidth);
        char[] output = new char[length];
        int pairedLength;
        // In the branch using length - 1, an odd length decodes its last char alone by subtracting
        // shift and pairs the rest. For length 7, chars 0 to 5 form three pairs and char 6 is
        // shifted.
        if (length % 2 != 0) {
            int count = decodeCount;
            int turn = count + 3;
            decodeTurn = turn % 128;
            if (turn % 2 == 0) {
                pairedLength = length + 44;
                output[pairedLength] = (char) (input[pairedLength] - shift);
            } else {
                pairedLength = length - 1;
                output[pairedLength] = (char) (input[pairedLength] - shift);
            }
            count += 57;
            decodeTurn = count % 128;
        } else {
            pairedLength = length;
        }
        // With fewer than two chars left for pairing, the grid is not consulted and only the final
        // XOR runs.
        if (pairedLength > 1) {
            decodeTurn = (decodeCount + 87) % 128;
            state.position = 0;
            while (true) {
                int position = state.position;
                if (position >= pairedLength) {
                    break;
                }
                char first = input[position];
                state.firstChar = first;
                char second = input[position + 1];
                state.secondChar = second;
                // A pair of two equal chars skips the grid; both chars are just lowered by shift.
                if (first == second) {
                    output[position] = (char) (first - shift);
                    output[position + 1] = (char) (second - shift);
                } else {
                    // Each char is split into a row and a column of the width-wide grid by
                    // division and remainder. With a width of 5, for example, char 13 gives row 2
                    // and column 3.
                    int firstRow = first / width;
                    state.firstRow = firstRow;
                    int firstColumn = first % width;
                    state.firstColumn = firstColumn;
                    int secondRow = second / width;
                    state.secondRow = secondRow;
                    int secondColumn = second % width;
                    state.secondColumn = secondColumn;
                    // Same column: each char takes the grid entry one row up. Adding width - 1
                    // before the remainder wraps row 0 to the last row instead of -1, and it
                    // requires a table of at least width * width entries.
                    if (firstColumn == secondColumn) {
                        int count = decodeCount = (decodeTurn + 121) % 128;
                        int shiftedFirstRow = state.firstRow = (firstRow + width - 1) % width;
                        int shiftedSecondRow = state.secondRow = (secondRow + width - 1) % width;
                        output[position] = table[shiftedFirstRow * width + firstColumn];
                        output[position + 1] = table[shiftedSecondRow * width + secondColumn];
                        decodeTurn = (count + 19) % 128;
                    } else if (firstRow == secondRow) {
                        decodeCount = (decodeTurn + 59) % 128;
                        int shiftedFirstColumn = state.firstColumn = (firstColumn + width - 1) % width;
                        int shiftedSecondColumn = state.secondColumn = (secondColumn + width - 1) % width;
                        output[position] = table[firstRow * width + shiftedFirstColumn];
                        output[position + 1] = table[secondRow * width + shiftedSecondColumn];
                    } else {
                        // Otherwise the two chars swap columns and each keeps its own row, taking
                        // the opposite corners of their rectangle in the grid.
                        output[position] = table[firstRow * width + secondColumn];
                        output[position + 1] = table[secondRow * width + firstColumn];
                    }
                }
                position += 2;
                state.position = position;
            }
        }
        // Every output char, whether taken from the grid or shifted, is finally XORed with 0x359a.
        // XOR with the same value twice restores a char, so this step is its own inverse.
        for (int k = 0; k < length; k++) {
            output[k] ^= 0x359a;
        }
        out[0] = new String(output);
    }

    // Decodes a string from encodedD.
    private static void decodeStringC(int indexSeed, short valueSeed, byte lengthSeed, Object[] out) {
        byte[] source = encodedD;
        // The index is advanced before each fetch, so the first source byte used is
        // source[indexSeed + 5].
        int index = indexSeed + 4;
        // The length is 68 - 65 * lengthSeed. Seed 1 gives 3 bytes and seed 0 gives 68, while any
        // seed above 1 makes it negative and throws NegativeArraySizeException.
        int lengthPart = lengthSeed * 65;
        // The first byte is 99 - 63 * valueSeed. Each later byte subtracts the next source byte
        // and 7 from the running value, the opposite sign of decodeStringA's step.
        int value = 99 - valueSeed * 63;
        byte[] result = new byte[68 - lengthPart];
        int last = 67 - lengthPart;
        // Position starts at -1 and is incremented before each write, so the first byte lands at
        // index 0 and the stop test on last ends after length bytes.
        int position = -1;
        if (source == null) {
            value = last + -index - 7;
            position = -1;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value = value + -source[index] - 7;
        }
    }

    /**
     * Called from the static initializer to assign encodedA and its offset. It is package-private,
     * so another call reassigns both fields.
     */
    static void initEncodedAB() {
        encodedA = new byte[]{};
        encodedOffsetB = 84;
    }

    /**
     * Called first in the static initializer, it assigns encodedD and its offset in the same way.
     */
    static void initEncodedDE() {
        encodedD = new byte[]{};
        encodedOffsetE = 134;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves exactly as it is, checked or not,
        // without any throws clause on callers. The RuntimeException return type only lets callers
        // write throw rethrow(t), which the compiler treats as ending the path.
        throw (T) thrown;
    }

    /**
     * Fixed error kinds, each holding the label that describe returns. describe first runs the
     * same stamp and record routine as getMessage, against the same PropertyCache keys, but with
     * its own window and constants.
     */
    static final class ErrorKind {
        /**
         * ErrorKind's own decode state and byte sources. They are separate from the outer class's
         * fields of the same names, which these shadow inside this class.
         */
        private static byte[] encodedA = null;
        private static int encodedOffsetB = 0;
        private static byte[] encodedD = null;
        private static int encodedOffsetE = 0;
        private static int decodeCount;
        private static int decodeTurn = 1;
        /**
         * Set once by initShiftKey. decodeStringB subtracts the low 32 bits of its XOR with a long
         * constant from every char.
         */
        private static int shiftKey;
        /**
         * Counters stepped by describe and the static initializer, each written as (other counter
         * + constant) % 128.
         */
        private static int stateCount;
        private static int stateTurn;
        static final ErrorKind ACK_FAILED;
        static final ErrorKind ACK_TIMEOUT;
        static final ErrorKind MISSING_ID;
        static final ErrorKind LOCATION_TIMEOUT;
        static final ErrorKind NOT_INSTALLED;
        /**
         * Returned unchanged by describe once its routine completes.
         */
        private final String label;

        static {
            // These unqualified calls resolve to ErrorKind's own static methods, not the outer
            // ones, and they run before the five constants are created.
            initEncodedDE();
            initEncodedAB();
            stateCount = 0;
            stateTurn = 1;
            initShiftKey();
            ACK_FAILED = new ErrorKind("");
            ACK_TIMEOUT = new ErrorKind("");
            MISSING_ID = new ErrorKind("");
            LOCATION_TIMEOUT = new ErrorKind("");
            NOT_INSTALLED = new ErrorKind("");
            int turn = stateCount + 123;
            stateTurn = turn % 128;
            if (turn % 2 == 0) {
                int trap = 83 / 0;
            }
        }

        /**
         * Private, so the five static constants are the only instances created by this code.
         */
        private ErrorKind(String label) {
            this.label = label;
        }

        // Decodes a string from encodedA.
        private static void decodeStringA(int valueSeed, byte lengthSeed, short indexSeed, Object[] out) {
            // The length is 3 * lengthSeed + 2, so seed 1 gives 5 bytes. The first byte is 34 *
            // valueSeed + 67, and each later byte adds the source byte at the current index minus
            // 4.
            byte[] source = encodedA;
            // Unlike the outer version, the index starts at indexSeed + 4 and is read before it is
            // incremented, so the first byte used is source[indexSeed + 4].
            int index = indexSeed + 4;
            int value = valueSeed * 34 + 67;
            int length = lengthSeed * 3 + 2;
            byte[] result = new byte[length];
            int position;
            if (source == null) {
                value = value + index - 4;
                index++;
                position = 0;
            } else {
                position = 0;
            }
            while (true) {
                int next = position + 1;
                result[position] = (byte) value;
                // The loop stops once next reaches length, so a length of 2 writes two bytes after
                // a single source read.
                if (next == length) {
                    out[0] = new String(result, 0);
                    return;
                }
                value = value + source[index] - 4;
                index++;
                position = next;
            }
        }

        // Decodes a string by shifting, optionally rotating and reversing its characters.
        private static void decodeStringB(int length, int offset, boolean reverse, int rotation, String encoded, Object[] out) {
            Object fallback = encoded;
            int turn = decodeTurn + 57;
            decodeCount = turn % 128;
            if (turn % 2 != 0) {
                throw null;
            }
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : fallback);
            Record state = new Record();
            char[] output = new char[length];
            state.index = 0;
            decodeCount = (decodeTurn + 67) % 128;
            while (true) {
                int index = state.index;
                if (index >= length) {
                    break;
                }
                decodeCount = (decodeTurn + 11) % 128;
                // Each char becomes input + offset minus the low 32 bits of shiftKey XORed with
                // the long constant. The inner store into output[index] is immediately overwritten
                // by the outer assignment.
                output[index] = (char) ((output[index] = (char) ((state.current = input[index]) + offset)) - (int) (shiftKey ^ 0x9ca24611031995e7L));
                index++;
                state.index = index;
            }
            // A positive rotation turns the text left: length 5 with rotation 2 turns abcde into
            // cdeab, moving the first two chars to the end. A rotation above length makes
            // System.arraycopy throw IndexOutOfBoundsException.
            if (rotation > 0) {
                decodeCount = (decodeTurn + 67) % 128;
                state.rotation = rotation;
                // The copy is needed because output is both source and target, and copying in
                // place would overwrite chars before they are moved.
                char[] copy = new char[length];
                System.arraycopy(output, 0, copy, 0, length);
                int tail = state.rotation;
                System.arraycopy(copy, 0, output, length - tail, tail);
                int head = state.rotation;
                System.arraycopy(copy, head, output, 0, length - head);
            }
            // Reversal runs after rotation, so abcde with rotation 2 and reverse set becomes
            // baedc.
            if (reverse) {
                char[] reversed = new char[length];
                state.index = 0;
                while (true) {
                    int index = state.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = output[length - index - 1];
                    index++;
                    state.index = index;
                }
                output = reversed;
            }
            out[0] = new String(output);
        }

        // Decodes a string from encodedD.
        private static void decodeStringC(int lengthSeed, short valueSeed, byte indexSeed, Object[] out) {
            // The length is 65 * lengthSeed + 3, so seed 0 gives 3 bytes and seed 1 gives 68. The
            // first source byte read is source[indexSeed * 67 + 4], and the index then advances
            // one per byte.
            int index = indexSeed * 67 + 4;
            // The first byte is 63 * valueSeed + 36. Each later byte subtracts the previously
            // fetched source byte and 7 from the running value.
            int value = valueSeed * 63 + 36;
            int lengthPart = lengthSeed * 65;
            byte[] source = encodedD;
            byte[] result = new byte[lengthPart + 3];
            int last = lengthPart + 2;
            // The first byte is written before the loop with its own stop test. Whenever the array
            // can be created, last is at least 2, so that early exit is not taken.
            decode: {
                int delta;
                int position;
                if (source == null) {
                    delta = last;
                    value = index;
                    position = 0;
                } else {
                    position = 0;
                    result[position] = (byte) value;
                    if (position == last) {
                        break decode;
                    }
                    position++;
                    delta = source[index];
                }
                // Each pass advances the index and applies the delta fetched on the previous pass,
                // so the source is read one step ahead of its use, and no byte is fetched after
                // the last write.
                while (true) {
                    index++;
                    value = value + -delta - 7;
                    result[position] = (byte) value;
                    if (position == last) {
                        break;
                    }
                    position++;
                    delta = source[index];
                }
            }
            out[0] = new String(result, 0);
        }

        /**
         * The only writer of shiftKey, called once from the static initializer before any constant
         * exists.
         */
        static void initShiftKey() {
            shiftKey = 52008340;
        }

        static void initEncodedAB() {
            encodedA = new byte[]{};
            encodedOffsetB = 43;
        }

        static void initEncodedDE() {
            encodedD = new byte[]{};
            encodedOffsetE = 104;
        }

        /**
         * Runs the shared routine and then returns label. The stamp window here is 1956 rather
         * than getMessage's 2036, and nothing in the routine changes the returned label.
         */
        final String describe() {
            try {
                int turn = stateTurn + 95;
                stateCount = turn % 128;
                if (turn % 2 != 0) {
                    Object stampField = PropertyCache.lookupCached(-2034573238);
                    if (stampField == null) {
                        char lookupChar = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int lookupOffset = android.os.Process.getGidForName("") + 656;
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int lookupLength = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)
                                + 43;
                        byte seed = encodedA[7];
                        byte valueSeed = (byte) seed;
                        Object[] name = new Object[1];
                        decodeStringA(valueSeed, (byte) (valueSeed + 5), (byte) seed, name);
                        stampField = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -1828491344, false,
                                (String) name[0], null);
                    }
                    ((Field) stampField).getLong(null);
                    throw null;
                }
                // Same lookup-or-resolve of the stamp field as in getMessage, under the same cache
                // key.
                Object stampField = PropertyCache.lookupCached(-2034573238);
                if (stampField == null) {
                    char lookupChar = (char) TextUtils.indexOf("", "", 0, 0);
                    int lookupOffset = 655 - View.MeasureSpec.getMode(0);
                    int lookupLength = 43 - KeyEvent.normalizeMetaState(0);
                    byte seed = encodedA[7];
                    byte valueSeed = (byte) seed;
                    Object[] name = new Object[1];
                    decodeStringA(valueSeed, (byte) (valueSeed + 5), (byte) seed, name);
                    stampField = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -1828491344, false,
                            (String) name[0], null);
                }
                long stamp = ((Field) stampField).getLong(null);
                Object[] record;
                check: {
                    // A stamp of -1, or one more than 1956 units behind the current reading, sends
                    // control to the rebuild path.
                    if (stamp != -1L) {
                        stateTurn = (stateCount + 103) % 128;
                        int classLength = 22 - Gravity.getAbsoluteGravity(0, 0);
                        int classOffset = ExpandableListView.getPackedPositionGroup(0L) + 214;
                        // The rotation passed to decodeStringB is 8 for any scroll delay below
                        // 65536, since the shift then yields 0.
                        int classRotation = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 8;
                        Object[] className = new Object[1];
                        decodeStringB(classLength, classOffset, false, classRotation,
                                "",
                                className);
                        Class<?> stampClass = Class.forName((String) className[0]);
                        int methodLength = 15 - TextUtils.indexOf("", "", 0);
                        int methodOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 218;
                        int methodRotation = 12 - TextUtils.indexOf("", '0');
                        Object[] methodName = new Object[1];
                        decodeStringB(methodLength, methodOffset, false, methodRotation,
                                "", methodName);
                        // Reuse condition: stamp + 1956 must be at least the current reading, so a
                        // stamp of 5000 is reused through a reading of 6956.
                        if (stamp + 1956L
                                >= ((Long) stampClass.getDeclaredMethod((String) methodName[0], null).invoke(null, null)).longValue()) {
                            stateTurn = (stateCount + 47) % 128;
                            Object recordField = PropertyCache.lookupCached(-31470479);
                            if (recordField == null) {
                                char lookupChar = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
                                float minVolume = AudioTrack.getMinVolume();
                                int lookupOffset = 655 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                                int lookupLength = (android.os.Process.myPid() >> 22) + 43;
                                byte valueSeed = (byte) encodedA[7];
                                byte lengthSeed = (byte) (valueSeed + 4);
                                Object[] name = new Object[1];
                                decodeStringA(valueSeed, lengthSeed, (byte) (lengthSeed << 2), name);
                                recordField = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -341425269, false,
                                        (String) name[0], null);
                            }
                            // The slots are copied into a new record with fresh int[1] boxes,
                            // under the same layout rule as in getMessage: int[] at 0 and 1,
                            // Strings at 2 to 8.
                            Object[] cached = (Object[]) ((Field) recordField).get(null);
                            record = new Object[10];
                            int[] first = (int[]) (record[0] = new int[1]);
                            int[] second = (int[]) (record[1] = new int[1]);
                            record[9] = new int[1];
                            int firstValue = ((int[]) cached[0])[0];
                            int secondValue = ((int[]) cached[1])[0];
                            String text0 = (String) cached[2];
                            String text1 = (String) cached[3];
                            String text2 = (String) cached[4];
                            String text3 = (String) cached[5];
                            String text4 = (String) cached[6];
                            String text5 = (String) cached[7];
                            String text6 = (String) cached[8];
                            first[0] = firstValue;
                            second[0] = secondValue;
                            record[2] = text0;
                            record[3] = text1;
                            record[4] = text2;
                            record[5] = text3;
                            record[6] = text4;
                            record[7] = text5;
                            record[8] = text6;
                            // Slot 9 again comes from an identity hash, here that of the ErrorKind
                            // constant. The mix uses only that hash and constants, so the value is
                            // stable for each kind across calls.
                            int hash = System.identityHashCode(this);
                            int inverted = ~hash;
                            int mixed = 484766716 + ~(0x30908fdf | inverted) * -560 + ~(hash | 0xf3bddfdf) * -560
                                    + (~(0x1cd22a7d | inverted) | 0x20008582) * 560 - 290191352;
                            int shifted = mixed << 13 ^ mixed;
                            int folded = shifted ^ shifted >>> 17;
                            ((int[]) record[9])[0] = folded ^ folded << 5;
                            break check;
                        }
                    }
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    int classLength = 17 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
                    int classOffset = 213 - TextUtils.indexOf("", "", 0, 0);
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    int classRotation = 12 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                    Object[] className = new Object[1];
                    decodeStringB(classLength, classOffset, false, classRotation,
                            "", className);
                    Class<?> hashClass = Class.forName((String) className[0]);
                    float length = PointF.length(0.0F, 0.0F);
                    int methodLength = 16 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    int methodOffset = ExpandableListView.getPackedPositionType(0L) + 217;
                    int methodRotation = TextUtils.getCapsMode("", 0, 0) + 13;
                    Object[] methodName = new Object[1];
                    decodeStringB(methodLength, methodOffset, false, methodRotation,
                            "", methodName);
                    // The identity method receives this ErrorKind, and its Integer result becomes
                    // the builder's first argument.
                    int identity = ((Integer) hashClass.getMethod((String) methodName[0], Object.class).invoke(null, this)).intValue();
                    try {
                        // The builder's arguments are the identity value, 0 and -290191352, the
                        // same constant that ends the slot-9 formula on the reuse path.
                        Object[] arguments = new Object[3];
                        arguments[2] = -290191352;
                        arguments[1] = 0;
                        arguments[0] = identity;
                        Object builder = PropertyCache.lookupCached(229225176);
                        if (builder == null) {
                            char lookupChar = (char) Color.green(0);
                            int lookupOffset = TextUtils.lastIndexOf("", '0') + 656;
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            int lookupLength = 43 - (degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1);
                            byte[] source = encodedA;
                            byte valueSeed = (byte) source[28];
                            byte lengthSeed = (byte) source[7];
                            byte indexSeed = (byte) source[14];
                            Object[] name = new Object[1];
                            decodeStringA(valueSeed, lengthSeed, indexSeed, name);
                            String builderName = (String) name[0];
                            Class[] parameterTypes = new Class[3];
                            Class<Integer> intType = int.class;
                            parameterTypes[0] = intType;
                            parameterTypes[1] = intType;
                            parameterTypes[2] = intType;
                            builder = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, 403717410, false,
                                    builderName, parameterTypes);
                        }
                        record = (Object[]) ((Method) builder).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new record is stored before the stamp, in the same order as in
                    // getMessage, so a fresh stamp never precedes its record.
                    Object recordField = PropertyCache.lookupCached(-31470479);
                    if (recordField == null) {
                        char lookupChar = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        int lookupOffset = 654 - TextUtils.indexOf("", '0', 0, 0);
                        int lookupLength = 43 - TextUtils.indexOf("", "", 0, 0);
                        byte valueSeed = (byte) encodedA[7];
                        byte lengthSeed = (byte) (valueSeed + 4);
                        Object[] name = new Object[1];
                        decodeStringA(valueSeed, lengthSeed, (byte) (lengthSeed << 2), name);
                        recordField = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -341425269, false,
                                (String) name[0], null);
                    }
                    ((Field) recordField).set(null, record);
                    long currentStamp;
                    try {
                        float friction = ViewConfiguration.getScrollFriction();
                        // getScrollFriction is positive, so the sign term is 1 and the length is
                        // 23 - 1 = 22.
                        int stampLength = 23 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1);
                        int stampOffset = 214 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int stampRotation = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 8;
                        Object[] stampClassName = new Object[1];
                        decodeStringB(stampLength, stampOffset, false, stampRotation,
                                "",
                                stampClassName);
                        Class<?> stampClass = Class.forName((String) stampClassName[0]);
                        // AndroidCharacter.getMirror returns the digit '0' itself, value 48,
                        // because it has no mirror form, so the length is 15.
                        int nowLength = 63 - AndroidCharacter.getMirror('0');
                        // Color.rgb(0, 0, 0) is -16777216, so the offset comes to 218.
                        int nowOffset = Color.rgb(0, 0, 0) + 16777434;
                        int nowRotation = 13 - Color.green(0);
                        Object[] nowName = new Object[1];
                        decodeStringB(nowLength, nowOffset, false, nowRotation,
                                "", nowName);
                        currentStamp = ((Long) stampClass.getDeclaredMethod((String) nowName[0], null).invoke(null, null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long boxedStamp = currentStamp;
                    Object stampTarget = PropertyCache.lookupCached(-2034573238);
                    if (stampTarget == null) {
                        float complexValue = TypedValue.complexToFloat(0);
                        char lookupChar = (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
                        int lookupOffset = 655 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        // Color.rgb(0, 0, 0) is -16777216, so the length is 43, matching the other
                        // lookups of this field.
                        int lookupLength = Color.rgb(0, 0, 0) + 16777259;
                        byte seed = encodedA[7];
                        byte valueSeed = (byte) seed;
                        Object[] name = new Object[1];
                        decodeStringA(valueSeed, (byte) (valueSeed + 5), (byte) seed, name);
                        stampTarget = PropertyCache.lookupReflective(lookupChar, lookupOffset, lookupLength, -1828491344, false,
                                (String) name[0], null);
                    }
                    ((Field) stampTarget).set(null, boxedStamp);
                }
                // The comparison runs after either path, and the two int slots decide between
                // building the mirror copy and making the report call.
                int checkValue = ((int[]) record[1])[0];
                int storedValue = ((int[]) record[0])[0];
                if (storedValue == checkValue) {
                    Object[] copy = new Object[10];
                    int[] copyFirst = (int[]) (copy[0] = new int[1]);
                    int[] copySecond = (int[]) (copy[1] = new int[1]);
                    copy[9] = new int[1];
                    int seed = ((int[]) record[9])[0];
                    int firstValue = ((int[]) record[0])[0];
                    int secondValue = ((int[]) record[1])[0];
                    String text0 = (String) record[2];
                    String text1 = (String) record[3];
                    String text2 = (String) record[4];
                    String text3 = (String) record[5];
                    String text4 = (String) record[6];
                    String text5 = (String) record[7];
                    String text6 = (String) record[8];
                    copyFirst[0] = firstValue;
                    copySecond[0] = secondValue;
                    copy[2] = text0;
                    copy[3] = text1;
                    copy[4] = text2;
                    copy[5] = text3;
                    copy[6] = text4;
                    copy[7] = text5;
                    copy[8] = text6;
                    int hash = System.identityHashCode(this);
                    int mixed = seed + ((~(0xefffdf75 | hash) | 0x20400510) * 449 + 479716914
                            + (~(~hash | 0xefffdf75) | 0x20400510) * 449);
                    int shifted = mixed << 13 ^ mixed;
                    int folded = shifted ^ shifted >>> 17;
                    ((int[]) copy[9])[0] = folded ^ folded << 5;
                    stateTurn = (stateCount + 87) % 128;
                } else {
                    List list = new ArrayList<>();
                    list.add((String) record[2]);
                    list.add((String) record[3]);
                    list.add((String) record[4]);
                    list.add((String) record[5]);
                    list.add((String) record[6]);
                    list.add((String) record[7]);
                    list.add((String) record[8]);
                    // Same long widening as in getMessage but with a different high-word constant.
                    // The report call receives this value and a fixed long.
                    long mismatch = checkValue ^ storedValue ^ 0xa6c23f5500000000L;
                    stateTurn = (stateCount + 99) % 128;
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = -1497219244L;
                        arguments[0] = mismatch;
                        byte[] source = encodedD;
                        byte lengthSeed = (byte) source[47];
                        byte indexSeed = (byte) source[59];
                        Object[] className = new Object[1];
                        // The class and method names come from decodeStringC, with seeds read from
                        // encodedD at indexes 47 and 59, swapped between the two calls.
                        decodeStringC(lengthSeed, (byte) lengthSeed, indexSeed, className);
                        Class<?> reportClass = Class.forName((String) className[0]);
                        byte methodLengthSeed = (byte) source[59];
                        byte methodIndexSeed = (byte) source[47];
                        Object[] methodName = new Object[1];
                        decodeStringC(methodLengthSeed, (byte) methodLengthSeed, methodIndexSeed, methodName);
                        String reportName = (String) methodName[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = long.class;
                        reportClass.getMethod(reportName, parameterTypes).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // After the report call, a mirror copy is built with a formula that differs
                    // from the equal branch.
                    Object[] copy = new Object[10];
                    int[] copyFirst = (int[]) (copy[0] = new int[1]);
                    int[] copySecond = (int[]) (copy[1] = new int[1]);
                    copy[9] = new int[1];
                    int seed = ((int[]) record[9])[0];
                    int firstValue = ((int[]) record[0])[0];
                    int secondValue = ((int[]) record[1])[0];
                    String text0 = (String) record[2];
                    String text1 = (String) record[3];
                    String text2 = (String) record[4];
                    String text3 = (String) record[5];
                    String text4 = (String) record[6];
                    String text5 = (String) record[7];
                    String text6 = (String) record[8];
                    copyFirst[0] = firstValue;
                    copySecond[0] = secondValue;
                    copy[2] = text0;
                    copy[3] = text1;
                    copy[4] = text2;
                    copy[5] = text3;
                    copy[6] = text4;
                    copy[7] = text5;
                    copy[8] = text6;
                    int hash = System.identityHashCode(this);
                    int mixed = seed + ((~(0xfac1ba33 | hash) | 0x51a014c) * -566 - 1797154716
                            + ~(hash | 0xffdbbb7f) * 566);
                    int shifted = mixed << 13 ^ mixed;
                    int folded = shifted ^ shifted >>> 17;
                    ((int[]) copy[9])[0] = folded ^ folded << 5;
                }
                // Reached on both branches once the routine finishes without throwing.
                return label;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Throws any throwable without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Same unchecked pass-through as the outer rethrow, letting describe rethrow any
            // throwable even though it declares none.
            throw (T) thrown;
        }
    }
}
