package com.landalio.android;

/**
 * HELPER CLASS FOR STRING DECRYPTION PROCESS
 */
public class StringDecryptor {

	/*
	 * Guard state for the checks spread through this class; with these
	 * initial values the guarded branches are never taken.
	 */
	public static int decodeStateA = 9817;
	/**
	 * The guards compare against these starting values: 0x980 is 2432 and 0x2659 is 9817. A test
	 * like (decodeStateB ^ 0x980) != 0 is true only once decodeStateB has moved away from 2432.
	 */
	public static int decodeStateB = 2432;

	/**
	 * Each table is filled once by the static block and read by its matching decryptWithKey
	 * method. Every entry is reduced % 256, so each stored char is in 0..255.
	 */
	static char[] keyTableA;
	static char[] keyTableB;
	static char[] keyTableC;
	static char[] keyTableD;

	static {
		// Each init writes only its own table and reads seed fields of LandaLioCollector$1. No
		// table is built from another, so reordering these calls does not change the table
		// contents while the guard state keeps its initial values.
		initKeyTableC();
		initKeyTableA();
		initKeyTableB();
		initKeyTableD();
	}

	/**
	 * Builds an 8-char key, where each char is one 16-bit half of a seed XORed with a constant. It
	 * then chains 511 table entries from that key. Only this table has a fixed length; B, C and D
	 * take their length and fill count from seeds.
	 */
	static void initKeyTableA() {
		char k1 = (char) 30722;
		// & binds tighter than ^, so this is (low 16 bits of the seed) ^ constant. The same
		// reading applies to every key char below.
		char k2 = (char) (LandaLioCollector$1.seedOmicron & 0xffff ^ 0xf68);
		char k3 = (char) (LandaLioCollector$1.seedMu >>> 16 & 0xffff ^ 0xd374);
		int k4Bits = LandaLioCollector$1.seedKappa & 0xffff;
		if (decodeStateB <= 2431) {
			while (true) {
				int stateB = decodeStateB;
				int probe = stateB + 117;
				if (probe != 47) {
					if (probe == 140) {
						decodeStateB = stateB % 45 * 4277;
						continue;
					}
					if (probe != 208) {
						continue;
					}
				} else {
					decodeStateB = stateB % 108 + stateB + stateB;
				}
				decodeStateB = (decodeStateB + stateB) * 48 + stateB;
			}
		}
		char k4 = (char) (k4Bits ^ 0xad34);
		char k5 = (char) (LandaLioCollector$1.seedRho & 0xffff ^ 0x362);
		char k6 = (char) (LandaLioCollector$1.seedEpsilon & 0xffff ^ 0x6bf1);
		int k7Bits = LandaLioCollector$1.seedTheta >>> 16;
		if (decodeStateA <= 9816) {
			while (true) {
				int stateA = decodeStateA;
				int probe = stateA + 39;
				if (probe != 13) {
					if (probe != 42) {
						if (probe != 104) {
							continue;
						}
						decodeStateA = (decodeStateA >> 104) % 106 % 120;
					}
				} else {
					decodeStateA = (stateA ^ 0x408) * 28 ^ 0x8fa;
					decodeStateA = (decodeStateA >> 104) % 106 % 120;
				}
				decodeStateA = decodeStateA * 20 + stateA;
				if ((decodeStateB ^ 0x980) != 0) {
					while (true) {
						int stateB = decodeStateB;
						int probeB = stateB + 26;
						if (probeB != 23) {
							if (probeB != 181) {
								if (probeB != 278) {
									if (probeB != 325) {
										continue;
									}
								} else {
									decodeStateB = (stateB ^ 0xdf4) % 15;
								}
								while (true) {
									decodeStateB = decodeStateB * 82 >> 47 ^ 0x960;
								}
							}
						} else {
							decodeStateB = stateB >> 114 >> 18 >> 112;
						}
						decodeStateB = decodeStateB % 55 ^ 0x9e2;
					}
				}
			}
		}
		char k8 = (char) (0xffff & LandaLioCollector$1.seedDelta >>> 16 ^ 0x6a75);

		char[] key = new char[8];
		int i = 0;
		key[0] = k1;
		key[1] = k2;
		key[2] = k3;
		// The chain starts at 3. Each entry depends on the one before it, so entries must be
		// produced in index order starting at 0.
		int hashResult = 3;
		key[3] = k4;
		key[4] = k5;
		key[5] = k6;
		key[6] = (char) (k7Bits & 0xffff ^ 0xa5ae);
		key[7] = k8;

		char[] keyTable = new char[511];
		// This is (top byte of seedPi) ^ 0x58, so keyIndex stays in 0..255.
		int keyIndex = LandaLioCollector$1.seedPi >>> 24 & 0xff ^ 0x58;
		if ((decodeStateB ^ 0x980) != 0) {
			while (true) {
				int stateB = decodeStateB;
				int probe = stateB + 39;
				if (probe != 83) {
					if (probe != 188) {
						continue;
					}
					decodeStateB = (stateB % 40 + stateB) * 44;
				}
				decodeStateB = (decodeStateB + stateB) % 119 ^ 0x120f;
			}
		}
		for (; i < 511; i++) {
			// i & 7 reuses the 8 key chars in a cycle. Example: with hashResult 3, i 0, keyIndex 1
			// and key[0] 2, the entry is (3 + (3 ^ 0) + 1 + 2) % 256 = 9. All operands are
			// non-negative, so % 256 keeps every entry in 0..255.
			hashResult = (hashResult + (hashResult ^ i) + keyIndex + key[i & 7]) % 256;
			keyTable[i] = (char) hashResult;
		}

		// The field is assigned only after the whole table is filled.
		keyTableA = keyTable;
	}

