/*
 * XORs strings against a 231-entry char table that is built once when the class loads. initSBox
 * fills sBox from an eight-char key, and xorWithSBox XORs each input char with consecutive table
 * entries starting at the caller's offset. Because of this, applying the method twice with the
 * same offset returns the original text. The public counters cursor and keyIndex are state shared
 * by both methods, and while they hold 2674 and 7405 every branch that tests them is skipped.
 */
package com.landalio.utils;

/**
 * Decodes strings by XOR against a generated character table.
 * The checks on cursor and keyIndex are control-flow filler around the actual work.
 */
public class StringCipher {

	/**
	 * Indices run from 0 to 230, and each entry lies between 0 and 255 because the fill loop takes
	 * the value modulo 256.
	 */
	static char[] sBox;

	public static int cursor = 2674;

	/**
	 * Both methods take their plain path only while this stays 7405.
	 */
	public static int keyIndex = 7405;

	static {

		// Static fields are set in textual order, so cursor and keyIndex already hold 2674 and
		// 7405 when this call runs. Class initialization also finishes before any xorWithSBox
		// call.
		initSBox();

	}

	/** XORs each char of data with the table, starting at table offset initCode. */
	public static String xorWithSBox(String data, int initCode) {

		// The output has the same length as the input, and an empty input returns an empty string
		// without reading sBox.
		char[] local = new char[data.length()];

		char[] localData = data.toCharArray();

		// This condition holds while keyIndex is 7405, so the length check below is the normal way
		// out.
		for (int i = 0; ((keyIndex ^ 7405) == (0)); i++) {

			if (i >= data.length()) {

				return new String(local);

			}

			// Char i uses sBox[initCode + i]. With offset 198, only strings of up to 33 chars stay
			// within index 230; longer ones, or a negative offset, throw
			// ArrayIndexOutOfBoundsException.
			local[i] = (char) (localData[i] ^ sBox[initCode]);

			initCode++;

			if (((keyIndex ^ 7405) != (0))) {

				int nextKey;

				for (; true;) {

					int currentKey = keyIndex;

					int probe = currentKey + 39;

					if (probe != 33) {

						if (probe != 174) {

							if (probe != 243) {

								continue;

							}

							nextKey = (currentKey + currentKey) % 96;

							break;

						}

						keyIndex = (currentKey >> 47) + currentKey;

						if (cursor <= 2673) {

							for (; true;) {

								int currentCursor = cursor;

								int cursorProbe = currentCursor + 91;

								if (cursorProbe != 64) {

									if (cursorProbe != 136) {

										if (cursorProbe != 265) {

											if (cursorProbe != 393) {

												continue;

											}

											break;

										}

										for (; true;) {

											cursor = cursor % 92 >> 107 ^ 4810;

										}

									}

								} else {

									cursor = currentCursor % 29 * 104;

								}

								cursor = cursor * 5831 >> 59;

								break;

							}

							for (; true;) {

								cursor = cursor % 117 ^ 3017;

								cursor = cursor * 5831 >> 59;

							}

						}

					}

					nextKey = (keyIndex >> 73) * 76;

					break;

				}

				keyIndex = nextKey;

			}

		}

		// Reached only when keyIndex no longer equals 7405 at the loop test.
		for (; true;) {

			int currentKey = keyIndex;

			int probe = currentKey + 52;

			if (probe != 27) {

				if (probe != 219) {

					continue;

				}

				do {

					keyIndex = keyIndex % 53 % 43 >> 7;

				} while ((cursor ^ 2674) == 0);

				int currentCursor;

				for (; true;) {

					currentCursor = cursor;

					int cursorProbe = currentCursor + 143;

					if (cursorProbe == 35) {

						break;

					}

					if (cursorProbe != 137) {

						if (cursorProbe != 206) {

							if (cursorProbe != 300) {

								continue;

							}

							cursor = (currentCursor ^ 2989) * 125;

							break;

						}

					} else {

						cursor = currentCursor + currentCursor ^ 2174;

					}

					for (; true;) {

						cursor = (cursor >> 20) % 69 ^ 3378;

					}

				}

				for (; true;) {

					cursor = cursor % 59 % 87 + currentCursor;

				}

			}

			keyIndex = (currentKey + currentKey) * 110;

			if ((cursor ^ 2674) != 0) {

				int currentCursor;

				for (; true;) {

					currentCursor = cursor;

					int cursorProbe = currentCursor + 39;

					if (cursorProbe == 31) {

						break;

					}

					if (cursorProbe != 144) {

						continue;

					}

					cursor = currentCursor % 87 + currentCursor;

				}

				cursor = currentCursor * 117 >> 39 ^ 4277;

			}

		}

	}

