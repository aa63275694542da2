/*
 * Attaches listeners to the views under an activity's content view or a given view group, and
 * turns focus, touch, text and paste activity into reports on the shared sdk object. Each listener
 * kind is kept per view in a weak map of lists, and one dispatcher installed on the view passes
 * each callback to every entry, so several callers can listen to one view. Registration stores a
 * configuration with the configuration logger, starts sensor observation, then walks the children
 * with applyListeners. A hierarchy forwarder repeats that walk for children added later and clears
 * removed ones. The focus dispatcher and the keyboard watcher's beforeTextChanged also run a
 * time-gated state check through reflected members.
 */
package com.solvolia.nudetect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.lorrivel.Level2;
import com.lorrivel.PropertyCache;
import com.lorrivel.Record;
import com.solvolia.nudetect.data.local.ipr.IPRConfigurationLogger;
import com.solvolia.nudetect.data.local.ipr.SensorEventObserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance owns the listener maps and forwarders for every view it registers; unregister drops
 * its configuration and sensors but does not detach listeners already placed on views.
 */
public class NuDetectListener
{
	// enum of the available listeners
	public enum ListenerType
	{
		/**
		 * applyListeners reads only the TOUCH, FOCUS, KEYBOARD and PASTE constants; the motion and
		 * sensor constants are not read anywhere in this class.
		 */
		NDS_LISTEN_FOCUS,
		NDS_LISTEN_TOUCH,
		NDS_LISTEN_KEYBOARD,
		NDS_LISTEN_DEVICE_MOTION,
		NDS_LISTEN_DEVICE_MOTION_SENSORS,
		NDS_LISTEN_SENSOR_ACCELEROMETER,
		NDS_LISTEN_SENSOR_ORIENTATION,
		NDS_LISTEN_SENSOR_GYROSCOPE,
		NDS_LISTEN_PASTE
	}
	
	/**
	 * Reassigned from the view's context on every applyPasteWatcher call, so pasteWatcher always
	 * uses the manager from the most recent call.
	 */
	ClipboardManager clipboardManager;
	/**
	 * Shared by every view carrying pasteWatcher: beforeTextChanged writes it and the matching
	 * afterTextChanged reads it, which relies on the two callbacks of one edit running back to
	 * back.
	 */
	int previousLength;
	/**
	 * Records per view whether the last applyPasteWatcher call attached the paste watcher (true)
	 * or detached it (false).
	 */
	@VisibleForTesting
	private Map<View, Boolean> pasteEnabled = new HashMap<View, Boolean>();

	
	/**
	 * Makes applyListeners send the focus event for an already-focused field only once per
	 * instance, until unregister resets it.
	 */
	private boolean focusReported;
	/**
	 * Taken when the instance is created; every report, the sensor observer and the configuration
	 * logger come from this one object.
	 */
	final NuDetectSDK sdk = NuDetectSDK.getInstance();

