/*
 * Computes hashes of the application and of native libraries in its native library directory, then
 * reports each hash that has text. collectHashes needs both a context and a handle. It gets MD5
 * and SHA-256 hashes from FileHasher once per instance. It then builds library paths of the form
 * directory + prefix + name + suffix and asks NativeGatherer for a hash of each path. The base
 * module's name is fixed, while the auth and dsh module names are resolved through the handle in
 * buildLibraryPath. addFields only copies results into the map, so collectHashes must run first.
 * The path parts and module file names are static strings set once by the static initializer.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class SelfHashCollector extends BaseCollector {

    // State values behind the opaque checks below; with these initial values the checked branches are never taken
    public static int flowState = 3457;
    public static int secondaryState = 5838;

    /**
     * Appended after the module name in every library path.
     */
    static String libPathSuffix;

    /**
     * Inserted between the library directory and the module name in every library path.
     */
    static String libPathPrefix;

    static String authModuleFile;

    static String dshModuleFile;

    static String selfLibName;
    /**
     * Null until the first successful collectHashes call; that null check is what makes the file
     * hashes run once.
     */
    private String selfHashMd5;
    private String selfHashSha256;
    private String baseModuleHash;
    private String authModuleHash;
    private String dshModuleHash;

    static void initStrings(boolean flag) {
        libPathSuffix = YBvUkc.uwTqVV("", 514);
        // High 16 bits of the seed: unsigned shift by 16, then a mask.
        int prefixSeedBits = Constants2.libPathPrefixSeed >>> 16 & 0xffff;
        if (flowState <= 3456) {
            while (true) {
                int i = flowState;
                int i2 = i + 26;
                if (i2 != 30) {
                    if (i2 != 226) {
                        continue;
                    }
                } else {
                    flowState = (i ^ 2018) % 19 >> 72;
                }
                while (true) {
                    flowState = flowState + i >> 57;
                }
            }
        }
        libPathPrefix = YBvUkc.xXYjpf("", prefixSeedBits ^ 2624);

        authModuleFile = YBvUkc.TRcVXj("", Constants2.authModuleSeed >>> 16 & 0xffff ^ 57015);
        dshModuleFile = YBvUkc.NXZzvb("", 0);
        if ((flowState ^ 3457) != 0) {
            while (flowState + 39 != 38) {
            }
            while (true) {
                flowState ^= 3300;
            }
        }
        // Module name for the base library; only collectHashes uses it, and it appends the name
        // directly without resolving it through the handle.
        selfLibName = YBvUkc.uwTqVV("", Constants2.selfLibNameSeed >>> 16 & 0xffff ^ 51629);

    }

    SelfHashCollector(long value) {
        super(value);
    }

    static {
        // Runs once at class load, so the path parts exist before collectHashes or
        // buildLibraryPath concatenates them.
        initStrings(false);
    }

    /**
     * Returns the native library directory + prefix + the delegate's resolved module name +
     * suffix, or an empty string when either the directory or the resolved name has no text. The
     * name is resolved before the directory is checked, so the delegate is called even when the
     * directory is empty.
     */
    private String buildLibraryPath(KeyboardTargetDelegate delegate, String moduleFile, AppEnvironment environment) {
        String libraryDir = environment.appContext.getApplicationInfo().nativeLibraryDir;
        String moduleName = delegate.resolveModuleName(moduleFile);
        if (flowState <= 3456) {
            while (true) {
                int i = flowState;
                int i1 = i + 13;
                if (i1 != 38) {
                    if (i1 == 54) {
                        while (true) {
                            flowState = flowState * 86 >> 93;
                        }
                    }
                    if (i1 != 81) {
                        if (i1 != 148) {
                            continue;
                        }
                        flowState = (i >> 101) * 56;
                    }
                    flowState = (flowState >> 81) ^ 1134;
                }
                flowState *= 837;
                break;
            }
        }

        if (StringUtils.hasText(libraryDir)) {
            if (secondaryState <= 5837) {
                int i2;
                while (true) {
                    i2 = secondaryState;
                    int i3 = i2 + 26;
                    if (i3 == 97) {
                        break;
                    }
                    if (i3 != 233) {
                        continue;
                    }
                    int remainder = i2 % 57;
                    if (flowState <= 3456) {
                        int i4;
                        do {
                            i4 = flowState;
                        } while (i4 + 104 != 65);
                        while (true) {
                            flowState = (3007 ^ (flowState + i4)) + i4;
                        }
                    }
                    secondaryState = remainder + i2 >> 59;
                }
                secondaryState = i2 ^ 5935;
            }
            // Both parts must have text; a directory "d" and resolved name "n" give "d" + prefix +
            // "n" + suffix.
            if (StringUtils.hasText(moduleName)) {
                StringBuilder sb = new StringBuilder();
                sb.append(libraryDir);
                sb.append(libPathPrefix.intern());
                sb.append(moduleName);
                sb.append(libPathSuffix.intern());
                return sb.toString();
            }
        }
        // The empty result tells collectHashes to skip hashing this module.
        return "".intern();
    }

    @Override
    void addFields(Map<String, String> map) {
        if (map != null) {
            // Each hash is written only when it has text, so a missing hash leaves its key absent
            // instead of mapping it to an empty value.
            if (StringUtils.hasText(this.selfHashMd5)) {
                String md5Key = CollectorKey.APP_SELF_HASH_MD5.value();
                if (flowState <= 3456) {
                    while (true) {
                        int i = flowState;
                        int i1 = i + 130;
                        int next;
                        if (i1 != 74) {
                            if (i1 == 91) {
                                while (true) {
                                    flowState = (flowState >> 81) % 122 ^ 1427;
                                }
                            }
                            if (i1 != 93) {
                                continue;
                            }
                            next = (i % 114) ^ 4925;
                        } else {
                            next = (i % 87) * 105;
                        }
                        flowState = next;
                        break;
                    }
                }

                map.put(md5Key, this.selfHashMd5);
            }
            // The SHA-256 check is taken before the state block, and its result decides the put
            // below.
            boolean hasSha256 = StringUtils.hasText(selfHashSha256);
            if (flowState <= 3456) {
                while (true) {
                    int i2 = flowState;
                    int i3 = i2 + 39;
                    if (i3 != 8) {
                        if (i3 != 160) {
                            continue;
                        }
                        while (true) {
                            flowState = flowState * 9 + i2;
                        }
                    }
                    while (true) {
                        flowState *= 1558;
                    }
                }
            }
            if (hasSha256) {
                map.put(CollectorKey.APP_SELF_HASH_SHA256.value(), this.selfHashSha256);
            }
            if (StringUtils.hasText(this.baseModuleHash)) {
                if (flowState <= 3456) {
                    while (true) {
                        int i2 = flowState;
                        if (i2 + 104 == 76) {
                            flowState = i2 + i2 >> 112;
                        }
                    }
                }
                map.put(CollectorKey.SELF_HASH_BASE_MODULE.value(), this.baseModuleHash);
            }
            // Read into a local for the check; the put below uses the field, which holds the same
            // value.
            String authHash = this.authModuleHash;
            if ((flowState ^ 3457) != 0) {
                while (true) {
                    int i2 = flowState;
                    int i3 = i2 + 143;
                    if (i3 == 218) {
                        flowState = (i2 >> 55) * 71;
                        break;
                    }
                    if (i3 == 76) {
                        flowState = ((i2 + i2) ^ 4016) + i2;
                    }
                }
            }
            if (StringUtils.hasText(authHash)) {
                map.put(CollectorKey.SELF_HASH_AUTH_MODULE.value(), this.authModuleHash);
            }
            if (StringUtils.hasText(this.dshModuleHash)) {
                map.put(CollectorKey.SELF_HASH_DSH_MODULE.value(), this.dshModuleHash);
            }
        }
    }

    @Override
    void collectHashes(ProbeSession session, Map<String, String> map) {
        // If either the context or the handle is null, nothing is collected and every hash field
        // keeps its previous value.
        if (!(session.getContext() == null || session.getHandle() == null)) {
            if (this.selfHashMd5 == null) {
                // MD5 and SHA-256 are computed together inside the MD5 null guard, so later calls
                // reuse both results.
                this.selfHashMd5 = FileHasher.computeHash(session.getContext(), HashType.MD5);
                this.selfHashSha256 = FileHasher.computeHash(session.getContext(), HashType.SHA256);
            }
            // The base module path is built inline with the same prefix and suffix that
            // buildLibraryPath uses. Unlike the file hashes, the native hashes are recomputed on
            // every call.
            String libraryDir = session.getContext().appContext.getApplicationInfo().nativeLibraryDir;
            if (StringUtils.hasText(libraryDir)) {
                StringBuilder sb = new StringBuilder();
                sb.append(libraryDir);
                sb.append(libPathPrefix.intern());
                sb.append(selfLibName.intern());
                sb.append(libPathSuffix.intern());
                this.baseModuleHash = NativeGatherer.getInstance().getTextSectionHash(sb.toString());
            }
            String authLibraryPath = buildLibraryPath(session.getHandle(), authModuleFile.intern(), session.getContext());
            // An empty path skips the call, so the field keeps any hash from an earlier call.
            if (StringUtils.hasText(authLibraryPath)) {
                this.authModuleHash = NativeGatherer.getInstance().getTextSectionHash(authLibraryPath);
            }
            // Same steps as for the auth module, with the dsh module file name.
            String dshLibraryPath = buildLibraryPath(session.getHandle(), dshModuleFile.intern(), session.getContext());
            if (StringUtils.hasText(dshLibraryPath)) {
                this.dshModuleHash = NativeGatherer.getInstance().getTextSectionHash(dshLibraryPath);
            }
        }
    }

    @Override
    BaseCollector.CollectorType getCollectorType() {
        return BaseCollector.CollectorType.COLLECTOR_TYPE_SELF_HASH;
    }
}
