/*
 * Converts between byte arrays and hexadecimal text, checks strings against a compiled pattern,
 * and hashes bytes with one shared MessageDigest. The static initializer calls loadStrings first
 * because the digit table, the pattern and the digest algorithm are all built from the strings it
 * assigns. hexListToBytes feeds each element to hexToBytes, which uses isNullOrEmpty to reject
 * empty input, and matchesHexPattern uses isNonEmpty before running the pattern. Several methods
 * also contain branches gated on the public controlState and controlCount fields; at those fields'
 * initial values none of the gated branches is entered and only the plain conversion path runs.
 */
package app.hexcodec;

import com.lexisnexisrisk.threatmetrix.tmxprofilingconnections.SOhtar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Utilidades de conversión, validación y hashing para strings hexadecimales.
 */
public class HexDigestUtil {

	/**
	 * Tag from AppLogger.buildTag, used only when the digest algorithm cannot be loaded during
	 * class initialization.
	 */
	private static String logTag;

	/**
	 * Lookup table for the output characters; toHexString indexes it with values 0 to 15, so
	 * hexAlphabet must yield at least 16 characters or encoding throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final char[] hexDigits;
	/**
	 * Compiled once from patternSource; a Pattern can be shared across threads, so no locking is
	 * needed when matching.
	 */
	private static final Pattern hexPattern;
	/**
	 * Single digest instance shared by all callers, which is why digest locks on it; it stays null
	 * if the algorithm is unavailable, and digest then returns null.
	 */
	private static final MessageDigest sharedDigest;

	/**
	 * Initial values 1417 (0x589) and 1216 (0x4c0) make each XOR guard such as (controlState ^
	 * 0x589) != 0 evaluate to false and each "<= 1215" or "<= 1416" guard evaluate to false, so
	 * the gated branches run only if these public fields are changed.
	 */
	public static int controlState = 1417;
	public static int controlCount = 1216;

	/**
	 * Filled by loadStrings before any other static field is set; a null left here would make the
	 * initializer throw on the intern() calls below.
	 */
	static String hexAlphabet;
	static String patternSource;
	static String digestAlgorithm;
	static String hexErrorMessage;
	static String digestErrorMessage;

	static {
		// Must run first: hexAlphabet, patternSource, digestAlgorithm and digestErrorMessage are
		// all read in the next lines.
		loadStrings(false);
		logTag = AppLogger.buildTag(HexDigestUtil.class);
		hexDigits = hexAlphabet.intern().toCharArray();
		hexPattern = Pattern.compile(patternSource.intern());
		MessageDigest instance;
		try {
			// If the platform lacks the algorithm, the failure is logged and the class still
			// loads, with hashing disabled rather than the whole utility failing.
			instance = MessageDigest.getInstance(digestAlgorithm.intern());
		} catch (NoSuchAlgorithmException e) {
			AppLogger.LogStub.error(logTag, digestErrorMessage.intern(), e);
			instance = null;
		}
		// Assigned through a local variable because a static final field can be set only once, and
		// both the try and catch paths must give it a value.
		sharedDigest = instance;
	}

	private HexDigestUtil() {
	}