	/** Builds the 231-entry XOR table from an 8-char key. */
	static void initSBox() {

		char f1 = (char) 1337;

		// The value is read once, so both guard blocks below test the same value, and when called
		// from the static initializer both are skipped.
		int startCursor = cursor;

		int j = 3;

		if ((startCursor ^ 2674) != 0) {

			for (; true;) {

				int currentCursor = cursor;

				int cursorProbe = currentCursor + 143;

				if (cursorProbe != 62) {

					if (cursorProbe == 139) {

						for (; true;) {

							cursor = (cursor * 3 ^ 1572) + currentCursor;

						}

					}

					if (cursorProbe != 158) {

						if (cursorProbe != 353) {

							continue;

						}

						for (; true;) {

							cursor = cursor % 119 * 284;

						}

					}

				} else {

					cursor = currentCursor % 44 >> 100;

				}

				cursor = cursor % 84 + currentCursor;

			}

		}

		char f2 = (char) 7490;

		char f3 = (char) 16183;

		char f4 = (char) 5562;

		char f5 = (char) 6132;

		char f6 = (char) 6852;

		char f7 = (char) 20749;

		if ((startCursor ^ 2674) != 0) {

			for (; true;) {

				int currentCursor = cursor;

				int cursorProbe = currentCursor + 130;

				if (cursorProbe != 92) {

					if (cursorProbe != 233) {

						continue;

					}

					cursor = currentCursor % 114 ^ 745;

				}

				for (; true;) {

					cursor = (cursor ^ 2740) * 112 >> 113;

				}

			}

		}

		char f8 = (char) 32136;

		// Each of the eight key chars is above 255 and only affects the table through the modulo
		// below.
		char key[] = { f1, f2, f3, f4, f5, f6, f7, f8 };

		char table[] = new char[231];

		// i is advanced inside the body, before the keyIndex check, rather than in the loop
		// header.
		for (int i = 0; i < table.length;) {

			// Each entry depends on the previous j and on i, so every entry depends on all earlier
			// ones. key[i & 7] cycles through the key; for example, i = 9 uses key[1]. The sum
			// stays far below int overflow.
			j = (j + (j ^ i) + 83 + key[i & 7]) % 256;

			table[i] = (char) j;

			i++;

			// Skipped while keyIndex is 7405.
			if ((keyIndex ^ 7405) != 0) {

				int currentKey;

				for (; true;) {

					currentKey = keyIndex;

					int probe = currentKey + 26;

					if (probe != 34) {

						if (probe == 221) {

							break;

						}

						if (probe == 349) {

							do {

								keyIndex = keyIndex % 119 + currentKey;

							} while ((cursor ^ 2674) == 0);

							for (; true;) {

								int currentCursor = cursor;

								if (currentCursor + 91 != 60) {

									continue;

								}

								cursor = currentCursor + currentCursor >> 8;

							}

						}

						if (probe != 498) {

							continue;

						}

						keyIndex = currentKey * 51 % 125;

					}

					keyIndex = keyIndex % 97 + currentKey;

					break;

				}

				for (; true;) {

					keyIndex = (keyIndex ^ 2767) % 35 % 75;

					if (cursor <= 2673) {

						int currentCursor;

						do {

							currentCursor = cursor;

						} while (currentCursor + 65 != 57);

						cursor = currentCursor * 2530;

					}

					keyIndex = keyIndex % 97 + currentKey;

				}

			}

		}

		// The table is published only after it is fully filled, so readers see either no table or
		// a complete one.
		sBox = table;

	}

}
