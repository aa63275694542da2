package app.accessibility;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.StringDecryptor;
import com.landalio.android.LogBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TextInputWatcher tracks behavioral data for a single text input field, including:
 * <ul>
 *   <li>Keystroke events with timing information</li>
 *   <li>Text modifications (W, Th metrics)</li>
 *   <li>Input field state (masked, input mode, etc.)</li>
 * </ul>
 * <p>
 * It attaches itself to the field as a TextWatcher and detaches again when the
 * field reference is cleared.
 */
@SuppressLint("DefaultLocale")
class TextInputWatcher implements TextWatcher {

    static String logTag;
    static String toStringFormat;
    static String duplicateFormat;
    static String keystrokeFormat;
    static String missingDownWarning;
    static String diffFormat;
    static String mismatchLogFormat;
    static String afterChangeFormat;
    static String beforeChangeFormat;
    static String textChangedFormat;
    static String focusDelegateFormat;
    static String delegateFocusChangeFormat;
    static String resetFormat;
    static String incThFormat;
    static String detachFormat;
    static String attachFormat;
    static String setListenerFormat;
    static String setWFormat;
    static String resetThFormat;
    static String setEditTextFormat;
    static String replaceEditTextFormat;
    static String countFormat;
    static String logTagCopy;
    static String constructFormat;
    static String secondConstructFormat;
    static String targetEventFormat;
    static String restoreFormat;
    static String clearFormat;
    static String detachMsg;
    static String digitTypeLabel;
    static String recordFormat;
    static String modeATag;
    static String defaultTypeLabel;
    static String restoreMsg;
    static String disabledWarning;

    static {
        // Decodes the log tag, the log format strings and the field type labels.
        toStringFormat = StringDecryptor.decryptString("", LandaLioCollector$1.toStringKeySeed >>> 16 & 0xffff ^ 0x79f7);
        disabledWarning = StringDecryptor.decodeString("", 316);
        mismatchLogFormat = StringDecryptor.unscrambleString("", 88);
        duplicateFormat = StringDecryptor.revealString("", 207);
        diffFormat = StringDecryptor.decryptString("", 0);
        logTag = StringDecryptor.decodeString("", LandaLioCollector$1.logTagKeySeed & 0xffff ^ 0xfd7e);
        targetEventFormat = StringDecryptor.unscrambleString("", 143);
        attachFormat = StringDecryptor.revealString("", LandaLioCollector$1.attachKeySeed & 0xffff ^ 0x2f4a);
        afterChangeFormat = StringDecryptor.decryptString("", 34);
        beforeChangeFormat = StringDecryptor.decodeString("", LandaLioCollector$1.beforeChangeKeySeed & 0xffff ^ 0x1bd5);
        clearFormat = StringDecryptor.unscrambleString("", LandaLioCollector$1.beforeChangeKeySeed & 0xffff ^ 0x1a18);
        constructFormat = StringDecryptor.revealString("", LandaLioCollector$1.constructKeySeed >>> 16 & 0xffff ^ 0xca83);
        secondConstructFormat = StringDecryptor.decryptString("", 58);
        delegateFocusChangeFormat = StringDecryptor.decodeString("", LandaLioCollector$1.delegateFocusKeySeed >>> 16 & 0xffff ^ 0x907e);
        focusDelegateFormat = StringDecryptor.unscrambleString("", LandaLioCollector$1.noListenerKeySeed >>> 16 & 0xffff ^ 0x884a);
        modeATag = StringDecryptor.revealString("", LandaLioCollector$1.attachKeySeed & 0xffff ^ 0x2eea);
        digitTypeLabel = StringDecryptor.decryptString("", 98);
        recordFormat = StringDecryptor.decodeString("", LandaLioCollector$1.recordKeySeed & 0xffff ^ 0x36a6);
        defaultTypeLabel = StringDecryptor.unscrambleString("", LandaLioCollector$1.typeLabelKeySeed >>> 16 & 0xffff ^ 0xddf2);
        incThFormat = StringDecryptor.revealString("", LandaLioCollector$1.toStringKeySeed & 0xffff ^ 0x6b7e);
        countFormat = StringDecryptor.decryptString("", 100);
        keystrokeFormat = StringDecryptor.decodeString("", 576);
        missingDownWarning = StringDecryptor.unscrambleString("", 271);
        textChangedFormat = StringDecryptor.revealString("", LandaLioCollector$1.textChangedKeySeed >>> 16 & 0xffff ^ 0xd4db);
        detachMsg = StringDecryptor.decryptString("", 132);
        detachFormat = StringDecryptor.decodeString("", LandaLioCollector$1.detachKeySeed & 0xffff ^ 0x3c6f);
        resetFormat = StringDecryptor.unscrambleString("", 284);
        resetThFormat = StringDecryptor.revealString("", LandaLioCollector$1.recordKeySeed & 0xffff ^ 0x36ea);
        restoreFormat = StringDecryptor.decryptString("", LandaLioCollector$1.recordKeySeed & 0xffff ^ 0x37e9);
        restoreMsg = StringDecryptor.decodeString("", LandaLioCollector$1.restoreKeySeed & 0xffff ^ 0x3269);
        setListenerFormat = StringDecryptor.unscrambleString("", LandaLioCollector$1.toStringKeySeed & 0xffff ^ 0x6b04);
        setWFormat = StringDecryptor.revealString("", LandaLioCollector$1.restoreKeySeed & 0xffff ^ 0x316c);
        replaceEditTextFormat = StringDecryptor.decryptString("", 225);
        setEditTextFormat = StringDecryptor.decodeString("", LandaLioCollector$1.noListenerKeySeed & 0xffff ^ 0xc30a);
        logTagCopy = logTag;
    }