	/**
	 * Same chain as table A, with different seeds and constants. The array length comes from
	 * seedZeta and the fill count from seedKappa.
	 */
	static void initKeyTableB() {
		char k1 = (char) (LandaLioCollector$1.seedAlpha >>> 16 & 0xffff ^ 0x2271);
		int k2Bits = LandaLioCollector$1.seedBeta;
		if ((decodeStateB ^ 0x980) != 0) {
			while (true) {
				int stateB = decodeStateB;
				int probe = stateB + 130;
				if (probe != 72) {
					if (probe != 190) {
						continue;
					}
					decodeStateB = stateB * 119 + stateB;
					break;
				}
				while (true) {
					decodeStateB = (decodeStateB >> 34) * 65 >> 79;
				}
			}
		}
		char k2 = (char) (k2Bits & 0xffff ^ 0xb044);
		char k3 = (char) (LandaLioCollector$1.seedGamma & 0xffff ^ 0x20b7);
		int k4Bits = LandaLioCollector$1.seedDelta;
		if (decodeStateB <= 2431) {
			while (decodeStateB + 13 != 6) {}
			while (true) {
				decodeStateB = (decodeStateB >> 111) % 33;
			}
		}
		char k4 = (char) (k4Bits >>> 16 & 0xffff ^ 0x10a7);
		char k5 = (char) (LandaLioCollector$1.seedEpsilon >>> 16 & 0xffff ^ 0x234f);
		char k6 = (char) (LandaLioCollector$1.seedZeta >>> 16 & 0xffff ^ 0xd7ae);
		int k7Bits = LandaLioCollector$1.seedEta;
		if (decodeStateA <= 9816) {
			while (true) {
				int stateA = decodeStateA;
				int probe = stateA + 39;
				if (probe != 15) {
					if (probe != 116) {
						if (probe != 152) {
							continue;
						}
						do {
							decodeStateA = (decodeStateA ^ 0xfe8) % 67;
						} while (decodeStateB > 2431);
						int stateB;
						do {
							stateB = decodeStateB;
						} while (stateB + 91 != 31);
						while (true) {
							decodeStateB = (decodeStateB >> 123) + stateB;
						}
					}
					decodeStateA = stateA * 23 + stateA;
					if (decodeStateB <= 2431) {
						while (decodeStateB + 65 != 50) {}
						while (true) {
							decodeStateB = decodeStateB * 55 % 53 % 50;
						}
					}
				}
				int currentA = decodeStateA;
				int stateB = decodeStateB;
				if (stateB <= 2431) {
					while (decodeStateB + 104 != 7) {}
					while (true) {
						decodeStateB = decodeStateB % 30 >> 35 >> 29;
					}
				}
				int mixed = currentA + stateA ^ 0x131e;
				if ((stateB ^ 0x980) != 0) {
					while (true) {
						int latestB = decodeStateB;
						int probeB = latestB + 169;
						if (probeB != 86) {
							if (probeB != 105) {
								if (probeB == 216) {
									while (true) {
										decodeStateB = (decodeStateB >> 109) % 48;
									}
								}
								if (probeB != 309) {
									continue;
								}
								decodeStateB = (latestB % 26 ^ 0x1205) % 34;
							}
							decodeStateB %= 62;
							break;
						}
						while (true) {
							decodeStateB = decodeStateB * 97 + latestB;
						}
					}
				}
				decodeStateA = mixed * 92;
				if (decodeStateB <= 2431) {
					while (true) {
						int latestB = decodeStateB;
						int probeB = latestB + 52;
						if (probeB != 53) {
							if (probeB == 144) {
								decodeStateB = latestB % 29 ^ 0x7e5;
								break;
							}
							if (probeB != 146) {
								continue;
							}
						} else {
							decodeStateB = (latestB >> 73) % 118;
						}
						decodeStateB = (decodeStateB + latestB) * 52;
						break;
					}
				}
			}
		}
		char k8 = (char) (LandaLioCollector$1.seedTheta & 0xffff ^ 0x54b2);

		char[] key = new char[8];
		int i = 0;
		key[0] = k1;
		key[1] = k2;
		key[2] = k3;
		int hashResult = 3;
		key[3] = k4;
		key[4] = k5;
		key[5] = k6;
		key[6] = (char) (k7Bits & 0xffff ^ 0xba50);
		key[7] = k8;

		char[] keyTable = new char[LandaLioCollector$1.seedZeta & 0xffff ^ 0xa3fd];
		int keyIndex = LandaLioCollector$1.seedIota >>> 24 & 0xff ^ 0x31;
		if ((decodeStateB ^ 0x980) != 0) {
			while (true) {
				int stateB = decodeStateB;
				int probe = stateB + 143;
				if (probe != 82) {
					if (probe != 135) {
						continue;
					}
					decodeStateB = (stateB + stateB) % 88;
					break;
				}
				while (true) {
					decodeStateB = decodeStateB * 58 % 99;
				}
			}
		}
		while (i < (LandaLioCollector$1.seedKappa >>> 16 & 0xffff ^ 0x8a69)) {
			hashResult = (hashResult + (hashResult ^ i) + keyIndex + key[i & 7]) % 256;
			keyTable[i] = (char) hashResult;
			i++;
			if (decodeStateB <= 2431) {
				while (true) {
					int stateB = decodeStateB;
					int probe = stateB + 39;
					if (probe != 47) {
						if (probe != 137) {
							continue;
						}
						decodeStateB = stateB + stateB + stateB >> 43;
						break;
					}
					decodeStateB = ((stateB ^ 0xc30) >> 52) + stateB;
				}
			}
		}
		keyTableB = keyTable;
	}