	// map of the listeners that will be bound to a single view,
	// this will allow multiple listeners for single event for same view
	Map<View, List<OnFocusChangeListener>> focusListeners = new WeakHashMap<View, List<OnFocusChangeListener>>();
	/**
	 * Installed by addFocusChangeListener as the only focus listener on each tracked view; for
	 * each listener in that view's list it runs the cached state check and then forwards the
	 * event.
	 */
	private OnFocusChangeListener focusDispatcher = new OnFocusChangeListener()
	{
		// Byte tables and seeds for the two string builders below; the static block fills them
		// through initOffsets and initDeltas before any callback can run.
		private static byte[] deltaTable = null;
		private static int deltaSeed = 0;
		private static byte[] offsetTable = null;
		private static int offsetSeed = 0;
		private static int stepBase;
		private static int step = 1;
		private static int flowCounter;
		private static int flowCounterNext;
		private static char[] alphabet;
		private static char gridKey;

		// Tables are set first because every later name lookup in onFocusChange reads deltaTable
		// or offsetTable; alphabet and gridKey are then read by decipher.
		static
		{
			initOffsets();
			initDeltas();
			flowCounter = 0;
			flowCounterNext = 1;
			alphabet = new char[]{};
			gridKey = '\u9980';
		}

		// builds a string from the running sums of the delta table
		private static void buildFromDeltas(byte seed, byte offset, short lengthFactor, Object[] out)
		{
			int index = 32 - offset;
			int value = seed * 34 + 67;
			byte[] table = deltaTable;
			int scaled = lengthFactor * 3;
			// A lengthFactor above 5 makes the size negative and the allocation throws; no
			// lengthFactor yields a size of zero, because 17 is not a multiple of 3.
			byte[] buffer = new byte[17 - scaled];
			int last = 16 - scaled;
			int position;
			if (table == null)
			{
				position = 0;
				value = value + last - 4;
			}
			else
			{
				position = 0;
			}
			while (true)
			{
				buffer[position] = (byte) value;
				// index is advanced before the stop test, so after the first byte each table read
				// is one slot further on.
				index++;
				if (position == last)
				{
					// The String(byte[], int) constructor uses each byte as the low 8 bits of a
					// char whose high byte is 0, so negative bytes become chars 128 to 255.
					out[0] = new String(buffer, 0);
					return;
				}
				position++;
				value = value + table[index] - 4;
			}
		}

		// decodes character pairs through the character grid
		private static void decipher(int length, byte shift, String input, Object[] out)
		{
			char[] chars = (char[]) (input != null ? input.toCharArray() : input);
			Record state = new Record();
			char[] grid = alphabet;
			if (grid != null)
			{
				int next = stepBase + 117;
				step = next % 128;
				int size;
				char[] decoded;
				if (next % 2 == 0)
				{
					size = grid.length;
					decoded = new char[size];
				}
				else
				{
					size = grid.length;
					decoded = new char[size];
				}
				for (int k = 0; k < size; k++)
				{
					// The (char)(int) cast keeps only the low 16 bits of the long XOR, so each
					// grid char is XORed with 0x9985.
					decoded[k] = (char) (int) (grid[k] ^ 0xc96777365cf79985L);
				}
				grid = decoded;
			}
			// The same 16-bit truncation gives the grid side length; a char c is placed at row c /
			// width and column c % width.
			char width = (char) (int) (0xc96777365cf79985L ^ gridKey);
			char[] result = new char[length];
			int pairs;
			// Example: with length 5, indices 0-1 and 2-3 are decoded as pairs and index 4 only
			// has shift removed.
			if (length % 2 != 0)
			{
				pairs = length - 1;
				result[pairs] = (char) (chars[pairs] - shift);
			}
			else
			{
				pairs = length;
			}
			// With length 1, pairs is 0, so only the single-character path runs.
			if (pairs > 1)
			{
				step = (stepBase + 99) % 128;
				state.index = 0;
				while (true)
				{
					int index = state.index;
					if (index >= pairs)
					{
						break;
					}
					char first = chars[index];
					state.first = first;
					char second = chars[index + 1];
					state.second = second;
					// A doubled character bypasses the grid and is only shifted.
					if (first == second)
					{
						result[index] = (char) (first - shift);
						result[index + 1] = (char) (second - shift);
					}
					else
					{
						int firstRow = first / width;
						state.firstRow = firstRow;
						int firstColumn = first % width;
						state.firstColumn = firstColumn;
						int secondRow = second / width;
						state.secondRow = secondRow;
						int secondColumn = second % width;
						state.secondColumn = secondColumn;
						// Same column: both rows step back by one with wraparound; adding width -
						// 1 instead of subtracting 1 keeps the remainder non-negative, so row 0
						// becomes row width - 1.
						if (firstColumn == secondColumn)
						{
							int shiftedFirst = state.firstRow = (firstRow + width - 1) % width;
							int shiftedSecond = state.secondRow = (secondRow + width - 1) % width;
							result[index] = grid[shiftedFirst * width + firstColumn];
							result[index + 1] = grid[shiftedSecond * width + secondColumn];
						}
						else if (firstRow == secondRow)
						{
							int shiftedFirst = state.firstColumn = (firstColumn + width - 1) % width;
							int shiftedSecond = state.secondColumn = (secondColumn + width - 1) % width;
							result[index] = grid[firstRow * width + shiftedFirst];
							result[index + 1] = grid[secondRow * width + shiftedSecond];
						}
						else
						{
							// Rectangle case: each character keeps its own row and takes the
							// other's column.
							result[index] = grid[firstRow * width + secondColumn];
							result[index + 1] = grid[secondRow * width + firstColumn];
						}
					}
					index += 2;
					state.index = index;
				}
			}
			// The XOR also covers the shift-only characters, so every output char passes through
			// it.
			for (int k = 0; k < length; k++)
			{
				result[k] ^= 0x359a;
			}
			out[0] = new String(result);
		}

		// builds a string from the running differences of the offset table
		private static void buildFromOffsets(byte start, short seed, byte lengthFactor, Object[] out)
		{
			byte[] table = offsetTable;
			int index = start + 4;
			// A negative lengthFactor makes the size negative and the allocation throws; the size
			// is never zero.
			int size = lengthFactor * 65 + 3;
			int value = seed * 63 + 36;
			byte[] buffer = new byte[size];
			int position;
			if (table == null)
			{
				value = value + -size - 7;
				position = 0;
			}
			else
			{
				position = 0;
			}
			while (true)
			{
				int next = position + 1;
				buffer[position] = (byte) value;
				if (next == size)
				{
					out[0] = new String(buffer, 0);
					return;
				}
				index++;
				value = value + -table[index] - 7;
				position = next;
			}
		}

		// Called only from the static block, before any string is built from deltaTable.
		static void initDeltas()
		{
			deltaTable = new byte[]{};
			deltaSeed = 80;
		}

		static void initOffsets()
		{
			offsetTable = new byte[]{};
			offsetSeed = 174;
		}

		// For each listener in the view's list, reads a stored timestamp and either reuses the
		// stored ten-slot state or rebuilds and stores it. It then compares slots 0 and 1, calls a
		// reflected static method with a code when they differ, and only then forwards the event.
		// Any throwable escapes unchanged through sneakyThrow.
		public void onFocusChange(View view, boolean hasFocus)
		{
			try
			{
				if (focusListeners != null)
				{
					flowCounter = (flowCounterNext + 61) % 128;
					List<OnFocusChangeListener> list = focusListeners.get(view);
					// A view that never went through addFocusChangeListener has no list, so its
					// event is ignored.
					if (list != null)
					{
						// The lists are CopyOnWriteArrayList instances, so a listener that adds or
						// removes entries during the event does not disturb this loop, which walks
						// a snapshot.
						for (OnFocusChangeListener listener : list)
						{
							// A lookup by id; only when it yields null is the member resolved from
							// a name built by buildFromDeltas, and the result is then used as a
							// static Field.
							Object timestampField = PropertyCache.Members.find(-2034573238);
							if (timestampField == null)
							{
								char key = (char) ExpandableListView.getPackedPositionType(0L);
								int from = 655 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
								int to = 43 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
								byte[] table = deltaTable;
								byte seed = table[7];
								byte offset = (byte) table[14];
								Object[] name = new Object[1];
								buildFromDeltas((byte) seed, offset, (byte) seed, name);
								timestampField = PropertyCache.Members.resolve(key, from, to, -1828491344, false, (String) name[0], null);
							}
							// Reads the stored timestamp as a static long; -1 is treated below as
							// having no usable timestamp.
							long lastCheck = ((Field) timestampField).getLong(null);
							Object[] state;
							// reuses the cached check state while it is recent, otherwise rebuilds and stores it
							check:
							{
								// Reuse requires a timestamp other than -1 that is at most 1868
								// units behind the reflected clock. Example: lastCheck 10000 with
								// the clock at 11500 gives 11868 >= 11500, so the state is reused;
								// with the clock at 12000 it is rebuilt.
								if (lastCheck != -1L)
								{
									flowCounterNext = (flowCounter + 97) % 128;
									int clockNameLength = 22 - Color.argb(0, 0, 0, 0);
									byte clockShift = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 44);
									Object[] clockClassName = new Object[1];
									decipher(clockNameLength, clockShift, "",
											clockClassName);
									// The class name comes from decipher; a lookup failure
									// propagates out of onFocusChange unchanged.
									Class<?> clockClass = Class.forName((String) clockClassName[0]);
									int timeNameLength = 15 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
									byte timeShift = (byte) (44 - TextUtils.indexOf("", '0', 0));
									Object[] timeMethodName = new Object[1];
									decipher(timeNameLength, timeShift,
											"",
											timeMethodName);
									// A null parameter-type array selects the no-argument method,
									// and invoke(null, null) calls it as a static method, whose
									// result is unboxed as a Long.
									if (lastCheck + 1868L >= ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0], null)
											.invoke(null, null)).longValue())
									{
										Object stateField = PropertyCache.Members.find(-31470479);
										if (stateField == null)
										{
											long threadTime = SystemClock.currentThreadTimeMillis();
											char key = (char) (1 - (threadTime < -1L ? -1
													: threadTime == -1L ? 0 : 1));
											long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
											int from = 656 - (zoomControlsTimeout < 0L ? -1
													: zoomControlsTimeout == 0L ? 0 : 1);
											int to = 43 - TextUtils.getOffsetAfter("", 0);
											byte[] table = deltaTable;
											byte seed = (byte) table[7];
											byte offset = (byte) -table[23];
											byte lengthFactor = (byte) table[28];
											Object[] name = new Object[1];
											buildFromDeltas(seed, offset, lengthFactor, name);
											stateField = PropertyCache.Members.resolve(key, from, to, -341425269, false, (String) name[0],
													null);
										}
										// The stored array is expected to hold int[1] holders in
										// slots 0 and 1 and strings in slots 2 to 8; both holders
										// are copied into fresh arrays so later writes do not
										// touch the stored ones.
										Object[] cached = (Object[]) ((Field) stateField).get(null);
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
										first[0] = firstValue;
										second[0] = secondValue;
										state[2] = entry2;
										state[3] = entry3;
										state[4] = entry4;
										state[5] = entry5;
										state[6] = entry6;
										state[7] = entry7;
										state[8] = entry8;
										// Slot 9 is derived from this dispatcher's identity hash
										// and then mixed by left 13, right 17 and left 5 shift-XOR
										// steps, the xorshift32 sequence.
										int identityHashCode = System.identityHashCode(this);
										int inverted = ~identityHashCode;
										int mixed = -1363498636 + (~(0xecf72ea2 | inverted) | 0xc5a61700
												| ~(0x1308d15d | identityHashCode)) * -564
												+ ~(identityHashCode | 0xd7aed75d) * 1128
												+ (~(0xc5a61700 | inverted) | 0xc4a60600) * 564 + 854994676;
										int shifted = mixed << 13 ^ mixed;
										int folded = shifted ^ shifted >>> 17;
										((int[]) state[9])[0] = folded ^ folded << 5;
										break check;
									}
								}
								// Rebuild path, reached when the timestamp is -1 or too old.
								int hashNameLength = 16 - TextUtils.indexOf("", "", 0, 0);
								long threadTime = SystemClock.currentThreadTimeMillis();
								byte hashShift = (byte) (112 - (threadTime < -1L ? -1
										: threadTime == -1L ? 0 : 1));
								Object[] hashClassName = new Object[1];
								decipher(hashNameLength, hashShift, "",
										hashClassName);
								Class<?> hashClass = Class.forName((String) hashClassName[0]);
								long realtime = SystemClock.elapsedRealtimeNanos();
								int hashMethodLength = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 15;
								byte hashMethodShift = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 1);
								Object[] hashMethodName = new Object[1];
								decipher(hashMethodLength, hashMethodShift,
										"",
										hashMethodName);
								// A reflected static method taking one Object is called with this
								// dispatcher, and its Integer result feeds the state builder.
								int hash = ((Integer) hashClass.getMethod((String) hashMethodName[0], Object.class)
										.invoke(null, this)).intValue();
								// The builder is resolved with three int parameters and called
								// with the hash, 0 and a fixed int. An InvocationTargetException
								// is unwrapped so callers see the builder's own exception.
								try
								{
									Object[] args = new Object[3];
									args[2] = 854994676;
									args[1] = 0;
									args[0] = hash;
									Object builder = PropertyCache.Members.find(229225176);
									if (builder == null)
									{
										float minVolume = AudioTrack.getMinVolume();
										char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
										int from = 655 - (android.os.Process.myTid() >> 22);
										int to = Color.green(0) + 43;
										byte[] table = deltaTable;
										byte seed = (byte) table[28];
										byte offset = (byte) table[7];
										Object[] name = new Object[1];
										buildFromDeltas(seed, offset, (byte) (offset + 5), name);
										String builderName = (String) name[0];
										Class[] types = new Class[3];
										Class<Integer> intType = int.class;
										types[0] = intType;
										types[1] = intType;
										types[2] = intType;
										builder = PropertyCache.Members.resolve(key, from, to, 403717410, false, builderName, types);
									}
									state = (Object[]) ((Method) builder).invoke(null, args);
								}
								catch (Throwable error)
								{
									Throwable cause = error.getCause();
									if (cause != null)
									{
										throw cause;
									}
									throw error;
								}
								Object stateField = PropertyCache.Members.find(-31470479);
								if (stateField == null)
								{
									char key = (char) View.resolveSize(0, 0);
									int from = 655 - KeyEvent.getDeadChar(0, 0);
									int to = Color.blue(0) + 43;
									byte[] table = deltaTable;
									byte seed = (byte) table[7];
									byte offset = (byte) -table[23];
									byte lengthFactor = (byte) table[28];
									Object[] name = new Object[1];
									buildFromDeltas(seed, offset, lengthFactor, name);
									stateField = PropertyCache.Members.resolve(key, from, to, -341425269, false, (String) name[0], null);
								}
								((Field) stateField).set(null, state);
								long now;
								try
								{
									int clockNameLength = 22 - TextUtils.getOffsetBefore("", 0);
									byte clockShift = (byte) (44 - KeyEvent.normalizeMetaState(0));
									Object[] clockClassName = new Object[1];
									decipher(clockNameLength, clockShift,
											"",
											clockClassName);
									Class<?> clockClass = Class.forName((String) clockClassName[0]);
									long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
									int timeNameLength = 14 - (packedPositionForChild < 0L ? -1
											: packedPositionForChild == 0L ? 0 : 1);
									float maxVolume = AudioTrack.getMaxVolume();
									byte timeShift = (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 44);
									Object[] timeMethodName = new Object[1];
									decipher(timeNameLength, timeShift,
											"",
											timeMethodName);
									now = ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0], null)
											.invoke(null, null)).longValue();
								}
								catch (Exception error)
								{
									// Any failure while reading the clock is rethrown as a
									// RuntimeException with no message or cause.
									throw new RuntimeException();
								}
								// Boxed because Field.set takes an Object; reflection unboxes it
								// again for a static long field.
								Long boxedNow = now;
								Object timestampSlot = PropertyCache.Members.find(-2034573238);
								if (timestampSlot == null)
								{
									char key = (char) TextUtils.getOffsetBefore("", 0);
									int from = 655 - ExpandableListView.getPackedPositionGroup(0L);
									float scrollFriction = ViewConfiguration.getScrollFriction();
									int to = 44 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
									byte[] table = deltaTable;
									byte seed = table[7];
									byte offset = (byte) table[14];
									Object[] name = new Object[1];
									buildFromDeltas((byte) seed, offset, (byte) seed, name);
									timestampSlot = PropertyCache.Members.resolve(key, from, to, -1828491344, false, (String) name[0], null);
								}
								((Field) timestampSlot).set(null, boxedNow);
							}
							// Slot 1 is treated as the expected value and slot 0 as the actual
							// one.
							int expected = ((int[]) state[1])[0];
							int actual = ((int[]) state[0])[0];
							if (actual == expected)
							{
								Object[] copy = new Object[10];
								int[] first = (int[]) (copy[0] = new int[1]);
								int[] second = (int[]) (copy[1] = new int[1]);
								copy[9] = new int[1];
								int previous = ((int[]) state[9])[0];
								int firstValue = ((int[]) state[0])[0];
								int secondValue = ((int[]) state[1])[0];
								String entry2 = (String) state[2];
								String entry3 = (String) state[3];
								String entry4 = (String) state[4];
								String entry5 = (String) state[5];
								String entry6 = (String) state[6];
								String entry7 = (String) state[7];
								String entry8 = (String) state[8];
								first[0] = firstValue;
								second[0] = secondValue;
								copy[2] = entry2;
								copy[3] = entry3;
								copy[4] = entry4;
								copy[5] = entry5;
								copy[6] = entry6;
								copy[7] = entry7;
								copy[8] = entry8;
								int identityHashCode = System.identityHashCode(this);
								int inverted = ~identityHashCode;
								int mixed = previous + (1656741872 + (~(0xed5713d8 | inverted) | ~(0xc54631ca | inverted)) * -867
										+ (~(0xed5713d8 | identityHashCode) | 0x12a8cc25
										| ~(0xc54631ca | identityHashCode)) * -1734 + (~(identityHashCode
										| 0xd7eefdef) | (~(inverted | 0xed5733da) | ~(0xffffdffd | identityHashCode)))
										* 867);
								int shifted = mixed << 13 ^ mixed;
								int folded = shifted ^ shifted >>> 17;
								((int[]) copy[9])[0] = folded ^ folded << 5;
							}
							else
							{
								List<String> entries = new ArrayList<>();
								entries.add((String) state[2]);
								entries.add((String) state[3]);
								entries.add((String) state[4]);
								entries.add((String) state[5]);
								entries.add((String) state[6]);
								entries.add((String) state[7]);
								entries.add((String) state[8]);
								// The int XOR is widened with sign extension before the long XOR.
								// Example: expected 5 and actual 3 give 6, so code is
								// 0xa931097700000006L; a negative int XOR fills the high 32 bits
								// with ones and flips the constant's high half.
								long code = expected ^ actual ^ 0xa931097700000000L;
								flowCounterNext = (flowCounter + 93) % 128;
								try
								{
									Object[] args = new Object[2];
									args[1] = -1456404106L;
									args[0] = code;
									byte[] table = offsetTable;
									byte seed = table[47];
									byte lengthFactor = (byte) seed;
									Object[] className = new Object[1];
									// Both the class and method names come from buildFromOffsets;
									// the method must be public, static and take two longs, and is
									// called with the code and a fixed long.
									buildFromOffsets((byte) -seed, lengthFactor, (byte) lengthFactor, className);
									Class<?> targetClass = Class.forName((String) className[0]);
									byte methodFactor = (byte) table[59];
									Object[] methodName = new Object[1];
									buildFromOffsets((byte) 66, methodFactor, (byte) methodFactor, methodName);
									String targetMethod = (String) methodName[0];
									Class[] types = new Class[2];
									types[1] = types[0] = long.class;
									targetClass.getMethod(targetMethod, types).invoke(null, args);
								}
								catch (Throwable error)
								{
									Throwable cause = error.getCause();
									if (cause != null)
									{
										throw cause;
									}
									throw error;
								}
								Object[] copy = new Object[10];
								int[] first = (int[]) (copy[0] = new int[1]);
								int[] second = (int[]) (copy[1] = new int[1]);
								copy[9] = new int[1];
								int previous = ((int[]) state[9])[0];
								int firstValue = ((int[]) state[0])[0];
								int secondValue = ((int[]) state[1])[0];
								String entry2 = (String) state[2];
								String entry3 = (String) state[3];
								String entry4 = (String) state[4];
								String entry5 = (String) state[5];
								String entry6 = (String) state[6];
								String entry7 = (String) state[7];
								String entry8 = (String) state[8];
								first[0] = firstValue;
								second[0] = secondValue;
								copy[2] = entry2;
								copy[3] = entry3;
								copy[4] = entry4;
								copy[5] = entry5;
								copy[6] = entry6;
								copy[7] = entry7;
								copy[8] = entry8;
								int identityHashCode = System.identityHashCode(this);
								int mixed = previous + (~(identityHashCode | 0x2c34083d) * 420 + 397414528
										+ (~(~identityHashCode | 0x2c34083d) | 0x2024001d) * 420);
								int shifted = mixed << 13 ^ mixed;
								int folded = shifted ^ shifted >>> 17;
								((int[]) copy[9])[0] = folded ^ folded << 5;
							}
							// Reached only after the check finishes, so an exception from the
							// check skips this listener and every later one in the list.
							listener.onFocusChange(view, hasFocus);
						}
					}
				}
			}
			catch (Throwable thrown)
			{
				// sneakyThrow never returns; the throw keyword only satisfies the compiler.
				throw sneakyThrow(thrown);
			}
		}

		// Because T is erased, the cast is unchecked at run time, so checked exceptions pass
		// through without wrapping or a throws clause.
		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}
	};
	Map<View, List<OnTouchListener>> touchListeners = new WeakHashMap<View, List<OnTouchListener>>();
	/**
	 * Calls every listener in the view's list, without stopping at the first that consumes the
	 * event, and reports the event consumed if any of them returned true.
	 */
	private OnTouchListener touchDispatcher = new OnTouchListener()
	{
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event)
		{
			boolean bol = false;
			if (touchListeners != null)
			{
				List<OnTouchListener> list = touchListeners.get(v);
				if (list != null)
				{
					for (OnTouchListener listener : list)
					{
						if (listener.onTouch(v, event) == true)
						{
							bol = true;
						}
					}
				}
			}

			return bol;
		}
	};

	/**
	 * Keyed weakly by parent, so an entry goes away once the view group is no longer reachable
	 * elsewhere.
	 */
	Map<View, List<OnHierarchyChangeListener>> hierarchyListeners = new WeakHashMap<View, List<OnHierarchyChangeListener>>();
	/**
	 * Installed on each parent by addOnHierarchyChangeListener; fans child add and remove
	 * callbacks out to that parent's list.
	 */
	private OnHierarchyChangeListener hierarchyDispatcher = new HierarchyDispatcher();

	// basic listener forwards that will be used implicitly
	private final OnFocusChangeListener focusForwarder = new OnFocusChangeListener()
	{
		// Maps gaining focus to the focus event and losing it to the blur event, reporting either
		// one with the view's data.
		public void onFocusChange(View v, boolean hasFocus)
		{
			NuDetectSDK.ListenerEvent event = hasFocus ? NuDetectSDK.ListenerEvent.NDS_EVENT_FORM_FIELD_FOCUS
					: NuDetectSDK.ListenerEvent.NDS_EVENT_FORM_FIELD_BLUR;
			sdk.reportEvent(event, new ViewHelper.ViewData(v, true));
		}
	};

	private final OnTouchListener touchForwarder = new OnTouchListener()
	{

		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event)
		{
			// Always returns false, so it never consumes the touch; the view's own touch handling
			// still runs unless another listener in the list returns true.
			sdk.reportTouch(event, new ViewHelper.ViewData(v, true));
			return false;
		}
	};

	private OnHierarchyChangeListener hierarchyForwarder = new OnHierarchyChangeListener()
	{

		// Applies the current registered types to a newly added child, which recurses into it if
		// it is itself a view group; nothing is attached when no types are registered.
		public void onChildViewAdded(View parent, View view)
		{
			@SuppressWarnings("unchecked")
			Set<ListenerType> set = (Set<ListenerType>) configurationLogger.getRegisteredListenerTypes(NuDetectListener.this);
			if (set != null)
			{
				applyListeners(view, set);
			}
		}

		// Removes this instance's listeners from the removed child and, for a view group, from all
		// its descendants.
		public void onChildViewRemoved(View parent, View child)
		{
			clearListeners(child);
		}
	};
	
	/**
	 * Reports a paste when the first clipboard item's text equals either the text appended after
	 * the previous length, or the whole new text.
	 */
	@VisibleForTesting
	private TextWatcher pasteWatcher = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// Captured before the edit so afterTextChanged can tell whether the new length grew by
			// exactly the clipboard length.
			previousLength = s.toString().length();
		}

		public void afterTextChanged(Editable s)
		{
			if (clipboardManager.hasPrimaryClip())
			{
				ClipData data = clipboardManager.getPrimaryClip();

				if (data.getItemCount() > 0)
				{
					ClipData.Item item = data.getItemAt(0);
					if (item.getText() != null)
					{
						String clipBoardData = item.getText().toString();
						int currentLength = s.toString().length();
						String currentString = s.toString();

						// Example: "ab" plus a pasted "xyz" gives length 5 = 2 + 3, so the
						// compared text is substring(2), "xyz", and a paste is reported; pasting
						// into the middle, "axyzb", compares "yzb" and reports nothing.
						if (currentLength == previousLength + clipBoardData.length())
						{
							// Select the substring and compare with
							// clipBoardData  
							currentString =  s.toString().substring(previousLength);
						}
						// When the lengths do not match, the whole text is compared; replacing all
						// of "ab" with a pasted "xyz" leaves "xyz", which matches.
						if (currentString.equals(clipBoardData))
						{
							sdk.reportPaste();
						}
					}
				}
			}
		}
	};

	// basic listener forwards that will be used implicitly
	private final TextWatcher keyboardWatcher = new TextWatcher()
	{
		private static byte[] deltaTable = null;
		private static int deltaSeed = 0;
		private static byte[] offsetTable = null;
		private static int offsetSeed;
		private static int stepBase;
		private static int step;
		private static int flowCounter;
		private static int flowCounterNext;
		private static char key0;
		private static char key1;
		private static char key2;
		private static char key3;

		// Tables are filled before the key constants; decipher reads key0 to key3 and the name
		// builders read the tables.
		static
		{
			offsetSeed = 0;
			step = 1;
			initOffsets();
			initDeltas();
			flowCounter = 0;
			flowCounterNext = 1;
			key0 = '\u9b7b';
			key1 = '\u2631';
			key2 = '\u0577';
			key3 = '\u3746';
		}

		// builds a string from the running differences of the delta table
		private static void buildFromDeltas(int seed, byte offset, short lengthFactor, Object[] out)
		{
			byte[] table = deltaTable;
			int value = 101 - seed * 34;
			int index = offset + 4;
			int size = 17 - lengthFactor * 3;
			byte[] buffer = new byte[size];
			int position;
			if (table == null)
			{
				value = index + -value - 4;
				position = 0;
			}
			else
			{
				position = 0;
			}
			while (true)
			{
				index++;
				int next = position + 1;
				buffer[position] = (byte) value;
				if (next == size)
				{
					out[0] = new String(buffer, 0);
					return;
				}
				value = value + -table[index] - 4;
				position = next;
			}
		}

		// decrypts the characters in two-character blocks
		private static void decipher(String input, int length, Object[] out)
		{
			char[] chars = (char[]) (input != null ? input.toCharArray() : input);
			Level2 state = new Level2();
			char[] result = new char[chars.length];
			state.index = 0;
			char[] block = new char[2];
			while (true)
			{
				int index = state.index;
				if (index >= chars.length)
				{
					break;
				}
				int next = stepBase + 21;
				step = next % 128;
				if (next % 2 == 0)
				{
					block[0] = chars[index];
					block[1] = chars[index];
				}
				else
				{
					block[0] = chars[index];
					index++;
					block[1] = chars[index];
				}
				// 58224 equals 16 * 40503 modulo 65536, so after the sixteen subtractions below
				// the low 16 bits of sum return to 0.
				int sum = 58224;
				int round = 0;
				while (round < 16)
				{
					int base = stepBase;
					char right = block[1];
					char left = block[0];
					// Each key char is the low 16 bits of the key XOR the shared long constant;
					// the right half is undone first because the left half's step uses the new
					// right half.
					char newRight = (char) (right - (left + sum ^ (left << 4) + (char) (int) (key2 ^ 0x436bc450c4c9cb52L)
							^ (left >>> 5) + (char) (int) (key3 ^ 0x436bc450c4c9cb52L)));
					block[1] = newRight;
					int mixed = newRight + sum ^ (newRight << 4) + (char) (int) (key0 ^ 0x436bc450c4c9cb52L);
					block[0] = (char) (left
							- ((newRight >>> 5) + (char) (int) (key1 ^ 0x436bc450c4c9cb52L) ^ mixed));
					sum -= 40503;
					round++;
					step = (base + 63) % 128;
				}
				// Results are written from state.index, the block's start, so each block fills two
				// output slots however the index was moved above.
				int position = state.index;
				result[position] = block[0];
				result[position + 1] = block[1];
				state.index = position + 2;
				step = (stepBase + 81) % 128;
			}
			out[0] = new String(result, 0, length);
		}

		// builds a string from the running differences of the offset table
		private static void buildFromOffsets(byte lengthFactor, byte seed, int start, Object[] out)
		{
			byte[] table = offsetTable;
			int value = 99 - seed * 63;
			int scaled = lengthFactor * 76;
			int index = start + 4;
			byte[] buffer = new byte[79 - scaled];
			int last = 78 - scaled;
			int position;
			if (table == null)
			{
				value = -value + last;
				position = 0;
			}
			else
			{
				position = 0;
			}
			while (true)
			{
				index++;
				buffer[position] = (byte) value;
				if (position == last)
				{
					out[0] = new String(buffer, 0);
					return;
				}
				position++;
				value = -table[index] + value;
			}
		}

		static void initDeltas()
		{
			deltaTable = new byte[]{};
			deltaSeed = 107;
		}

		static void initOffsets()
		{
			offsetTable = new byte[]{};
			offsetSeed = 77;
		}

		// One key-down event with key code 0 is reported per change whose replaced length differs
		// from the inserted length. Example: typing a character (before 0, count 1) reports;
		// overwriting one selected character with one character (before 1, count 1) does not.
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			flowCounter = (flowCounterNext + 77) % 128;
			if (before != count)
			{
				sdk.reportKeyEvent(new  KeyEvent(MotionEvent.ACTION_DOWN, 0));
				flowCounter = (flowCounterNext + 109) % 128;
			}
		}

		// Follows the same reuse-or-rebuild check as the focus dispatcher, with a 1926-unit
		// window. The edit position start feeds the builder and the slot 9 mix instead of an
		// identity hash. A matching pair returns early; a mismatch calls a reflected method first.
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			try
			{
				Object timestampField = PropertyCache.Members.find(-2034573238);
				if (timestampField == null)
				{
					float length = PointF.length(0.0F, 0.0F);
					char key = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
					int from = 655 - View.MeasureSpec.makeMeasureSpec(0, 0);
					int to = Color.argb(0, 0, 0, 0) + 43;
					byte[] table = deltaTable;
					byte seed = table[28];
					byte lengthFactor = (byte) table[7];
					Object[] name = new Object[1];
					buildFromDeltas((byte) -seed, (byte) seed, lengthFactor, name);
					timestampField = PropertyCache.Members.resolve(key, from, to, -1828491344, false, (String) name[0], null);
				}
				long lastCheck = ((Field) timestampField).getLong(null);
				Object[] state;
				// reuses the cached check state while it is recent, otherwise rebuilds and stores it
				check:
				{
					if (lastCheck != -1L)
					{
						float maxVolume = AudioTrack.getMaxVolume();
						int clockNameLength = 23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
						Object[] clockClassName = new Object[1];
						decipher("",
								clockNameLength, clockClassName);
						Class<?> clockClass = Class.forName((String) clockClassName[0]);
						float minVolume = AudioTrack.getMinVolume();
						int timeNameLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 15;
						Object[] timeMethodName = new Object[1];
						decipher("",
								timeNameLength, timeMethodName);
						// Example: lastCheck 5000 with the clock at 6900 gives 6926 >= 6900, so
						// the stored state is reused.
						if (lastCheck + 1926L >= ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0], null).invoke(null, null))
								.longValue())
						{
							flowCounter = (flowCounterNext + 89) % 128;
							Object stateField = PropertyCache.Members.find(-31470479);
							if (stateField == null)
							{
								char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
								int from = 655 - Color.argb(0, 0, 0, 0);
								int to = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 43;
								byte seed = deltaTable[28];
								byte negated = (byte) -seed;
								Object[] name = new Object[1];
								buildFromDeltas(negated, (byte) (negated | 0xe), (byte) -seed, name);
								stateField = PropertyCache.Members.resolve(key, from, to, -341425269, false, (String) name[0], null);
							}
							Object[] cached = (Object[]) ((Field) stateField).get(null);
							state = new Object[10];
							int[] first = (int[]) (state[0] = new int[1]);
							int[] second = (int[]) (state[1] = new int[1]);
							int[] mixedSlot = (int[]) (state[9] = new int[1]);
							int firstValue = ((int[]) cached[0])[0];
							int secondValue = ((int[]) cached[1])[0];
							String entry2 = (String) cached[2];
							String entry3 = (String) cached[3];
							String entry4 = (String) cached[4];
							String entry5 = (String) cached[5];
							String entry6 = (String) cached[6];
							String entry7 = (String) cached[7];
							String entry8 = (String) cached[8];
							first[0] = firstValue;
							second[0] = secondValue;
							state[2] = entry2;
							state[3] = entry3;
							state[4] = entry4;
							state[5] = entry5;
							state[6] = entry6;
							state[7] = entry7;
							state[8] = entry8;
							int mixed = 2070023700 + (~(~start | 0xbeb89eef) | 0x34100) * 446
									+ (~(0xbebbdfef | start) | 0xc18184c) * 446 - 1457116039;
							int shifted = mixed << 13 ^ mixed;
							int folded = shifted ^ shifted >>> 17;
							mixedSlot[0] = folded ^ folded << 5;
							flowCounterNext = (flowCounter + 73) % 128;
							break check;
						}
					}
					try
					{
						Object[] args = new Object[3];
						args[2] = -1552224647;
						args[1] = 0;
						// The edit position is the builder's first argument, so the rebuilt state
						// depends on where the text changed.
						args[0] = start;
						Object builder = PropertyCache.Members.find(229225176);
						if (builder == null)
						{
							char key = (char) TextUtils.getCapsMode("", 0, 0);
							int from = (ViewConfiguration.getScrollBarSize() >> 8) + 655;
							int to = Color.rgb(0, 0, 0) + 16777259;
							byte[] table = deltaTable;
							byte seed = (byte) table[7];
							byte lengthFactor = (byte) (table[16] - 1);
							Object[] name = new Object[1];
							buildFromDeltas(seed, (byte) (seed | 0x1c), lengthFactor, name);
							String builderName = (String) name[0];
							Class[] types = new Class[3];
							Class<Integer> intType = int.class;
							types[0] = intType;
							types[1] = intType;
							types[2] = intType;
							builder = PropertyCache.Members.resolve(key, from, to, 403717410, false, builderName, types);
						}
						state = (Object[]) ((Method) builder).invoke(null, args);
					}
					catch (Throwable error)
					{
						Throwable cause = error.getCause();
						if (cause != null)
						{
							throw cause;
						}
						throw error;
					}
					Object stateField = PropertyCache.Members.find(-31470479);
					if (stateField == null)
					{
						long realtime = SystemClock.elapsedRealtimeNanos();
						char key = (char) (1 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1));
						int from = Color.red(0) + 655;
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						int to = 44 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
						byte seed = deltaTable[28];
						byte negated = (byte) -seed;
						Object[] name = new Object[1];
						buildFromDeltas(negated, (byte) (negated | 0xe), (byte) -seed, name);
						stateField = PropertyCache.Members.resolve(key, from, to, -341425269, false, (String) name[0], null);
					}
					((Field) stateField).set(null, state);
					long now;
					try
					{
						int clockNameLength = 22 - (ViewConfiguration.getEdgeSlop() >> 16);
						Object[] clockClassName = new Object[1];
						decipher("",
								clockNameLength, clockClassName);
						Class<?> clockClass = Class.forName((String) clockClassName[0]);
						int timeNameLength = TextUtils.indexOf("", '0', 0, 0) + 16;
						Object[] timeMethodName = new Object[1];
						decipher("",
								timeNameLength, timeMethodName);
						now = ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0], null).invoke(null, null))
								.longValue();
					}
					catch (Exception error)
					{
						// Clock failures lose their cause and surface as a bare RuntimeException.
						throw new RuntimeException();
					}
					Long boxedNow = now;
					Object timestampSlot = PropertyCache.Members.find(-2034573238);
					if (timestampSlot == null)
					{
						char key = (char) View.getDefaultSize(0, 0);
						double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
						int from = 655 - (decDegrees > 0.0 ? 1
								: decDegrees == 0.0 ? 0 : -1);
						int to = ImageFormat.getBitsPerPixel(0) + 44;
						byte[] table = deltaTable;
						byte seed = table[28];
						byte lengthFactor = (byte) table[7];
						Object[] name = new Object[1];
						buildFromDeltas((byte) -seed, (byte) seed, lengthFactor, name);
						timestampSlot = PropertyCache.Members.resolve(key, from, to, -1828491344, false, (String) name[0], null);
					}
					((Field) timestampSlot).set(null, boxedNow);
				}
				int expected = ((int[]) state[1])[0];
				int actual = ((int[]) state[0])[0];
				// On a match the method returns here, so the reflected call below runs only for
				// differing slots.
				if (actual == expected)
				{
					flowCounterNext = (flowCounter + 15) % 128;
					int[] first = new int[1];
					int[] second = new int[1];
					int[] mixedSlot = new int[1];
					int previous = ((int[]) state[9])[0];
					int firstValue = ((int[]) state[0])[0];
					int secondValue = ((int[]) state[1])[0];
					String entry2 = (String) state[2];
					String entry3 = (String) state[3];
					String entry4 = (String) state[4];
					String entry5 = (String) state[5];
					String entry6 = (String) state[6];
					String entry7 = (String) state[7];
					String entry8 = (String) state[8];
					first[0] = firstValue;
					second[0] = secondValue;
					int inverted = ~start;
					int mixed = previous + (263548308 + (~(0xc718f027 | start) | ~(0x3cffafdc | inverted)) * -406
							+ ~(0xd77bfaa7 | inverted) * -406 + (~(start | 0xeb84557b) | ~(0x38e70fd8 | inverted)) * 406);
					int shifted = mixed << 13 ^ mixed;
					int folded = shifted ^ shifted >>> 17;
					mixedSlot[0] = folded ^ folded << 5;
					return;
				}
				List<String> entries = new ArrayList<>();
				entries.add((String) state[2]);
				entries.add((String) state[3]);
				entries.add((String) state[4]);
				entries.add((String) state[5]);
				entries.add((String) state[6]);
				entries.add((String) state[7]);
				entries.add((String) state[8]);
				// Same widening as the focus path: expected 5 and actual 3 give
				// 0x217e5fc300000006L.
				long code = expected ^ actual ^ 0x217e5fc300000000L;
				try
				{
					Object[] args = new Object[2];
					args[1] = 561930178L;
					args[0] = code;
					byte[] table = offsetTable;
					byte classFactor = (byte) table[82];
					byte classStart = (byte) table[14];
					Object[] className = new Object[1];
					buildFromOffsets(classFactor, (byte) classFactor, classStart, className);
					Class<?> targetClass = Class.forName((String) className[0]);
					byte methodFactor = (byte) table[48];
					// offsetSeed is 77 after initOffsets, so the method name starts reading the
					// table at index 82.
					byte methodStart = (byte) offsetSeed;
					Object[] methodName = new Object[1];
					buildFromOffsets(methodFactor, (byte) methodFactor, methodStart, methodName);
					String targetMethod = (String) methodName[0];
					Class[] types = new Class[2];
					types[1] = types[0] = long.class;
					targetClass.getMethod(targetMethod, types).invoke(null, args);
				}
				catch (Throwable error)
				{
					Throwable cause = error.getCause();
					if (cause != null)
					{
						throw cause;
					}
					throw error;
				}
				int[] first = new int[1];
				int[] second = new int[1];
				int[] mixedSlot = new int[1];
				int previous = ((int[]) state[9])[0];
				int firstValue = ((int[]) state[0])[0];
				int secondValue = ((int[]) state[1])[0];
				String entry2 = (String) state[2];
				String entry3 = (String) state[3];
				String entry4 = (String) state[4];
				String entry5 = (String) state[5];
				String entry6 = (String) state[6];
				String entry7 = (String) state[7];
				String entry8 = (String) state[8];
				first[0] = firstValue;
				second[0] = secondValue;
				int inverted = ~start;
				int mixed = previous + (617510848 + (~(0xd59b1e8e | inverted) | 0x22fdd8eb) * 226
						+ (~(inverted | 0xf7ffdeef) | (~(0xdd022714 | start) | 0x99188a)) * -113 + ~(start | 0xd59b1e8e) * 113);
				int shifted = mixed << 13 ^ mixed;
				int folded = shifted ^ shifted >>> 17;
				mixedSlot[0] = folded ^ folded << 5;
			}
			catch (Throwable thrown)
			{
				throw sneakyThrow(thrown);
			}
		}

		// Adds no report; key reports come only from onTextChanged.
		public void afterTextChanged(Editable s)
		{
			flowCounter = (flowCounterNext + 61) % 128;
		}

		@SuppressWarnings("unchecked")
		private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}
	};

	/**
	 * Taken from the sdk in the constructor; holds this instance's configuration and answers which
	 * listener types are registered for it.
	 */
	@VisibleForTesting
	IPRConfigurationLogger configurationLogger;
	@VisibleForTesting
	private SensorEventObserver sensorObserver;

	/**
	 * Both collaborators must be non-null before any register or unregister call, since those
	 * methods use them unguarded.
	 */
	public NuDetectListener()
	{
		super();

		sensorObserver = sdk.getSensorEventObserver();
		configurationLogger = sdk.getConfigurationLogger();
	}

	/**
	 * Register all view registered child views and adds the hierarchy change
	 * listener
	 * 
	 * @param parent
	 *            {@link ViewGroup} whose children get the listeners
	 * @param set
	 *            {@link ListenerType} set of listener types that should be on
	 *            the views
	 */
	private void attachChildren(ViewGroup parent, Set<ListenerType> set)
	{
		// attaches listener for inner view hierarchy change
		addOnHierarchyChangeListener(parent, hierarchyForwarder);
		// get the parent children and add focus, touch, keyboard listeners for
		// every one of them
		int len = parent.getChildCount();
		// applyListeners calls back into attachChildren for nested view groups, so the whole
		// subtree is covered and every group gets the hierarchy forwarder.
		for (int i = 0; i < len; i++)
		{
			applyListeners(parent.getChildAt(i), set);
		}
	}

	/**
	 * Add Focus change listener for a given view. This will bind multiple focus
	 * listeners to a single view - mapping each view to list of focus listeners
	 * 
	 * @param view
	 *            {@link View}
	 * @param listener
	 *            {@link OnFocusChangeListener}
	 */
	public void addFocusChangeListener(View view, OnFocusChangeListener listener)
	{
		// On first use for a view, its current focus listener is moved into the list, so it keeps
		// running through the dispatcher. If other code later calls setOnFocusChangeListener, the
		// dispatcher is replaced and this list stops receiving events, while containsKey keeps it
		// from being reinstalled.
		if (focusListeners.containsKey(view) == false)
		{
			List<OnFocusChangeListener> list = new CopyOnWriteArrayList<OnFocusChangeListener>();
			// save views focus listener
			OnFocusChangeListener original = view.getOnFocusChangeListener();

			// if not null (first time) add it to the new internal focus listeners list
			if (original != null)
			{
				list.add(original);
			}
			// creates new entry to the focus listeners for the view
			focusListeners.put(view, list);
			// bind the internal mapping of the focus listeners to original
			// view's focus listener
			view.setOnFocusChangeListener(focusDispatcher);

		}
		
		List<OnFocusChangeListener> list = focusListeners.get(view);
		// Adding the same listener twice leaves one entry, so repeated applyListeners calls do not
		// double reports.
		if (list != null && list.contains(listener) == false)
		{
			list.add(listener);			
		}
	}

	/**
	 * Register hierarchy change listener for a given view. This will bind
	 * multiple hierarchy change listeners to a single view - mapping each view
	 * to list of hierarchy change listeners
	 * 
	 * @param parent
	 *            {@link ViewGroup}
	 * @param listener
	 *            {@link OnHierarchyChangeListener}
	 */
	public void addOnHierarchyChangeListener(ViewGroup parent, OnHierarchyChangeListener listener)
	{
		// Unlike the focus path, any hierarchy listener already on the parent is replaced and not
		// added to the list.
		if (hierarchyListeners.containsKey(parent) == false)
		{
			hierarchyListeners.put(parent, new CopyOnWriteArrayList<OnHierarchyChangeListener>());
			parent.setOnHierarchyChangeListener(hierarchyDispatcher);
		}
		List<OnHierarchyChangeListener> list = hierarchyListeners.get(parent);
		if (list != null && list.contains(listener) == false)
		{
			list.add(listener);
		}
	}

	/**
	 * 
	 * Add touch change listener for a given view. This will bind multiple
	 * touch listeners to a single view - mapping each view to list of touch
	 * listeners
	 * 
	 * @param view
	 *            {@link View}
	 * @param listener
	 *            {@link OnTouchListener}
	 */
	public void addOnTouchListener(View view, OnTouchListener listener)
	{
		// Any touch listener already on the view is replaced by the dispatcher and not added to
		// the list.
		if (touchListeners.containsKey(view) == false)
		{
			touchListeners.put(view, new CopyOnWriteArrayList<OnTouchListener>());
			view.setOnTouchListener(touchDispatcher);

		}
		List<OnTouchListener> list = touchListeners.get(view);
		if (list != null && list.contains(listener) == false)
		{
			list.add(listener);
		}
	}

	/**
	 * Finds the listener configuration for this listener
	 * 
	 * @return {@link ListenerConfiguration} if exists for this listener, null
	 *         otherwise.
	 */
	public ListenerConfiguration getListenerConfiguration()
	{
		// Returns null when no configuration is stored for this instance.
		return configurationLogger.getConfigForListener(this);
	}

	/**
	 * applies the given listeners on a {@link View}.
	 * 
	 * @param view
	 *            {@link View}
	 * @param set
	 *            {@link ListenerType} set of listener types that should be on
	 *            the view
	 */
	final void applyListeners(View view, Set<ListenerType> set)
	{
		// Touch is added or removed on every view, groups included; view groups then recurse and
		// return, while editable leaves also get focus, paste and keyboard handling.
		boolean touch = set.contains(ListenerType.NDS_LISTEN_TOUCH);
		boolean focus = set.contains(ListenerType.NDS_LISTEN_FOCUS);
		boolean keyBoard = set.contains(ListenerType.NDS_LISTEN_KEYBOARD);
		boolean paste = set.contains(ListenerType.NDS_LISTEN_PASTE);

		ViewHelper.ViewData vdata = new ViewHelper.ViewData(view);

		if (touch)
		{
			addOnTouchListener(view, touchForwarder);
		}
		else
		{
			removeOnTouchListener(view, touchForwarder);
		}

		if (view instanceof ViewGroup)
		{
			ViewGroup g = (ViewGroup) view;
			if (!touch && !focus && !keyBoard)
			{
				// if not got general listeners, this means clear all basic
				// listeners that may have been added previously
				removeOnHierarchyChangeListener(g, hierarchyForwarder);
			}
			// attachChildren adds the hierarchy forwarder back to the group, so a group keeps
			// watching for new children after the removal above.
			attachChildren(g, set);
			return;
		}

		// assure type check of the view
		if (vdata.isEditable())
		{
			if (focus)
			{
				// report focused view
				if (!focusReported && view.hasFocus())
				{
					sdk.reportEvent(NuDetectSDK.ListenerEvent.NDS_EVENT_FORM_FIELD_FOCUS, vdata);
					focusReported = true;
				}
				// add listener
				addFocusChangeListener(view, focusForwarder);
			}
			else
			{
				removeFocusChangeListener(view, focusForwarder);
			}
			// Runs for every editable view whether or not paste is requested, because it both
			// detaches and, when asked, reattaches the watcher.
			applyPasteWatcher(view, paste);
			// Removing before adding keeps one keyboard watcher per field, since a TextView would
			// otherwise hold the same watcher twice and report each change twice.
			removeKeyboardWatcher((TextView) view);
			if (keyBoard)
			{
				addKeyboardWatcher((TextView) view);
			}
		}
	}

	/**
	 * Add keyboard watcher for the textView
	 * 
	 * @param view
	 *            {@link TextView}
	 */
	private void addKeyboardWatcher(TextView view)
	{
		view.addTextChangedListener(keyboardWatcher);
	}

	/**
	 * Activity listener wrapper - will fetch the content view in order to
	 * monitor it
	 * 
	 * @param activity
	 *            {@link Activity}
	 * @param types
	 *            {@link ListenerType} set of listener types to register
	 */
	public void register(Activity activity, Set<ListenerType> types)
	{
		// Builds a configuration from the type set and delegates; a null activity or set does
		// nothing.
		if (activity != null && types != null)
		{
			ListenerConfiguration config = new ListenerConfiguration.Builder(types).build();
			register(activity, config);
		}
	}

	/**
	 * View listener wrapper - will loop all of the given view's elements and
	 * add listeners to them
	 * 
	 * @param parent
	 *            {@link ViewGroup} desired for monitoring focus change and
	 *            touch event - for all the views inside this view
	 */
	public void registerViewGroup(ViewGroup parent)
	{
		if (parent != null)
		{
			// Only the first registration stores a default configuration and starts all sensors;
			// later calls reuse the stored configuration and just attach.
			if (configurationLogger.getConfigForListener(this) == null)
			{
				configurationLogger.addDefaultConfig(this);

				sensorObserver.registerAll(parent.getContext());
			}

			Set<ListenerType> set = configurationLogger.getRegisteredListenerTypes(this);
			attachChildren(parent, set);
		}
	}

	/**
	 * Remove focus change listener of a given view.
	 * 
	 * @param view
	 *            {@link View}.
	 * @param listener
	 *            {@link OnFocusChangeListener}.
	 * @see {@link #addFocusChangeListener(View, OnFocusChangeListener)}.
	 */
	public void removeFocusChangeListener(View view, OnFocusChangeListener listener)
	{
		// Removes only the list entry; the dispatcher stays on the view, so the view's original
		// focus listener keeps running through it.
		if (focusListeners.containsKey(view) == true)
		{
			List<OnFocusChangeListener> list = focusListeners.get(view);
			if (list != null)
			{
				list.remove(listener);
			}
		}
	}

	/**
	 * Remove Hierarchy change listener of a given view.
	 * 
	 * @param parent
	 *            {@link ViewGroup}.
	 * @param listener
	 *            {@link OnHierarchyChangeListener}.
	 * @see {@link #addOnHierarchyChangeListener(ViewGroup, OnHierarchyChangeListener)}
	 *      .
	 */
	public void removeOnHierarchyChangeListener(ViewGroup parent, OnHierarchyChangeListener listener)
	{
		// The dispatcher stays installed on the parent and the map entry remains; only this
		// listener stops being called.
		if (hierarchyListeners.containsKey(parent) == true)
		{
			List<OnHierarchyChangeListener> list = hierarchyListeners.get(parent);
			if (list != null)
			{
				list.remove(listener);
			}
		}
	}

	/**
	 * Remove Touch event listener of a given view.
	 * 
	 * @param view
	 *            {@link View}.
	 * @param listener
	 *            {@link OnTouchListener}.
	 * @see {@link #addOnTouchListener(View, OnTouchListener)}
	 */
	public void removeOnTouchListener(View view, OnTouchListener listener)
	{
		// The touch dispatcher stays on the view; only this listener leaves the list.
		if (touchListeners.containsKey(view) == true)
		{
			List<OnTouchListener> list = touchListeners.get(view);
			if (list != null)
			{
				list.remove(listener);
			}
		}
	}

	/**
	 * This method is used to explicitly remove the listener type or stop it
	 */
	public void unregister()
	{
		// Stops sensors, drops the stored configuration and resets the one-time focus report;
		// listeners already on views remain until clearListeners or unregisterViewGroup removes
		// them.
		sensorObserver.unregisterAll();
		configurationLogger.removeConfigByListener(this);

		focusReported = false;
		ViewHelper.reset();
	}

	/**
	 * View listener unregister wrapper - will loop all of the given view's
	 * elements and remove listeners from them
	 * 
	 * @param parent
	 *            {@link ViewGroup} this view should be the same as used while
	 *            registered the listener
	 */
	public void unregisterViewGroup(ViewGroup parent)
	{
		if (parent != null)
		{
			// Children are cleared one by one, and clearListeners calls back here for nested
			// groups, so the whole subtree is covered; the parent keeps its own touch listener.
			removeOnHierarchyChangeListener(parent, hierarchyForwarder);
			// get the parent children and remove focus, touch listeners for
			// every one of them
			int len = parent.getChildCount();
			for (int i = 0; i < len; i++)
			{
				clearListeners(parent.getChildAt(i));
			}
		}
	}

	/**
	 * Activity listener wrapper - will fetch the content view in order to
	 * monitor it
	 * 
	 * @param activity
	 *            {@link Activity}
	 */
	public void register(Activity activity)
	{
		if (activity != null)
		{
			// Stores a default configuration before registerViewGroup runs, so that call finds one
			// and neither adds another nor starts sensors a second time.
			configurationLogger.addDefaultConfig(this);

			sensorObserver.registerAll(activity);

			// Only a view group content view is walked; otherwise nothing is attached, though the
			// configuration and sensors stay registered.
			View v = activity.findViewById(android.R.id.content);
			if (v instanceof ViewGroup)
			{
				registerViewGroup((ViewGroup) v);
			}
		}

	}

	/**
	 * View listener wrapper - will loop all of the given view's elements and
	 * add listeners to them
	 * 
	 * @param parent
	 *            {@link ViewGroup} desired for monitoring focus change and
	 *            touch event - for all the views inside this view
	 * @param listenerConfig
	 *            {@link ListenerConfiguration}
	 */
	public void registerViewGroup(ViewGroup parent, ListenerConfiguration listenerConfig)
	{
		if (parent != null && listenerConfig != null)
		{
			// Stores the given configuration and starts only the sensors it selects, then attaches
			// with the types now registered for this instance.
			configurationLogger.addConfig(listenerConfig, this);

			sensorObserver.registerForConfiguration(parent.getContext(), listenerConfig);

			Set<ListenerType> set = configurationLogger.getRegisteredListenerTypes(this);
			attachChildren(parent, set);
		}
	}

	/**
	 * Activity listener wrapper - will fetch the content view in order to
	 * monitor it
	 * 
	 * @param activity
	 *            {@link Activity}
	 * @param listenerConfig
	 *            {@link ListenerConfiguration}
	 */
	public void register(Activity activity, ListenerConfiguration listenerConfig)
	{
		if (activity != null && listenerConfig != null)
		{
			// registerViewGroup then finds this configuration already stored, so it only attaches
			// listeners.
			configurationLogger.addConfig(listenerConfig, this);
			sensorObserver.registerForConfiguration(activity, listenerConfig);

			View v = activity.findViewById(android.R.id.content);
			if (v instanceof ViewGroup)
			{
				registerViewGroup((ViewGroup) v);
			}
		}
	}

	/**
	 * Clear the keyboard listener from the view
	 * 
	 * @param view
	 *            {@link View}
	 */
	private void removeKeyboardWatcher(TextView view)
	{
		view.removeTextChangedListener(keyboardWatcher);
	}
	
	private void applyPasteWatcher(View view, boolean set)
	{
		// Fetched again on every call, so the paste watcher uses the manager from the view most
		// recently passed here.
		clipboardManager = (ClipboardManager) view.getContext().getSystemService("");
		// The view must be an EditText; any other editable view makes this cast throw.
		EditText editText = (EditText) view;
		
		// Detaching first keeps one paste watcher per field across repeated calls.
		removePasteWatcher(editText);
		if (set)
		{
			addPasteWatcher(editText);
			pasteEnabled.put(view, true);
		}
		else
		{
			pasteEnabled.put(view, false);
		}
	}
	
	private void addPasteWatcher(EditText view)
	{
		view.addTextChangedListener(pasteWatcher);
	}
	
	private void removePasteWatcher(EditText view)
	{
		view.removeTextChangedListener(pasteWatcher);
	}

	/**
	 * Remove all internal focus, touch and keyboard listeners from a given view
	 * 
	 * @param view
	 *            {@link View}
	 */
	final void clearListeners(View view)
	{
		// Mirrors applyListeners: touch is removed from every view, view groups recurse through
		// unregisterViewGroup, and editable leaves lose the focus forwarder and both text
		// watchers.
		removeOnTouchListener(view, touchForwarder);

		ViewHelper.ViewData vdata = new ViewHelper.ViewData(view);
		if (view instanceof ViewGroup)
		{
			unregisterViewGroup((ViewGroup) view);
		}
		else if (vdata.isEditable())
		{
			removeFocusChangeListener(view, focusForwarder);
			removePasteWatcher((EditText) view);
			removeKeyboardWatcher((TextView) view);
		}
	}
	
	/**
	 * Registered once per parent; walks a snapshot of that parent's CopyOnWriteArrayList, so
	 * listeners added or removed during a callback do not disturb the loop.
	 */
	final class HierarchyDispatcher implements OnHierarchyChangeListener
	{
		public void onChildViewAdded(View parent, View child)
		{
			// Does nothing for a parent with no list; each added child goes to every listener in
			// registration order.
			if (hierarchyListeners != null)
			{
				List<OnHierarchyChangeListener> list = hierarchyListeners.get(parent);
				if (list != null)
				{
					for (OnHierarchyChangeListener listener : list)
					{
						listener.onChildViewAdded(parent, child);
					}
				}
			}
		}

		/**
		 * Removal callbacks use the same lookup, so a removed child reaches every listener
		 * registered for its parent.
		 */
		public void onChildViewRemoved(View parent, View child)
		{
			if (hierarchyListeners != null)
			{
				List<OnHierarchyChangeListener> list = hierarchyListeners.get(parent);
				if (list != null)
				{
					for (OnHierarchyChangeListener listener : list)
					{
						listener.onChildViewRemoved(parent, child);
					}
				}
			}
		}
	}
}
