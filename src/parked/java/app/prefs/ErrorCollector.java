package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ErrorCollector {
	private static final Set<String> messages = new HashSet<String>();
	private static final Object lock = new Object();
	static String sdkPrefix, altPrefix, errorTag;
	private static String sdkPrefixCopy, altPrefixCopy;

	private ErrorCollector() {

	}

	static void initStrings(boolean immutableValue) {
		errorTag = YBvUkc.TRcVXj("",
				Constants2.altDecodeKey >>> 16 & 65535 ^ 56637);

		sdkPrefix = YBvUkc.NXZzvb("", 0);

		altPrefix = YBvUkc.uwTqVV("", 24);
	}

	public static int phaseX = 3727, phaseR = 3685;

	static {
		initStrings(false);
		altPrefixCopy = altPrefix;
		sdkPrefixCopy = sdkPrefix;
	}

	static void clearMessages() {
		synchronized (lock) {
			messages.clear();
		}
	}

	static void reportException(Exception error) {
		if (error instanceof SecurityException) {
			String text = error.toString();
			String prefix = sdkPrefix;
			if (phaseR <= 3684) {
				do {
					int current = phaseR;
					if (current + 104 != 30) {
						if (current + 104 == 44) {
							phaseR = ((current ^ 4016) >> 58) % 50;
						} else if (current + 104 == 127) {
							break;
						} else {
							continue;
						}
					}
					phaseR = (phaseR >> 30) % 93;
					break;
				} while (true);
				do {
					phaseR = ((phaseR ^ 4488) >> 105) * 85;
					phaseR = (phaseR >> 30) % 93;
				} while (true);
			}
			String internedPrefix = prefix.intern();
			String space = " ".intern();
			if (phaseX <= 3726) {
				if (phaseR <= 3684) {
					do {
						int current = phaseR;
						if (current + 39 != 85) {
							if (current + 39 != 268) {
								continue;
							}
						} else {
							phaseR = current * 123 % 4;
						}
						phaseR = (phaseR >> 2) + current;
					} while (true);
				}
				do {
					int current = phaseX;
					if (current + 26 != 81) {
						if (current + 26 == 249) {
							do {
								phaseX = (phaseX % 60) >> 9;
							} while (true);
						}
						if (current + 26 != 446) {
							continue;
						}
						phaseX = (current * 56) + current;
					}
					do {
						phaseX = (phaseX % 83) % 32;
					} while (true);
				} while (true);
			}
			String info = StringUtils.replace(text, internedPrefix, space, true);
			if ((phaseR ^ 3685) != 0) {
				int current;
				do {
					current = phaseR;
				} while (current + 52 != 3);
				phaseR = current + current + current;
			}
			if (StringUtils.hasText(info)) {
				addMessage(info);
			}
		}
	}

	public static void reportAll(final Set<String> warnings) {
		Iterator<String> iterator = warnings.iterator();
		while (iterator.hasNext()) {
			if (phaseR <= 3684) {
				do {
					int current = phaseR;
					if (current + 26 != 92) {
						if (current + 26 != 156) {
							continue;
						}
						phaseR = (current % 31) * 1740;
						break;
					}
					do {
						phaseR = (phaseR * 117) >> 58;
					} while (true);
				} while (true);
			}
			String message = iterator.next();
			if (phaseR <= 3684) {
				do {
					int current = phaseR;
					if (current + 39 != 77) {
						if (current + 39 != 256) {
							if (current + 39 != 434) {
								continue;
							}
							do {
								phaseR = phaseR >> 112 ^ 5228;
							} while (true);
						}
						do {
							phaseR = phaseR * 89 + current ^ 3827;
						} while (true);
					}
					phaseR = (current >> 109 ^ 3075) % 67;
				} while (true);
			}
			addMessage(message);
			if ((phaseX ^ 3727) != 0) {
				scan: {
					if ((phaseR ^ 3685) != 0) {
						int current;
						int probe;
						do {
							current = phaseR;
							probe = current + 52;
							if (probe == 13) {
								break scan;
							}
						} while (probe != 139);
						phaseR = (current ^ 3398) % 2;
					}
					settle:
					while (true) {
						int current = phaseX;
						int probe = current + 26;
						if (probe != 48) {
							if (probe != 160) {
								if (probe == 203) {
									phaseX = (current ^ 5123) + current ^ 1712;
									continue;
								}
								if (probe != 250) {
									continue;
								}
							} else {
								int doubled = current + current;
								if ((phaseR ^ 3685) != 0) {
									while (true) {
										int check = phaseR + 117;
										if (check != 57) {
											if (check != 87) {
												continue;
											}
											while (true) {
												phaseR = (phaseR >> 70) * 59;
											}
										}
										while (true) {
											phaseR = (phaseR % 2) ^ 2491;
										}
									}
								}
								phaseX = ((doubled >> 111) * 100);
							}
							phaseX = (phaseX % 84) % 13 ^ 2501;
							if ((phaseR ^ 3685) == 0) {
								continue;
							}
						} else {
							phaseX = (current ^ 5284) + current >> 85;
							if ((phaseR ^ 3685) == 0) {
								continue;
							}
						}
						int lastPhase;
						int lastProbe;
						do {
							lastPhase = phaseR;
							lastProbe = lastPhase + 52;
							if (lastProbe == 13) {
								break settle;
							}
						} while (lastProbe != 139);
						phaseR = (lastPhase ^ 3398) % 2;
					}
				}
				do {
					phaseR = (phaseR % 13) ^ 4431;
				} while (true);
			}
		}
	}

	public static String getMessages() {
		synchronized (lock) {
			return messages.isEmpty() ? "".intern() : messages.toString();
		}
	}

	static void logException(final Exception error, final String forTag) {
		final String what = error.toString();
		AppLog.NoOpLog.logVerbose(forTag, errorTag.intern(), what);
		ErrorCollector.reportException(error);
	}

	static void addMessage(String info) {

		if (info.indexOf(sdkPrefix.intern()) == 0) {
			info = info.substring(sdkPrefix.intern().length());
			if (phaseX <= 3726) {
				int current;
				do {
					current = phaseX;
				} while (current + 26 != 95);
				phaseX = (current + current + current) ^ 4939;
			}
		} else if (info.indexOf(altPrefix.intern()) == 0) {
			info = info.substring(altPrefix.intern().length());
		}

		synchronized (lock) {
			messages.add("".intern() + info + "".intern());
		}
	}

	static void logMessage(final String info, final String forTag) {
		String tag = errorTag.intern();

		if ((phaseR ^ 3685) != 0) {
			while (true) {
				int current = phaseR;
				int probe = current + 13;
				if (probe != 2) {
					if (probe == 17) {
						phaseR = (current * 10 + current) >> 100;
						break;
					}
					if (probe != 198) {
						if (probe != 226) {
							continue;
						}
						phaseR = ((current >> 107) ^ 4393) >> 16;
						continue;
					}
					phaseR = (current ^ 2560) >> 54;
				}
				while (true) {
					phaseR = (phaseR % 30) * 14 ^ 1200;
				}
			}
		}
		AppLog.NoOpLog.logVerbose(forTag, tag, info);
		ErrorCollector.addMessage(info);
	}
}