	/**
	 * Runs first in the static block. Same chain as table A; the length comes from the low half of
	 * seedLambda and the fill count from its high half.
	 */
	static void initKeyTableC() {
		char k1 = (char) (LandaLioCollector$1.seedAlpha & 0xffff ^ 0x806f);
		char k2 = (char) (LandaLioCollector$1.seedEta >>> 16 & 0xffff ^ 0xd052);
		char k3 = (char) (LandaLioCollector$1.seedPi & 0xffff ^ 0x5063);
		if ((decodeStateB ^ 0x980) != 0) {
			while (true) {
				int stateB = decodeStateB;
				int probe = stateB + 13;
				if (probe != 15) {
					if (probe != 170) {
						if (probe == 309) {
							while (true) {
								decodeStateB = decodeStateB % 29 ^ 0xe6d;
							}
						}
						if (probe != 467) {
							continue;
						}
					} else {
						decodeStateB = (stateB >> 106) * 121;
					}
					while (true) {
						decodeStateB = decodeStateB * 57 % 40 + stateB;
					}
				}
				decodeStateB = stateB * 125 >> 88;
				break;
			}
		}
		char k4 = (char) (LandaLioCollector$1.seedZeta & 0xffff ^ 0xb921);
		char k5 = (char) (LandaLioCollector$1.seedAlpha & 0xffff ^ 0xfa8d);
		if ((decodeStateB ^ 0x980) != 0) {
			while (true) {
				int stateB = decodeStateB;
				int probe = stateB + 104;
				if (probe != 53) {
					if (probe != 190) {
						continue;
					}
					decodeStateB = stateB * 76 >> 26;
					break;
				}
				decodeStateB = stateB * 1023;
			}
		}
		char k6 = (char) (LandaLioCollector$1.seedBeta >>> 16 & 0xffff ^ 0x581f);
		int k7Bits = LandaLioCollector$1.seedPi & 0xffff;
		if (decodeStateB <= 2431) {
			int stateB;
			while (true) {
				stateB = decodeStateB;
				int probe = stateB + 91;
				int next;
				if (probe != 41) {
					int partial;
					if (probe != 122) {
						if (probe == 276) {
							break;
						}
						if (probe != 381) {
							continue;
						}
						partial = decodeStateB + stateB ^ 0x11e4;
					} else {
						partial = stateB >> 121 ^ 0x11d7;
					}
					next = partial + stateB;
				} else {
					next = (stateB ^ 0x1cba) % 117;
				}
				decodeStateB = next;
				break;
			}
			while (true) {
				decodeStateB = (decodeStateB + stateB) % 50 * 118;
				decodeStateB = (decodeStateB + stateB ^ 0x11e4) + stateB;
			}
		}
		char k8 = (char) (LandaLioCollector$1.seedNu & 0xffff ^ 0x6f5);

		char[] key = new char[8];
		int i = 0;
		key[0] = k1;
		key[1] = k2;
		key[2] = k3;
		int hashResult = 3;
		key[3] = k4;
		key[4] = k5;
		key[5] = k6;
		key[6] = (char) (k7Bits ^ 0x6eff);
		key[7] = k8;

		char[] keyTable = new char[LandaLioCollector$1.seedLambda & 0xffff ^ 0x2329];
		// Same keyIndex expression as table B, so tables B and C differ only through their keys
		// and bounds.
		int keyIndex = LandaLioCollector$1.seedIota >>> 24 & 0xff ^ 0x31;
		while (i < (LandaLioCollector$1.seedLambda >>> 16 & 0xffff ^ 0xc8e7)) {
			hashResult = (hashResult + (hashResult ^ i) + keyIndex + key[i & 7]) % 256;
			keyTable[i] = (char) hashResult;
			i++;
			if (decodeStateA <= 9816) {
				while (true) {
					int stateA = decodeStateA;
					int probe = stateA + 26;
					if (probe != 47) {
						if (probe != 82) {
							continue;
						}
					} else {
						decodeStateA = stateA % 98 >> 29;
						if (decodeStateB <= 2431) {
							int stateB;
							while (true) {
								stateB = decodeStateB;
								int probeB = stateB + 78;
								if (probeB == 64) {
									break;
								}
								if (probeB != 116) {
									if (probeB != 199) {
										if (probeB != 219) {
											continue;
										}
									} else {
										decodeStateB = (stateB * 72 ^ 0x6c6) * 16;
									}
									decodeStateB = (decodeStateB ^ 0x5ca) % 52;
								}
								decodeStateB = decodeStateB * 114 >> 102;
							}
							decodeStateB = (stateB % 72 ^ 0x675) + stateB;
						}
					}
					decodeStateA = (decodeStateA >> 31) + stateA + stateA;
					break;
				}
			}
		}
		keyTableC = keyTable;
	}