    // Constants for character codes and flags
    private static final int BACKSPACE_CODE = 8;
    private static final int SPACE_CODE = 32;
    private static final int FLAG_ZERO = 0;
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;
    private static final int FLAG_THREE = 3;
    private static final boolean DEFAULT_ENABLED = true;

    // Instance fields
    private final TouchEventListener eventTracker;
    private final InputFieldState fieldState;
    private final List<JSONArray> pendingChunks;
    private final TextChangeRecord[] pendingRecords;

    private final boolean restoredFlag;

    private long lastEventTime = -1L;

    private boolean hasPendingData;
    private boolean wChanged = true;

    private int wCount;
    private View.OnFocusChangeListener focusListener = null;
    private WeakReference<EditText> editTextRef = new WeakReference<>(null);
    private final List<Character> charBuffer;

    private String fieldName;

    private String previousText;

    private int thCount;

    private boolean thChanged;

    private boolean isDeletion;

    public static int gateCounter = 4269, loopGate = 6797;

    /**
     * Creates a new TextInputWatcher with basic functionality.
     *
     * @param eventTracker TouchEventListener for recording interaction events
     * @param editText     The text field to monitor
     * @param tag          Optional tag/name for identification
     * @param modeF        Initial input mode
     */
    TextInputWatcher(@NonNull TouchEventListener eventTracker, @NonNull EditText editText, @Nullable String tag, InputFieldState.InputMode modeF) {
        pendingChunks = new ArrayList<>(128);
        pendingRecords = new TextChangeRecord[3];

        LogBridge.d(logTag.intern(), String.format(constructFormat.intern(), eventTracker, editText, tag, modeF));

        this.restoredFlag = false;
        this.eventTracker = eventTracker;
        this.fieldName = tag;
        this.editTextRef = new WeakReference<>(editText);
        this.fieldState = new InputFieldState(editText);
        fieldState.setInputMode(modeF);
        this.hasPendingData = DEFAULT_ENABLED;

        attachWatcher(editText);
        this.charBuffer = new ArrayList<>();
    }