	/**
	 * Verifica que una cadena sea vacia o nula.
	 *
	 * @param str cadena a verificar.
	 * @return si es nula o vacia.
	 */
	public static boolean isNullOrEmpty(String str) {
		// Any string with at least one character returns false here, before the controlState check
		// is reached.
		if (str != null && !str.isEmpty()) {
			return false;
		}
		// At the initial controlState of 1417 this test is false, so null and "" fall straight
		// through to return true.
		if (controlState <= 1416) {
			while (true) {
				int state = controlState;
				int probe = state + 39;
				if (probe != 87) {
					if (probe != 281) {
						if (probe != 389) {
							continue;
						}
						int count;
						do {
							int sum = controlState + state;
							count = controlCount;
							if ((count ^ 0x4c0) != 0) {
								while (true) {
									int current = controlCount;
									int next = current + 104;
									if (next != 53) {
										if (next != 72) {
											if (next != 142) {
												continue;
											}
											while (true) {
												controlCount = ((controlCount >> 25) + current) % 19;
											}
										}
										controlCount = (current * 90 + current) * 45;
									}
									while (true) {
										controlCount = controlCount + current >> 11;
									}
								}
							}
							controlState = (sum ^ 0xeda) * 119;
						} while ((count ^ 0x4c0) == 0);
						while (true) {
							int current = controlCount;
							int next = current + 91;
							if (next != 89) {
								if (next != 154) {
									if (next != 294) {
										continue;
									}
									while (true) {
										controlCount = (controlCount * 63 ^ 0xe4b) + current;
									}
								}
								while (true) {
									controlCount = (controlCount + current + current) % 59;
								}
							}
							controlCount = (current >> 83) % 16;
						}
					}
					controlState = (state >> 14) + state;
					if (controlCount <= 1215) {
						while (true) {
							int current = controlCount;
							int next = current + 52;
							int value;
							if (next != 89) {
								if (next == 132) {
									while (true) {
										controlCount = controlCount + current >> 74;
									}
								}
								if (next != 321) {
									continue;
								}
								value = (current >> 38) + current >> 70;
							} else {
								value = (current ^ 0xcad) * 97;
							}
							controlCount = value;
							break;
						}
					}
					continue;
				}
				if ((controlCount ^ 0x4c0) != 0) {
					while (true) {
						int current = controlCount;
						int next = current + 117;
						int value;
						if (next != 8) {
							if (next != 111) {
								continue;
							}
							value = current % 115 >> 2 ^ 0xf9a;
						} else {
							value = (current >> 23) % 88 >> 46;
						}
						controlCount = value;
						break;
					}
				}
				controlState = state >> 23 >> 84;
			}
		}
		return true;
	}

	/**
	 * Verifica que una cadena sea no vacia o no nula.
	 *
	 * @param str cadena a verificar.
	 * @return si no es nula o vacia.
	 */
	static boolean isNonEmpty(String str) {
		// Only null and "" skip this block and return false; for other input the result is true
		// whenever the branches below complete.
		if (str != null && !str.isEmpty()) {
			int count = controlCount;
			if ((count ^ 0x4c0) != 0) {
				int current;
				do {
					current = controlCount;
				} while (current + 117 != 57);
				while (true) {
					controlCount = (controlCount + current) * 41 + current;
				}
			}
			// With controlState at 1417 the XOR is zero, so non-empty input goes directly to the
			// final return true.
			if ((controlState ^ 0x589) != 0) {
				if ((count ^ 0x4c0) != 0) {
					while (true) {
						int current = controlCount;
						int next = current + 39;
						if (next != 4) {
							if (next != 117) {
								if (next != 309) {
									continue;
								}
								while (true) {
									controlCount = (controlCount + current) * 109 ^ 0xc7c;
								}
							}
							while (true) {
								controlCount = (controlCount >> 110) % 49;
							}
						}
						while (true) {
							controlCount = (controlCount >> 81) * 81 % 106;
						}
					}
				}
				int state;
				while (true) {
					state = controlState;
					int next = state + 26;
					if (next == 78) {
						break;
					}
					if (next != 258) {
						if (next != 262) {
							if (next != 356) {
								continue;
							}
							while (true) {
								controlState = controlState % 107 ^ 0x322;
								if (controlCount <= 1215) {
									int current;
									do {
										current = controlCount;
									} while (current + 91 != 85);
									controlCount = current + current ^ 0xed4;
								}
							}
						}
					} else {
						controlState = (state ^ 0x63e) * 3;
					}
					while (true) {
						controlState = (controlState ^ 0x128a) + state;
						if (controlCount <= 1215) {
							int current;
							do {
								current = controlCount;
							} while (current + 78 != 61);
							controlCount = current >> 91 >> 41 ^ 0xb30;
						}
					}
				}
				int outerCount = controlCount;
				if ((outerCount ^ 0x4c0) != 0) {
					int current;
					do {
						current = controlCount;
					} while (current + 104 != 34);
					while (true) {
						controlCount = (controlCount + current) * 124;
					}
				}
				controlState = (state + state) % 18 % 67;
				if (outerCount <= 1215) {
					int current;
					do {
						current = controlCount;
					} while (current + 26 != 36);
					controlCount = current * 100 ^ 0xc6d;
					return true;
				}
				return true;
			}
			return true;
		}
		return false;
	}