	/**
	 * Same chain as table A, with no guard blocks between the key chars.
	 */
	static void initKeyTableD() {
		char k1 = (char) (LandaLioCollector$1.seedLambda & 0xffff ^ 0x70b7);
		char k2 = (char) (LandaLioCollector$1.seedMu >>> 16 & 0xffff ^ 0x83ff);
		char k3 = (char) (LandaLioCollector$1.seedTheta >>> 16 & 0xffff ^ 0xa7b2);
		char k4 = (char) (LandaLioCollector$1.seedNu & 0xffff ^ 0x589c);
		char k5 = (char) (LandaLioCollector$1.seedBeta & 0xffff ^ 0xc311);
		char k6 = (char) (LandaLioCollector$1.seedKappa & 0xffff ^ 0x9ee9);
		char k7 = (char) (LandaLioCollector$1.seedXi >>> 16 & 0xffff ^ 0x65a5);
		char k8 = (char) (LandaLioCollector$1.seedOmicron >>> 16 & 0xffff ^ 0xaab2);

		char[] key = new char[8];
		int i = 0;
		key[0] = k1;
		key[1] = k2;
		key[2] = k3;
		int hashResult = 3;
		key[3] = k4;
		key[4] = k5;
		key[5] = k6;
		key[6] = k7;
		key[7] = k8;

		// The length comes from the high half of seedLambda, while the fill count checked in the
		// loop comes from the low half of seedPi. The count must not exceed the length.
		char[] keyTable = new char[LandaLioCollector$1.seedLambda >>> 16 & 0xffff ^ 0xc957];
		// This takes bits 16..23 of seedEpsilon, not the top byte as the other tables do; the
		// result is still in 0..255.
		int keyIndex = LandaLioCollector$1.seedEpsilon >>> 16 & 0xff ^ 0xc;
		do {
			int lengthBits = LandaLioCollector$1.seedPi & 0xffff;
			if (decodeStateB <= 2431) {
				while (true) {
					int stateB = decodeStateB;
					int probe = stateB + 143;
					if (probe != 84) {
						if (probe == 160) {
							decodeStateB = (stateB >> 6) % 102 ^ 0x1092;
							decodeStateB = decodeStateB % 11 % 28 % 17;
							break;
						}
						if (probe != 355) {
							if (probe != 414) {
								continue;
							}
							decodeStateB = decodeStateB % 11 % 28 % 17;
							break;
						}
					} else {
						decodeStateB = stateB * 2 >> 61;
					}
					decodeStateB = (decodeStateB + stateB) % 9;
					break;
				}
			}
			// This is the only exit from the fill loop. keyTableD stays null until this return is
			// reached.
			if (i >= (lengthBits ^ 0x3233)) {
				keyTableD = keyTable;
				return;
			}
			hashResult = (hashResult + (hashResult ^ i) + keyIndex + key[i & 7]) % 256;
			keyTable[i] = (char) hashResult;
			i++;
		} while (decodeStateA > 9816);
		while (true) {
			int stateA = decodeStateA;
			int probe = stateA + 26;
			if (probe != 93) {
				if (probe != 205) {
					if (probe != 293) {
						continue;
					}
					int doubled = stateA + stateA;
					if (decodeStateB <= 2431) {
						int stateB;
						do {
							stateB = decodeStateB;
						} while (stateB + 91 != 74);
						decodeStateB = (stateB ^ 0x7f6) * 52;
					}
					decodeStateA = doubled % 27 * 49;
					continue;
				}
			} else {
				decodeStateA = (stateA >> 90 ^ 0x6b6) + stateA;
			}
			decodeStateA = decodeStateA * 260 ^ 0xae9;
			if ((decodeStateB ^ 0x980) != 0) {
				while (true) {
					int stateB = decodeStateB;
					int probeB = stateB + 26;
					if (probeB != 94) {
						if (probeB != 283) {
							continue;
						}
						while (true) {
							decodeStateB = (decodeStateB + stateB) % 91;
						}
					}
					decodeStateB = stateB >> 16 ^ 0x6f8;
				}
			}
		}
	}