    /**
     * Creates a new TextInputWatcher that has no EditText attached.
     *
     * @param eventTracker TouchEventListener for recording interaction events
     * @param tag          Field identifier
     * @param modeF        Initial input mode
     */
    TextInputWatcher(@NonNull TouchEventListener eventTracker, @NonNull String tag, InputFieldState.InputMode modeF) {
        pendingChunks = new ArrayList<>(128);
        pendingRecords = new TextChangeRecord[3];

        LogBridge.d(logTag.intern(), String.format(secondConstructFormat.intern(), eventTracker, tag, modeF));

        this.restoredFlag = true;
        this.eventTracker = eventTracker;
        this.fieldName = tag;
        this.fieldState = new InputFieldState(null);
        fieldState.setInputMode(modeF);
        this.hasPendingData = DEFAULT_ENABLED;
        this.charBuffer = new ArrayList<>();
    }

    /**
     * Attaches this watcher to the specified EditText.
     * Does nothing while collection is disabled; off the main thread the
     * attachment is posted to the view.
     *
     * @param editText The text field to attach the watcher to
     */
    private void attachWatcher(@NonNull EditText editText) {
        LogBridge.d(logTag.intern(), String.format(attachFormat.intern(), this, editText));

        if (!CollectorState.enabled) {
            LogBridge.w(logTag.intern(), disabledWarning.intern());
            return;
        }

        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            editText.post(new Runnable() {
                public static int posDelay = 5117;
                public static int posIndex = 7551;

                @Override
                public void run() {
                    if (editText != null) {
                        editText.addTextChangedListener(TextInputWatcher.this);
                    }
                }
            });
        } else {
            editText.addTextChangedListener(this);
        }
    }

    /**
     * Masks text before it is logged.
     * For the FM, FA and FD input modes the text is replaced by a string of the same length.
     *
     * @param text The text to mask according to field type
     * @return Unmasked text for other fields, or the same-length replacement for masked modes
     */
    private String maskText(CharSequence text) {
        InputFieldState.InputMode mode = fieldState.getInputMode();
        if (mode == InputFieldState.InputMode.FM || mode == InputFieldState.InputMode.FA || mode == InputFieldState.InputMode.FD) {
            return new String(new char[text.length()]).replace("", "");
        } else {
            return text.toString();
        }
    }

    /**
     * Stores the arguments of a TextWatcher callback in the given slot.
     *
     * @return true if they repeat the previous call for the same slot
     */
    private boolean recordChange(int e, CharSequence text, int start, int before, int count, int after) {
        long timestamp = lastEventTime;

        // If the tracker has a pending down event, its timestamp is used
        KeyEvents.DownEvent trigger = eventTracker.peekDownEvent();
        if (trigger != null) {
            timestamp = trigger.getTime();
        }

        TextChangeRecord record;
        synchronized (this) {
            record = pendingRecords[e];
            if (record == null) {
                pendingRecords[e] = new TextChangeRecord(timestamp, text.toString(), start, before, count, after);
                return false;
            }
        }

        synchronized (record) {
            if (record.matches(timestamp, text.toString(), start, before, count, after)) {
                // If it matches the previously recorded event exactly, we skip it.
                LogBridge.w(logTag.intern(), String.format(recordFormat, e,
                        new TextChangeRecord(record.timestamp, maskText(record.text),
                                record.start, record.count, record.before, record.after)));
                return true;
            } else {
                // Otherwise, store the new values
                record.assign(timestamp, text.toString(), start, before, count, after);
                return false;
            }
        }
    }

    /**
     * Detaches the watcher from its associated EditText.
     * Off the main thread the removal is posted to the view.
     */
    private void detachWatcher() {
        LogBridge.d(logTag.intern(), detachMsg.intern() + this);

        EditText targetEditText = editTextRef.get();
        if (targetEditText != null) {
            LogBridge.v(logTag.intern(), String.format(detachFormat.intern(), this, targetEditText));
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                targetEditText.removeTextChangedListener(this);
            } else {
                targetEditText.post(new Runnable() {
                    public static int tickMark = 9353;

                    @Override
                    public void run() {
                        if (targetEditText != null) {
                            targetEditText.removeTextChangedListener(TextInputWatcher.this);
                        }
                    }
                });

            }
        }
    }


    /**
     * Finds the index of the character that was typed.
     * Handles single insertions, insertions that replace text, and
     * same-length replacements that differ in exactly one character.
     *
     * @param newText     The new text content
     * @param start       The starting position of change in newText
     * @param before      The number of characters that were replaced
     * @param changeCount The number of new characters that were added
     * @return The index of the typed character, -8 for a detected backspace,
     * or -1 if no single changed character was found
     */
    private int computeDiffIndex(CharSequence newText, int start, int before, int changeCount) {
        if (changeCount != 1 || before != 0) {
            if (changeCount == before + 1) {
                return start + before;
            } else if (changeCount <= 0 || before != changeCount) {
                return -1;
            } else {
                int diffIndex = start;
                boolean differenceFound = false;

                for (int i = 0; i < changeCount; ++i) {
                    if (newText.charAt(start + i) != previousText.charAt(start + i)) {
                        if (differenceFound) {
                            // More than one character differs
                            LogBridge.d(logTag.intern(),
                                    String.format(mismatchLogFormat, maskText(previousText), maskText(newText.toString())));
                            diffIndex = -1;
                            break;
                        }
                        if (charBuffer != null) {
                            diffIndex = findMatchIndex(newText, i, start, changeCount);
                        } else {
                            diffIndex = start + i;
                        }
                        differenceFound = true;
                    }
                }

                if (!differenceFound) {
                    String action = logTag.intern();
                    String format = diffFormat;
                    String prevText = maskText(previousText);
                    String newTextMasked = maskText(newText.toString());
                    LogBridge.d(action, String.format(format, prevText, newTextMasked));
                    return -1;
                } else {
                    return diffIndex;
                }
            }
        } else {
            return start;
        }
    }

    /**
     * Buffers characters as they are typed.
     * Backspace removes the last character while more than one is buffered.
     *
     * @param keyCode The entered character code or backspace (8) key
     */
    private void bufferCharacter(int keyCode) {
        if (keyCode != BACKSPACE_CODE) {
            charBuffer.add((char) keyCode);
        } else {
            int lastIndex = charBuffer.size() - 1;
            if (lastIndex > 0) {
                charBuffer.remove(lastIndex);
            }
        }
    }

    /**
     * Clears the stored focus listener and sets it back on the EditText.
     * Off the main thread this is posted to the view.
     */
    private void restoreFocusListener() {
        LogBridge.v(logTag.intern(), restoreMsg.intern() + this);

        View.OnFocusChangeListener listenerCopy;
        synchronized (this) {
            listenerCopy = focusListener;
            focusListener = null;
        }

        EditText field = getEditText();
        if (field != null) {
            LogBridge.v(logTag.intern(), String.format(restoreFormat.intern(), field, listenerCopy));
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                field.setOnFocusChangeListener(listenerCopy);
            } else {
                field.post(new Runnable() {

                    public static int restoreGate = 8952;

                    public static int restorePhase = 3354;

                    @Override
                    public void run() {
                        if (field != null) {
                            field.setOnFocusChangeListener(listenerCopy);
                        }
                    }
                });
            }
        }
    }

    /**
     * Adjusts key codes based on input mode.
     * In FM mode printable characters are replaced by the negated position (index + 1);
     * in FA mode the position itself is reported, or -8 for backspace.
     *
     * @param keyCode    The original key code from the input event
     * @param diffIndex  The calculated difference index in the text
     * @return The key code to record
     */
    private int adjustKeyCode(int keyCode, int diffIndex) {
        if (fieldState.getInputMode() == InputFieldState.InputMode.FM && keyCode >= SPACE_CODE) {
            keyCode = -(diffIndex + 1);
        }

        if (fieldState.getInputMode() == InputFieldState.InputMode.FA) {
            if (keyCode == BACKSPACE_CODE) return -8;
            return diffIndex;
        }

        return keyCode;

    }

    /**
     * Compares the changed character with the last buffered character.
     *
     * @param sequence  The character sequence to search for matches
     * @param startPos  Position of the changed character within the change
     * @param offset    Start of the change in the text
     * @param charCount Number of characters in the change
     * @return -8 if the change's last character equals the last buffered character,
     * otherwise the absolute index of the changed character
     */
    private int findMatchIndex(CharSequence sequence, int startPos, int offset, int charCount) {
        int lastIndex = charBuffer.size() - 1;
        if (lastIndex <= 0) {
            return startPos + offset;
        }

        Object bufferObj = charBuffer.get(lastIndex);
        char lastChar;
        lastChar = (char) bufferObj;

        if ((charCount - 1) == startPos && lastChar == sequence.charAt(startPos + offset)) {
            return -8;
        }

        return startPos + offset;
    }

    /**
     * Records the key-down and key-up events for a single text change.
     */
    private void recordKeystroke(CharSequence text, int start, int before, int count) {
        int timesPressed = eventTracker.getDownEventCount();
        long downTs = lastEventTime;

        KeyEvents.DownEvent recDown = eventTracker.getDownEvent();
        if (recDown != null) {
            downTs = recDown.getTime();
        }
        if (downTs == -1) {
            LogBridge.w(logTag.intern(), missingDownWarning);
        } else {
            lastEventTime = downTs;
        }
        long upTs = SystemClock.uptimeMillis();

        LogBridge.d(
                logTag.intern(),
                String.format(keystrokeFormat, downTs, timesPressed, upTs, upTs - downTs));

        int usedIndex = -1;
        int keyChar;

        if (isDeletion) {
            keyChar = BACKSPACE_CODE;
        } else {
            usedIndex = computeDiffIndex(text, start, before, count);
            if (usedIndex == -1) return;
            if (usedIndex == -8) {
                keyChar = BACKSPACE_CODE;
            } else {
                keyChar = text.charAt(usedIndex);
            }
            if (charBuffer != null) {
                bufferCharacter(keyChar);
            }
        }

        if (CollectorState.enabled) {
            int adjusted = adjustKeyCode(keyChar, usedIndex);

            if (recDown != null) {
                eventTracker.addTargetEvent(recDown,
                        GestureTypes.KeyAction.DOWN, adjusted);
            } else if (downTs != -1) {
                eventTracker.addTargetEvent(downTs,
                        GestureTypes.KeyAction.DOWN, adjusted, -1.0);
            }

            eventTracker.addTargetEvent(upTs,
                    GestureTypes.KeyAction.UP, adjusted, -1.0);

            int clicks = timesPressed;
            if (clicks > 1) {
                LogBridge.d(logTag.intern(), String.format(countFormat, clicks));
                incTh();
            }
        }
    }

    /**
     * Adds a key event to the pending chunks and marks the data as changed.
     *
     * @param eventTimestamp The timestamp of the event in milliseconds since boot
     * @param action         Whether the key went down or up
     * @param key            The key code
     * @param value          Additional event value
     */
    @SuppressLint("DefaultLocale")
    void addTargetEvent(long eventTimestamp, GestureTypes.KeyAction action, int key, double value, AxisStatsSet so, AxisStatsSet go, AxisStatsSet co) {
        String tag = logTag.intern();
        String format = targetEventFormat.intern();
        // Negative key codes are logged as '?'.
        char displayChar = (key >= 0) ? (char) key : '?';
        LogBridge.v(tag, String.format(format, eventTimestamp, action, key, displayChar));
        synchronized (pendingChunks) {
            pendingChunks.add(
                    GestureTypes.createEvent(eventTimestamp,
                            action == GestureTypes.KeyAction.DOWN ? FLAG_ZERO : FLAG_ONE,
                            key, value, so, go, co));
        }
        this.wChanged = DEFAULT_ENABLED;
        this.hasPendingData = DEFAULT_ENABLED;
    }

    /**
     * Increments the th counter.
     * Called when a keystroke was preceded by more than one down event.
     */
    void incTh() {
        String tag = logTag.intern();
        String fmt = incThFormat.intern();
        LogBridge.v(tag, String.format(fmt, thCount, thCount + 1));
        thChanged = true;
        thCount++;
    }

    boolean isMasked() {
        return fieldState.isMasked();
    }

    /**
     * Called immediately after the text in the EditText field has changed.
     * <p>
     * Logs the text and updates the character count unless the call repeats the previous one.
     *
     * @param editable The updated text content of the field
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String tagStr = logTag.intern();
        String fmt = afterChangeFormat;
        String msg = String.format(fmt, maskText(editable));
        LogBridge.d(tagStr, msg);
        if (recordChange(FLAG_TWO, editable, FLAG_ZERO, FLAG_ZERO, FLAG_ZERO, FLAG_ZERO)) return;
        setW(editable.length());
    }

    /**
     * Called to notify you that characters within the specified text range are about to be replaced with new text.
     * <p>
     * This implementation remembers the current text and whether the change is a deletion.
     *
     * @param editable The text being changed
     * @param start    The start position of the range of text being changed
     * @param count    The number of characters that are going to be replaced
     * @param after    The number of new characters that will replace the removed text
     */
    @Override
    public void beforeTextChanged(CharSequence editable, int start, int count, int after) {
        String tagStr = logTag.intern();
        String fmt = beforeChangeFormat;
        String maskedText = maskText(editable);
        Integer startObj = start;
        Integer countObj = count;

        String msg = String.format(fmt, maskedText, startObj, countObj, after);
        LogBridge.d(tagStr, msg);

        if (recordChange(FLAG_ZERO, editable, start, FLAG_ZERO, count, after)) return;

        previousText = editable.toString();
        isDeletion = after == 0
                || (start == 0 && count == editable.length() && after < count);
    }

    /**
     * Restores the focus listener, detaches the text change listener and
     * clears the field reference.
     */
    void clearEditTextRef() {
        LogBridge.v(logTag.intern(), clearFormat.intern() + this);
        synchronized (this) {
            restoreFocusListener();
            detachWatcher();
            editTextRef.clear();
        }
    }

    /**
     * Delegates focus change events to the stored listener, if any.
     *
     * @param view     The view whose focus state has changed
     * @param hasFocus True if the view gained focus, false if it lost focus
     */
    public void delegateOnFocusChange(@NonNull View view, boolean hasFocus) {
        View.OnFocusChangeListener previousListener;
        synchronized (this) {
            previousListener = focusListener;
        }
        if (previousListener == null) {
            LogBridge.v(logTag.intern(), String.format(focusDelegateFormat, view, hasFocus));
        } else {
            LogBridge.v(logTag.intern(), String.format(delegateFocusChangeFormat, view, hasFocus, previousListener));
            previousListener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * Returns the monitored EditText field if it still exists.
     * Uses a weak reference to prevent memory leaks.
     *
     * @return The monitored EditText, or null if either the weak reference
     * was cleared or the EditText has been garbage collected
     */
    EditText getEditText() {
        return editTextRef.get();
    }

    /**
     * Returns the field state's fingerprint.
     *
     * @return JSONObject containing field name and fingerprint state
     */
    JSONObject getFp() {
        JSONObject fpObj = new JSONObject();
        try {
            fpObj.put(fieldName, fieldState.getFingerprint());
        } catch (JSONException ignored) {
        }
        return fpObj;
    }

    /**
     * Returns buffered keystroke events as a JSON chunk and clears the buffer.
     *
     * @return JSONArray containing field state and buffered keystroke events,
     * or null if no pending data exists
     */
    @Nullable
    JSONArray getKeystrokeChunk() {
        if (!hasPendingData) return null;
        synchronized (pendingChunks) {
            if (pendingChunks.isEmpty()) return null;
            JSONArray eventArray = new JSONArray();
            for (JSONArray evt : pendingChunks) {
                eventArray.put(evt);
            }
            pendingChunks.clear();
            hasPendingData = false;

            JSONArray result = new JSONArray();
            result.put(fieldState.getFieldKey());
            result.put(eventArray);
            return result;
        }
    }

    /**
     * Returns the field's unique identifier.
     *
     * @return The field name or ID as a String
     */
    String getName() {
        return fieldName;
    }

    /**
     * Returns the th count as a JSON object.
     * Resets the th change flag after reading the count.
     *
     * @return JSONObject containing the field name and th count
     */
    JSONObject getTh() {
        this.thChanged = false;
        JSONObject thObj = new JSONObject();
        try {
            thObj.put(fieldName, thCount);
        } catch (JSONException ignored) {
        }
        return thObj;
    }

    /**
     * Returns all buffered timing events as a JSON array chunk without clearing them.
     *
     * @return JSONArray containing field identifiers, state symbols, and event data,
     * or null if no pending data exists
     */
    @Nullable
    JSONArray getTimingData() {
        synchronized (pendingChunks) {
            if (pendingChunks.isEmpty()) return null;
            JSONArray eventArray = new JSONArray();
            for (JSONArray evt : pendingChunks) {
                eventArray.put(evt);
            }

            JSONArray result = new JSONArray();
            result.put(fieldName);
            String fieldSymbol;
            switch (fieldState.getInputMode()) {
                case F:
                    fieldSymbol = "";
                    break;
                case FA:
                    fieldSymbol = modeATag;
                    break;
                case FD:
                    fieldSymbol = digitTypeLabel;
                    break;
                default:
                    fieldSymbol = defaultTypeLabel;
                    break;
            }
            result.put(fieldSymbol);
            result.put(eventArray);
            return result;
        }
    }

    /**
     * Returns the character count as a JSON object for the field.
     * Resets the character change flag after reading the count.
     *
     * @return JSONObject containing the field name and current character count
     */
    JSONObject getW() {
        this.wChanged = false;
        JSONObject wObj = new JSONObject();
        try {
            wObj.put(fieldName, wCount);
        } catch (JSONException ignored) {
        }
        return wObj;
    }

    /**
     * Checks if the field's state fingerprint has changed.
     *
     * @return True if the field state has changed since last check, false otherwise
     */
    boolean hasFpChanged() {
        return fieldState.hasFingerprintChanged();
    }

    /**
     * Checks if the field's th count has changed.
     *
     * @return True if the th count has changed since last check, false otherwise
     */
    boolean hasThChanged() {
        return this.thChanged;
    }

    /**
     * Checks if the field's character count has changed.
     *
     * @return True if character count has changed since last check, false otherwise
     */
    boolean hasWChanged() {
        return wChanged;
    }

    /**
     * Called to notify you that, within s,
     * the count characters beginning at start have just replaced old text that had length before.
     * <p>
     * This implementation processes keyboard input and records keystroke timing data.
     *
     * @param charSequence The content of the EditText after the modification
     * @param start        The starting position of the modified text
     * @param before       The length of the text that was replaced
     * @param count        The number of newly added characters
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String tag = logTag.intern();
        String fmt = textChangedFormat;
        String text = maskText(charSequence);
        Integer startInt = start;
        Integer beforeInt = before;
        Integer countInt = count;

        String msg = String.format(fmt, text, startInt, beforeInt, countInt);
        LogBridge.d(tag, msg);

        if (recordChange(FLAG_ONE, charSequence, start, before, count, FLAG_ZERO))
            return;
        if (count == 0 && before == 0) return;

        if (count == before && previousText.contentEquals(charSequence)) {
            String action = logTag.intern();
            String format = TextInputWatcher.duplicateFormat;
            String prevText = maskText(previousText);
            String currentText = maskText(charSequence.toString());
            LogBridge.d(action, String.format(format, prevText, currentText));
            return;
        }

        if (count - before <= 1) {
            recordKeystroke(charSequence, start, before, count);
        } else {
            // Larger insertions are recorded as a single character at start
            recordKeystroke(charSequence, start, FLAG_ZERO, FLAG_ONE);
        }
    }

    /**
     * Resets the field's character count, th count, and buffered events.
     */
    void reset() {
        LogBridge.d(logTag.intern(), resetFormat.intern() + this);
        wCount = 0;
        thCount = 0;
        synchronized (pendingChunks) {
            pendingChunks.clear();
        }
        hasPendingData = false;
        wChanged = false;
        thChanged = false;
    }

    /**
     * Resets the field's th count to zero.
     */
    void resetTh() {
        LogBridge.v(logTag.intern(), resetThFormat.intern() + this);
        if (thCount != 0) {
            thChanged = true;
        }
        thCount = 0;
    }

    /**
     * Assigns a new EditText view to this TextInputWatcher.
     *
     * @param text The new EditText view to monitor
     */
    void setEditText(@NonNull EditText text) {
        LogBridge.d(logTag.intern(), String.format(setEditTextFormat.intern(), this, text));
        EditText existing = editTextRef.get();
        if (existing != null && existing != text) {
            LogBridge.v(logTag.intern(), String.format(replaceEditTextFormat.intern(), this, existing, text));
        }
        editTextRef = new WeakReference<>(text);
        attachWatcher(text);
    }

    /**
     * Passes the field's id to the field state.
     *
     * @param id The field ID
     */
    void setId(int id) {
        fieldState.setId(id);
    }

    /**
     * Stores the listener that focus changes are delegated to.
     *
     * @param listener The listener to delegate to
     */
    synchronized void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        String tag = logTag.intern();
        String fmt = setListenerFormat.intern();
        LogBridge.d(tag, String.format(fmt, this, listener));
        focusListener = listener;
    }

    /**
     * Sets the new character count for the field.
     *
     * @param newCount The number of characters in the field
     */
    void setW(int newCount) {
        String tag = logTag.intern();
        String fmt = setWFormat.intern();
        LogBridge.v(tag, String.format(fmt, wCount, newCount));
        if (wCount != newCount) {
            wChanged = DEFAULT_ENABLED;
        }
        wCount = newCount;
    }

    /**
     * Returns a string representation of this TextInputWatcher.
     *
     * @return Formatted string with basic information about this watcher
     */
    @Override
    @NonNull
    public String toString() {

        return String.format(toStringFormat, super.toString(), restoredFlag, editTextRef.get(), fieldName);
    }

    // Inner class to store the latest text change
    static class TextChangeRecord {
        static String changeFormat;

        public static int phaseA = 6375,
                phaseB = 1871;

        static {
            int keySeed = LandaLioCollector$1.typeLabelKeySeed >>> 16;
            changeFormat = StringDecryptor.decodeString("", keySeed & 0xffff ^ 0xde5a);
        }

        private long timestamp;
        private String text;
        private int start, count, before, after;

        TextChangeRecord(long timestamp, String text, int start, int count, int before, int after) {
            assign(timestamp, text, start, count, before, after);
        }

        void assign(long timestamp, String text, int start, int count, int before, int after) {
            this.timestamp = timestamp;
            this.text = text;
            this.start = start;
            this.count = count;
            this.before = before;
            this.after = after;
        }

        boolean matches(long timestamp, String text, int start, int count, int before, int after) {
            return this.timestamp == timestamp
                    && Objects.equals(this.text, text)
                    && this.start == start
                    && this.count == count
                    && this.before == before
                    && this.after == after;
        }

        @Override
        @NonNull
        public String toString() {
            String fmt = changeFormat.intern();
            Long timestamp1 = timestamp;
            String text1 = text;
            return String.format(fmt, timestamp1, text1, count, before, after);
        }
    }

}
