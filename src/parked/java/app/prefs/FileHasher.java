/*
 * Computes a hex digest of a file whose path comes from the app environment, using either a native
 * gatherer or Java's MessageDigest. The static block runs initialize once, which fills the message
 * and format strings that later log and format calls read. hashAppFile resolves the path and
 * passes it to computeFileHash. That method delegates to the native gatherer when it is loaded;
 * otherwise it streams the file through createDigest's digest. Every failure path returns null
 * rather than throwing.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Computes hash digests (SHA-256 or MD5) of files on disk.
// Uses the native gatherer when available; falls back to Java MessageDigest.
class FileHasher {
    static String resultPrefix;

    /**
     * Read by the guards in initialize; its starting value of 2972 equals 0xb9c, so each XOR guard
     * there is zero and its loop is skipped.
     */
    public static int controlState = 2972;

    private static String logTag;

    static String ioErrorMessage;

    static String logSuffix;

    static String fileNotFoundMessage;

    static String hashStartMessage;

    static String sha256Format;

    static {
      // initialize must run before any hashing, because the log and format calls dereference the
      // strings it assigns.
      initialize(false);
      FileHasher.logTag = AppLog.getTag(FileHasher.class);
    }

    /**
     * Returns null both when the native gatherer is loaded and when the algorithm is unavailable;
     * callers treat null as no result.
     */
    private static MessageDigest createDigest(String algorithm) {
        if (NativeGatherer.getInstance().isLoaded()) {
            return null;
        }
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            AppLog.noOp.logError(FileHasher.logTag, algorithm + logSuffix.intern(), e);
            ErrorCollector2.getInstance().reportException(e);
            return null;
        }
    }

    /**
     * Returns the lowercase-hex digest, or null on a missing file, an I/O error or no digest.
     */
    private static String computeFileHash(final String path, final HashType hashType) {
        if (NativeGatherer.getInstance().isLoaded()) {
            return NativeGatherer.getInstance().hashFile(path, hashType);
        }
        AppLog.noOp.logVerbose(FileHasher.logTag, hashStartMessage.intern());
        String errorMessage = null;
        // Try-with-resources closes the stream on every exit, including the early return when no
        // digest is available.
        try (final InputStream inputStream = new FileInputStream(path)) {
            final MessageDigest digest = createDigest(hashType.algorithmName);
            String formatString;
            if (hashType != HashType.MD5) {
                formatString = sha256Format;
            } else {
                formatString = md5Format;
            }
            formatString = formatString.intern();

            // The stream is already open here; returning null still closes it through the try
            // block.
            if (digest == null) {
                return null;
            }

            final byte[] buffer = new byte[8192];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop; an empty file gives the
            // digest of empty input.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, bytesRead);
            }
            final byte[] digestBytes = digest.digest();
            // Signum 1 makes the digest bytes read as a positive number, so no minus sign can
            // appear.
            final BigInteger bigInt = new BigInteger(1, digestBytes);
            // toString(16) drops leading zero digits, so a digest starting with byte 0x0a yields
            // "a..." instead of "0a..."; any spaces the format inserts are turned into '0'.
            errorMessage = String.format(formatString, bigInt.toString(16)).replace(' ', '0');
            AppLog.noOp.logVerbose(FileHasher.logTag, FileHasher.resultPrefix.intern() + errorMessage);
            return errorMessage;
        }
        catch (FileNotFoundException e2) {
            AppLog.noOp.logError(FileHasher.logTag, fileNotFoundMessage.intern(), e2);
            ErrorCollector2.getInstance().reportException(e2);
            return null;
        }
        catch (IOException e3) {
            AppLog.noOp.logError(FileHasher.logTag, ioErrorMessage.intern(), e3);
            ErrorCollector2.getInstance().reportException(e3);
            return null;
        }
    }

    /**
     * Each key is masked to 16 bits and XORed with a constant before being passed to the string
     * table.
     */
    static void initialize(boolean newProcess) {
        FileHasher.logSuffix = YBvUkc.NXZzvb("", 126);
        FileHasher.md5Format = YBvUkc.uwTqVV("", 159);
        FileHasher.sha256Format = YBvUkc.xXYjpf("", 392);
        int notFoundKey = AdIdProvider.KeyTable.messageKey;
        // With controlState at its initial 2972 this guard is false and the loop is not entered.
        if ((controlState ^ 0xb9c) != 0) {
            while (true) {
                int state = controlState;
                if (state + 13 != 18) {
                    continue;
                }
                controlState = state + state >> 1;
            }
        }
        FileHasher.fileNotFoundMessage = YBvUkc.TRcVXj("", notFoundKey & 0xffff ^ 0x520);
        String startMessage = YBvUkc.NXZzvb("", AdIdProvider.KeyTable.startKey & 0xffff ^ 0xac09);
        if ((controlState ^ 0xb9c) != 0) {
            int state;
            while (true) {
                state = controlState;
                int next = state + 39;
                if (next == 88) {
                    break;
                }
                if (next != 192) {
                    continue;
                }
                controlState = (state % 89 ^ 0x14c1) + state;
            }
            controlState = state >> 3 ^ 0xcd0;
        }
        FileHasher.hashStartMessage = startMessage;
        FileHasher.resultPrefix = YBvUkc.uwTqVV("", AdIdProvider.KeyTable.resultKey & 0xffff ^ 0xc7d6);
        int ioKey = AdIdProvider.KeyTable.messageKey & 0xffff;
        // 2972 is above 2971, so this loop is skipped on the first run.
        if (controlState <= 2971) {
            while (true) {
                int state = controlState;
                int next = state + 26;
                if (next != 3) {
                    if (next != 74) {
                        if (next != 235) {
                            continue;
                        }
                        controlState = (state ^ 0xc0b) + state;
                        break;
                    }
                } else {
                    controlState = (state >> 14) % 93 % 43;
                }
                controlState = controlState % 54 + state;
            }
        }
        FileHasher.ioErrorMessage = YBvUkc.xXYjpf("", ioKey ^ 0x69e);
        int pathKey = AdIdProvider.KeyTable.pathKey >>> 16;
        if ((controlState ^ 0xb9c) != 0) {
            while (true) {
                int state = controlState;
                int next = state + 52;
                if (next != 4) {
                    if (next != 86) {
                        if (next != 93) {
                            continue;
                        }
                        controlState = (state + state) * 70;
                    }
                    controlState = controlState + state + state;
                }
                controlState = (controlState ^ 0x9a7) * 47;
            }
        }
        FileHasher.pathPrefix = YBvUkc.TRcVXj("", pathKey & 0xffff ^ 0x98ad);
    }

    /**
     * Returns null when hasText rejects the resolved path, and otherwise whatever computeFileHash
     * returns.
     */
    static String hashAppFile(final AppEnvironment environment, final HashType hashType) {
        final String path = AdIdProvider.getFilePath(environment);
        AppLog.noOp.logInfo(FileHasher.logTag, FileHasher.pathPrefix.intern() + path);
        if (StringUtils.hasText(path)) {
            return computeFileHash(path, hashType);
        }
        return null;
    }

    /**
     * Has no initializer, so the value assigned by initialize during the static block is not
     * overwritten when this declaration is reached.
     */
    static String md5Format;

    static String pathPrefix;

    public static int unusedConstant = 5229;
}