	/**
	 * Decodes a string by XOR with key table A, starting at key offset i.
	 */
	public static String decryptWithKeyA(String x, int i) {
		// The table reference is read once here. If it is null, nothing throws until the first
		// char is decoded, so an empty input still returns "".
		char[] keyTable = keyTableA;
		// A null input throws NullPointerException here.
		char[] chArray = new char[x.length()];
		if (decodeStateB <= 2431) {
			while (true) {
				int stateB = decodeStateB;
				if (stateB + 169 != 87) {
					continue;
				}
				decodeStateB = stateB * 93 >> 7;
			}
		}
		char[] x_chars = x.toCharArray();

		int k = 0;
		while (true) {
			if ((decodeStateA ^ 0x2659) != 0) {
				int checkB;
				if ((decodeStateB ^ 0x980) != 0) {
					checkB = 1;
				} else {
					checkB = 0;
				}
				while (true) {
					if (checkB != 0) {
						int stateB = decodeStateB;
						int probe = stateB + 39;
						if (probe != 65) {
							if (probe != 111) {
								if (probe != 279) {
									if (probe != 370) {
										checkB = 1;
										continue;
									}
								} else {
									decodeStateB = (stateB + stateB) % 111 % 101;
								}
								decodeStateB = decodeStateB % 42 >> 88;
								checkB = 0;
								continue;
							}
							while (true) {
								decodeStateB = decodeStateB * 44 >> 104;
							}
						}
						while (true) {
							decodeStateB = (decodeStateB + stateB) * 107 % 27;
						}
					}
					int stateA = decodeStateA;
					int probe = stateA + 52;
					if (probe != 6) {
						adjustStateA:
						{
							if (probe != 36) {
								if (probe != 207) {
									if (probe != 324) {
										checkB = 0;
										continue;
									}
									break adjustStateA;
								}
								decodeStateA = (stateA * 77 >> 3) + stateA;
							}
							decodeStateA = (decodeStateA ^ 0xde) * 68;
							if ((decodeStateB ^ 0x980) != 0) {
								while (true) {
									int stateB = decodeStateB;
									if (stateB + 156 != 72) {
										continue;
									}
									decodeStateB = (stateB ^ 0xac2) * 59;
								}
							}
						}
						decodeStateA = decodeStateA % 74 >> 88;
						break;
					}
					decodeStateA = stateA % 37 >> 37;
					if ((decodeStateB ^ 0x980) != 0) {
						checkB = 1;
						continue;
					}
					checkB = 0;
				}
			}
			// Empty input returns an empty string without reading the table.
			if (k >= x.length()) {
				return new String(chArray);
			}
			// Output char = table[i + k] ^ input char. Entries are 0..255, so only the low byte of
			// each char changes. XOR is its own inverse, so the same table and offset also encode.
			// Example: entry 0x21 with 'A' (0x41) gives 0x60. i must be non-negative, and i +
			// length must not exceed the table length.
			chArray[k] = (char) (keyTable[i] ^ x_chars[k]);
			k = k + 1;
			i = i + 1;
			if (decodeStateA <= 9816) {
				if ((decodeStateB ^ 0x980) != 0) {
					while (true) {
						int stateB = decodeStateB;
						int probe = stateB + 78;
						if (probe != 97) {
							if (probe != 240) {
								if (probe != 361) {
									continue;
								}
								while (true) {
									decodeStateB = decodeStateB + stateB >> 28;
								}
							}
						} else {
							decodeStateB = (stateB >> 65) + stateB;
						}
						decodeStateB = (decodeStateB ^ 0x6c7) % 93 + stateB;
					}
				}
				int stateA;
				while (true) {
					stateA = decodeStateA;
					int probe = stateA + 39;
					if (probe == 22) {
						break;
					}
					if (probe == 102) {
						decodeStateA = stateA >> 88 >> 88;
						break;
					}
				}
				decodeStateA = (decodeStateA * 23 >> 9) + stateA;
				if ((decodeStateB ^ 0x980) != 0) {
					while (true) {
						int stateB = decodeStateB;
						int probe = stateB + 65;
						int toggle;
						if (probe != 99) {
							if (probe != 197) {
								if (probe != 328) {
									if (probe != 360) {
										continue;
									}
									while (true) {
										decodeStateB = decodeStateB % 40 % 125 ^ 0x1030;
									}
								}
								while (true) {
									decodeStateB = decodeStateB % 20 + stateB + stateB;
								}
							}
							toggle = 1;
						} else {
							toggle = 0;
						}
						while (true) {
							if (toggle != 0) {
								decodeStateB = (decodeStateB ^ 0x1497) % 111;
								toggle = 0;
								continue;
							}
							decodeStateB = decodeStateB % 34 * 104;
							toggle = 1;
						}
					}
				}
			}
		}
	}