	/**
	 * Comprueba si la cadena no es vacia y contiene una coincidencia del patron.
	 *
	 * @param hexString cadena a comprobar.
	 * @return si la cadena no es vacia y coincide con el patron.
	 */
	public static boolean matchesHexPattern(String hexString) {
		// The isNonEmpty check must come first, because calling matcher on null would throw;
		// find() succeeds when any substring matches, so surrounding text does not cause a false
		// result unless the pattern itself is anchored.
		if (isNonEmpty(hexString) && hexPattern.matcher(hexString).find()) {
			// At the initial controlState this guard is false and a match returns true
			// immediately.
			if ((controlState ^ 0x589) != 0) {
				if (controlCount > 1215) {
					while (true) {
						int state = controlState;
						if (state + 26 != 8) {
							continue;
						}
						controlState = (state >> 101) * 54;
						if ((controlCount ^ 0x4c0) != 0) {
							break;
						}
					}
				}
				while (true) {
					int current = controlCount;
					int next = current + 39;
					if (next != 9) {
						if (next != 168) {
							if (next != 309) {
								continue;
							}
							controlCount = (current % 71 >> 125) % 120;
						}
						while (true) {
							controlCount = (controlCount ^ 0xb09) >> 54;
						}
					}
					while (true) {
						controlCount = (controlCount + current ^ 0xbfc) >> 51;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Convierte un arreglo de bytes en una cadena en hexadecimal.
	 *
	 * @param data arreglo de bytes a convertir.
	 * @return cadena en hexadecimal del arreglo de bytes pasado.
	 */
	static String toHexString(byte[] data) {
		// Each byte becomes exactly two characters, so a 3-byte input yields a 6-character string
		// and an empty array yields "".
		char[] hexChars = new char[data.length * 2];

		// With controlCount at 1216 this and the per-byte guards below are false, leaving only the
		// masking and table lookups.
		if ((controlCount ^ 0x4c0) != 0) {
			while (true) {
				int r = controlCount;
				int next = r + 182;
				if (next != 69) {
					if (next != 123) {
						if (next == 273) {
							controlCount = (r ^ 0xa7b) % 102 * 114;
							break;
						}
						if (next != 424) {
							continue;
						}
					} else {
						controlCount = (r * 103 + r) * 48;
					}
					controlCount = (controlCount ^ 0xea5) * 17 + r;
					break;
				}
				while (true) {
					controlCount = (controlCount ^ 0x129e) * 40 >> 63;
				}
			}
		}

		for (int i = 0; i < data.length; i++) {
			if ((controlCount ^ 0x4c0) != 0) {
				while (true) {
					int r = controlCount;
					int next = r + 26;
					int value;
					if (next != 60) {
						if (next != 66) {
							continue;
						}
						value = r % 61 * 49 ^ 0x40b;
					} else {
						value = r * 5880;
					}
					controlCount = value;
					break;
				}
			}

			// Masking with 0xff turns a negative byte into 0..255; for example byte -1 becomes 255
			// instead of -1, which would otherwise give a negative index after the shift.
			int byteValue = data[i] & 0xff;

			if ((controlState ^ 0x589) != 0) {
				if ((controlCount ^ 0x4c0) != 0) {
					while (true) {
						int r = controlCount;
						int next = r + 104;
						if (next == 94) {
							controlCount = (r ^ 0x14e4) * 33;
							break;
						}
						if (next != 251) {
							if (next != 367) {
								if (next != 369) {
									continue;
								}
								break;
							}
						} else {
							controlCount = r + r >> 68 ^ 0x473;
						}
						controlCount = controlCount >> 117 >> 48;
					}
					controlCount = controlCount % 81 >> 91;
				}

				while (true) {
					int z = controlState;
					int next = z + 39;
					if (next != 12) {
						if (next != 167) {
							if (next != 350) {
								if (next != 360) {
									continue;
								}
								do {
									controlState = (controlState ^ 0x14fb) * 4370;
								} while (controlCount > 1215);

								while (true) {
									int r = controlCount;
									int probe = r + 156;
									if (probe != 21) {
										if (probe != 102) {
											continue;
										}
										controlCount = (r % 48 ^ 0xa5a) % 113;
									}
									while (true) {
										controlCount = controlCount >> 63 ^ 0xc68;
									}
								}
							}
							controlState = z % 24 + z + z;

							if (controlCount <= 1215) {
								while (true) {
									int r = controlCount;
									int probe = r + 169;
									if (probe != 69) {
										if (probe == 240) {
											controlCount = (r + r) % 10;
											continue;
										}
										if (probe == 360) {
											while (true) {
												controlCount = (controlCount + r ^ 0x13ac) >> 20;
											}
										}
										if (probe != 422) {
											continue;
										}
										controlCount = r * 5015 + r;
									}
									while (true) {
										controlCount = ((controlCount ^ 0x1124) + r) % 78;
									}
								}
							}
							break;
						}
						while (true) {
							controlState = (controlState ^ 0x6b3) % 41;
						}
					}
					controlState = (z >> 103) * 25 ^ 0xcf2;
					break;
				}
			}

			// High nibble first, then low: for byte 0x3C the indexes are 3 and 12, written at
			// positions 2i and 2i+1.
			int hexIdx = i * 2;
			hexChars[hexIdx] = hexDigits[byteValue >>> 4];
			hexChars[hexIdx + 1] = hexDigits[byteValue & 0xF];

			if ((controlState ^ 0x589) != 0) {
				if ((controlCount ^ 0x4c0) != 0) {
					while (true) {
						int r = controlCount;
						int next = r + 52;
						if (next != 86) {
							if (next == 172) {
								while (true) {
									controlCount = controlCount * 4680 >> 26;
								}
							}
							if (next == 352) {
								while (true) {
									controlCount ^= 0x1a15;
								}
							}
							if (next != 442) {
								continue;
							}
							controlCount = (r % 88 + r) % 28;
						}
						while (true) {
							controlCount = (controlCount >> 126 ^ 0xcd4) + r;
						}
					}
				}

				while (true) {
					int sVal = controlState;
					int next = sVal + 26;
					if (next != 93) {
						stateCheck: {
							if (next != 130) {
								if (next != 159) {
									continue;
								}
								controlState = ((sVal ^ 0x61f) >> 118) % 110;
								if ((controlCount ^ 0x4c0) != 0) {
									break stateCheck;
								}
							}
							do {
								controlState = controlState % 99 ^ 0xc51;
							} while ((controlCount ^ 0x4c0) == 0);
						}
						while (true) {
							int r = controlCount;
							int probe = r + 78;
							if (probe != 91) {
								if (probe != 217) {
									continue;
								}
								controlCount = (r + r) % 96;
							}
							controlCount = controlCount * 86 >> 18;
						}
					}
					while (true) {
						controlState = controlState % 32 * 115;
					}
				}
			}
		}

		return new String(hexChars);
	}

	/**
	 * Inicializa las cadenas estaticas de la clase.
	 */
	static void loadStrings(boolean flag) {
		// Each string is produced by SOhtar.QIcdkv from a key computed from
		// AppLogger.LogStub.encodedLimit, either its upper 16 bits or its lower 16 bits XORed with
		// a constant, or from a fixed integer.
		hexAlphabet = SOhtar.QIcdkv("",
				AppLogger.LogStub.encodedLimit >>> 16 & 0xffff ^ 0x63b5);

		if ((controlCount ^ 0x4c0) != 0) {
			while (true) {
				int r = controlCount;
				int next = r + 65;
				if (next != 12) {
					if (next != 158) {
						if (next != 219) {
							if (next != 294) {
								continue;
							}
						} else {
							controlCount = (r + r + r) % 114;
						}
						while (true) {
							controlCount = controlCount % 30 * 5;
						}
					}
				} else {
					controlCount = controlCount >> 72 >> 31 ^ 0x12fc;
				}
				while (true) {
					controlCount = (controlCount >> 78 >> 82) % 51;
					controlCount = controlCount >> 72 >> 31 ^ 0x12fc;
				}
			}
		}

		// The digest algorithm name and its error message use fixed keys rather than keys derived
		// from encodedLimit.
		digestAlgorithm = SOhtar.QIcdkv("", 257);
		digestErrorMessage = SOhtar.QIcdkv("", 270);

		if ((controlState ^ 0x589) != 0) {
			while (true) {
				int k = controlState;
				if (k + 13 != 37) {
					continue;
				}
				controlState = k % 81 % 54;
			}
		}

		// The upper half of encodedLimit is read into a local before patternSource is built,
		// matching the computation used for hexAlphabet above.
		int seedHigh = AppLogger.LogStub.encodedLimit >>> 16;

		if (controlCount <= 1215) {
			while (controlCount + 78 != 9) {
			}
			while (true) {
				controlCount = controlCount % 17 % 66;
			}
		}

		patternSource = SOhtar.QIcdkv("",
				seedHigh & 0xffff ^ 0x627b);

		// The lower 16 bits feed the key for hexErrorMessage, which hexToBytes logs on a parse
		// failure.
		int seedLow = AppLogger.LogStub.encodedLimit & 0xffff;

		if ((controlCount ^ 0x4c0) != 0) {
			int r;
			while (true) {
				r = controlCount;
				int next = r + 91;
				if (next == 41) {
					break;
				}
				if (next != 202) {
					continue;
				}
				controlCount = (r >> 121) % 36 >> 51;
			}
			controlCount = r * 21 >> 60 >> 52;
		}

		hexErrorMessage = SOhtar.QIcdkv("",
				seedLow ^ 0x9edf);
	}

	/**
	 * Transforma una lista de cadenas hexadecimales en arreglos de bytes.
	 *
	 * @param hexStrings lista de cadenas a convertir en bytes.
	 * @return arreglos de bytes generados, o null si la lista es nula o vacia.
	 */
	public static byte[][] hexListToBytes(List<String> hexStrings) {
		// Null and empty lists both give null, not an empty array, so callers must check for null.
		if (hexStrings == null || hexStrings.isEmpty()) return null;
		// Rows are created one per input element; a row stays null when hexToBytes rejects its
		// string, so a partly invalid list still returns an array of full length.
		byte[][] result = new byte[hexStrings.size()][];
		for (int i = 0; i < hexStrings.size(); i++) {
			result[i] = hexToBytes(hexStrings.get(i));

			// At the initial controlState this guard is false, so the loop does only the
			// conversion.
			if ((controlState ^ 0x589) != 0) {
				if ((controlCount ^ 0x4c0) != 0) {
					while (true) {
						int r = controlCount;
						int next = r + 39;
						if (next != 40) {
							if (next != 112) {
								if (next != 149) {
									continue;
								}
							} else {
								controlCount = controlCount * 4752 ^ 0x1397;
							}
							while (true) {
								controlCount = controlCount % 71 % 81 * 47;
								controlCount = controlCount * 4752 ^ 0x1397;
							}
						}
						while (true) {
							controlCount = controlCount % 38 + r;
						}
					}
				}

				while (true) {
					int m = controlState;
					int next = m + 26;
					if (next != 71) {
						if (next != 204) {
							if (next != 343) {
								if (next != 497) {
									continue;
								}
							} else {
								controlState = (m % 43 ^ 0x53f) >> 71;
							}
							do {
								int shifted = controlState >> 106;
								if ((controlCount ^ 0x4c0) != 0) {
									while (true) {
										int r = controlCount;
										int probe = r + 104;
										if (probe != 38) {
											if (probe != 229) {
												if (probe != 320) {
													continue;
												}
												controlCount = r % 82 ^ 0x5b5;
												break;
											}
											while (true) {
												controlCount = controlCount % 23 >> 46;
											}
										}
										while (true) {
											controlCount = controlCount * 58 ^ 0x1b96;
										}
									}
								}
								controlState = (shifted >> 95) % 87;
							} while (controlCount > 1215);

							while (true) {
								int r = controlCount;
								int probe = r + 91;
								if (probe != 91) {
									if (probe != 227) {
										continue;
									}
								} else {
									controlCount = (r * 126 ^ 0x13ca) + r;
								}
								controlCount = (controlCount ^ 0xf63) * 4508;
							}
						}
						controlState = m + m ^ 0x1233;
						if (controlCount <= 1215) {
							break;
						}
					}
					do {
						controlState = controlState >> 81 >> 48;
					} while (controlCount > 1215);
					break;
				}

				while (true) {
					int r = controlCount;
					int next = r + 52;
					if (next != 43) {
						if (next != 216) {
							if (next != 395) {
								continue;
							}
							while (true) {
								controlCount *= 588;
							}
						}
					} else {
						controlCount = (r ^ 0x9e5) % 120 >> 49;
					}
					while (true) {
						controlCount = controlCount * 4 % 89 ^ 0x8f0;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Calcula el digest del arreglo de bytes.
	 */
	static byte[] digest(byte[] data) {
		// Null or empty input returns null instead of the hash of zero bytes.
		if ((data == null) || (data.length == 0)) {
			return null;
		}
		MessageDigest md = sharedDigest;
		if (md == null) {
			return null;
		}
		// Locking on the shared instance keeps update, digest and reset from interleaving between
		// threads, since one MessageDigest holds running state.
		synchronized (md) {
			md.update(data);
			byte[] out = md.digest();
			// Clears any state so the next caller starts from a fresh hash, independent of earlier
			// input.
			md.reset();
			return out;
		}
	}

	/**
	 * Convierte una cadena hexadecimal en bytes; un caracter final sin pareja se ignora.
	 */
	static byte[] hexToBytes(String hexString) {
		// With the initial controlState, null and "" return null here, so a list element of ""
		// yields a null row.
		if (isNullOrEmpty(hexString)) return null;

		// Integer division drops an odd trailing character: "abc" gives byteCount 1 and converts
		// only "ab".
		int byteCount = hexString.length() / 2;
		byte[] bytes = new byte[byteCount];
		for (int i = 0; i < byteCount; i++) {
			int start = i * 2;
			try {
				// Two characters are parsed in base 16 and narrowed to a byte, so "ff" gives 255
				// and is stored as -1.
				bytes[i] = (byte) Integer.parseInt(hexString.substring(start, start + 2), 16);
			} catch (NumberFormatException e) {
				// A pair that is not valid base-16 text, such as "zz", aborts the whole conversion
				// and returns null rather than a partial array.
				AppLogger.LogStub.error(hexErrorMessage.intern(), hexString);
				return null;
			}
		}
		return bytes;
	}
}