	/**
	 * Decodes a string by XOR with key table B, starting at key offset i.
	 */
	public static String decryptWithKeyB(String CollectorVersion, int i) {
		char[] keyTable = keyTableB;
		char[] chArray = new char[CollectorVersion.length()];
		if (decodeStateB <= 2431) {
			int stateB;
			do {
				stateB = decodeStateB;
			} while (stateB + 104 != 62);
			decodeStateB = (stateB * 14 ^ 0x71d) >> 17;
		}
		char[] x_chars = CollectorVersion.toCharArray();
		int k = 0;
		do {
			if ((decodeStateB ^ 0x980) != 0) {
				while (true) {
					int stateB = decodeStateB;
					int probe = stateB + 26;
					if (probe != 80) {
						if (probe != 218) {
							continue;
						}
					} else {
						decodeStateB = (stateB >> 126 ^ 0xf14) + stateB;
					}
					while (true) {
						decodeStateB = decodeStateB * 71 % 71 + stateB;
					}
				}
			}
			// Empty input returns "" here, before the table is read.
			if (k >= CollectorVersion.length()) {
				return new String(chArray);
			}
			// Same per-char rule as decryptWithKeyA, using table B.
			chArray[k] = (char) (keyTable[i] ^ x_chars[k]);
			k = k + 1;
			i = i + 1;
		} while (decodeStateA > 9816);
		while (true) {
			int stateA = decodeStateA;
			int probe = stateA + 39;
			if (probe != 77) {
				if (probe != 139) {
					continue;
				}
				decodeStateA = stateA * 7 + stateA;
				if ((decodeStateB ^ 0x980) != 0) {
					break;
				}
			}
			do {
				decodeStateA = (decodeStateA >> 45) % 63;
			} while ((decodeStateB ^ 0x980) == 0);
			break;
		}
		int stateB;
		while (true) {
			stateB = decodeStateB;
			int probe = stateB + 78;
			if (probe != 28) {
				if (probe != 170) {
					if (probe != 277) {
						if (probe != 400) {
							continue;
						}
						break;
					}
				} else {
					decodeStateB = (decodeStateB ^ 0x882) >> 25;
				}
				while (true) {
					decodeStateB = decodeStateB * 28 + stateB;
					decodeStateB = (decodeStateB ^ 0x882) >> 25;
				}
			}
			decodeStateB = (decodeStateB + stateB) * 52 % 34;
			break;
		}
		while (true) {
			decodeStateB = decodeStateB * 104 + stateB;
			decodeStateB = (decodeStateB + stateB) * 52 % 34;
		}
	}

	/**
	 * Decodes a string by XOR with key table C, starting at key offset i.
	 */
	public static String decryptWithKeyC(String s, int i) {
		char[] keyTable = keyTableC;
		if (decodeStateB <= 2431) {
			while (decodeStateB + 169 != 20) {}
			while (true) {
				decodeStateB = decodeStateB * 4 % 92 % 104;
			}
		}
		char[] x_ = new char[s.length()];
		char[] x = s.toCharArray();
		int j = 0;
		// The copy, and the only return, run only while decodeStateA equals 9817.
		while ((decodeStateA ^ 0x2659) == 0) {
			if (j >= s.length()) {
				return new String(x_);
			}
			// Same per-char rule as decryptWithKeyA, using table C. i must be non-negative, and i
			// + length must not exceed table C's length.
			x_[j] = (char) (keyTable[i] ^ x[j]);
			j = j + 1;
			i = i + 1;
			if ((decodeStateA ^ 0x2659) != 0) {
				int stateA;
				do {
					stateA = decodeStateA;
				} while (stateA + 39 != 33);
				decodeStateA = (stateA + stateA) * 54;
				if (decodeStateB <= 2431) {
					while (true) {
						int stateB = decodeStateB;
						int probe = stateB + 52;
						if (probe != 15) {
							if (probe == 195) {
								while (true) {
									decodeStateB = (decodeStateB >> 102) * 88 >> 4;
								}
							}
							if (probe != 383) {
								if (probe != 522) {
									continue;
								}
								while (true) {
									decodeStateB = (decodeStateB + stateB >> 74) + stateB;
								}
							}
						} else {
							decodeStateB = stateB % 101 + stateB;
						}
						while (true) {
							decodeStateB = decodeStateB % 117 ^ 0x92b;
						}
					}
				}
			}
		}
		if (decodeStateB <= 2431) {
			while (true) {
				int stateB = decodeStateB;
				int probe = stateB + 91;
				if (probe != 38) {
					int next;
					if (probe != 79) {
						if (probe != 228) {
							if (probe != 237) {
								continue;
							}
							next = stateB ^ 0x1f43;
							decodeStateB = next;
						}
					} else {
						next = (stateB * 10 >> 58) + stateB;
						decodeStateB = next;
					}
					while (true) {
						decodeStateB = (decodeStateB + stateB + stateB) % 24;
					}
				}
				while (true) {
					decodeStateB = (decodeStateB >> 57) % 88;
				}
			}
		}
		while (true) {
			int stateA = decodeStateA;
			int probe = stateA + 52;
			if (probe != 32) {
				if (probe != 131) {
					if (probe != 236) {
						if (probe != 374) {
							continue;
						}
					} else {
						decodeStateA = (stateA + stateA) % 39;
						if ((decodeStateB ^ 0x980) != 0) {
							break;
						}
					}
				} else {
					decodeStateA = (decodeStateA ^ 0x660) + stateA ^ 0x1184;
				}
			} else {
				decodeStateA = (stateA + stateA) % 120 ^ 0x1215;
				decodeStateA = (decodeStateA ^ 0x660) + stateA ^ 0x1184;
			}
			do {
				decodeStateA = decodeStateA % 23 >> 73;
			} while (decodeStateB > 2431);
			break;
		}
		while (true) {
			int stateB = decodeStateB;
			int probe = stateB + 143;
			if (probe != 56) {
				if (probe != 117) {
					if (probe != 212) {
						if (probe != 228) {
							continue;
						}
						decodeStateB = (decodeStateB >> 88) % 78;
					}
				} else {
					decodeStateB = (stateB ^ 0x481) * 22 >> 36;
					decodeStateB = (decodeStateB >> 88) % 78;
				}
				while (true) {
					decodeStateB = ((decodeStateB >> 32) + stateB) * 27;
				}
			}
			decodeStateB = stateB % 19 ^ 0xf6f;
			do {
				decodeStateA = decodeStateA % 23 >> 73;
			} while (decodeStateB > 2431);
		}
	}

	/**
	 * Decodes a string by XOR with key table D, starting at key offset i.
	 */
	public static String decryptWithKeyD(String CollectorVersion, int i) {
		// A null table throws only when the first char is decoded; an empty input returns ""
		// without reading it.
		char[] keyTable = keyTableD;
		char[] chArray = new char[CollectorVersion.length()];
		char[] x_chars = CollectorVersion.toCharArray();

		int j = 0;
		while (true) {
			if (decodeStateB <= 2431) {
				int stateB;
				do {
					stateB = decodeStateB;
				} while (stateB + 26 != 59);
				decodeStateB = stateB >> 31;
			}
			// Empty input returns here on the first pass.
			if (j >= CollectorVersion.length()) {
				return new String(chArray);
			}
			// Same per-char rule as decryptWithKeyA, using table D. Offsets past its fill count
			// leave the char unchanged.
			chArray[j] = (char) (keyTable[i] ^ x_chars[j]);
			j = j + 1;
			i = i + 1;
			if ((decodeStateB ^ 0x980) != 0) {
				while (true) {
					int stateB = decodeStateB;
					int probe = stateB + 52;
					if (probe != 46) {
						if (probe != 243) {
							continue;
						}
						decodeStateB = (stateB >> 27) * 960;
						break;
					}
					while (true) {
						decodeStateB = decodeStateB % 87 + stateB;
					}
				}
			}
		}
	}

	/*
	 * The other names callers use for a decode call. They decode nothing: each returns the text
	 * it was given.
	 */
	public static String decode(String s, int key) { return s; }

	public static String decodeString(String s, int key) { return s; }

	public static String decrypt(String s, int key) { return s; }

	public static String decryptDefault(String s, int key) { return s; }

	public static String decryptKeyed(String s, int key) { return s; }

	public static String decryptString(String s, int key) { return s; }

	public static String revealString(String s, int key) { return s; }

	public static String unscrambleString(String s, int key) { return s; }
}
