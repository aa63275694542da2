package app.prefs;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.KeyChain;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;

/**
 * Helper class to get {@link android.security.KeyChain KeyChain}/{@link java.security.KeyStore Android Keystore} Keys information.
 */
class KeyChainHelper {
    private static String logTag = AppLog.tagFor(KeyChainHelper.class);

    private KeyChainHelper() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    static boolean isKeyImported(final PrivateKey privateKey, final String provider) {
        final KeyInfo keyInfo = getKeyInfo(privateKey, provider);
        if (keyInfo == null) {
            AppLog.NoOpLog.logVerbose(logTag, successTag.intern());
            return true;
        } else {
            return (keyInfo.getOrigin() == KeyProperties.ORIGIN_GENERATED);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    static boolean isInsideSecureHardware(final PrivateKey privateKey, final String provider) {
        final KeyInfo keyInfo = getKeyInfo(privateKey, provider);
        if (keyInfo == null) {
            AppLog.NoOpLog.logVerbose(logTag, nullInfoMessage.intern());
            return false;
        } else {
            final boolean isInsideSecureHardware = keyInfo.isInsideSecureHardware();
            AppLog.NoOpLog.logVerbose(logTag, insideHardwareMessage.intern() + isInsideSecureHardware);
            return isInsideSecureHardware;
        }
    }

    /**
     * Generates a Public/Private key pair.
     * @param privateKeyIdentifier The private key identifier on Keystore.
     * @return Instance of {@link java.security.KeyPair KeyPair} or {@code null} if error generating key pair.
     */
    @TargetApi(Build.VERSION_CODES.M)
    static KeyPair generateKeyPair(final String algorithm, final String provider, String privateKeyIdentifier) {
        if (!ReflectionProbe.ConfigStrings.isFallbackEnabled()) {
            AppLog.NoOpLog.logVerbose(logTag, unsupportedMessage.intern());
            return null;
        }

        if (!KeyChain.isKeyAlgorithmSupported(algorithm)) {
            return null;
        }
        try {
            final KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(algorithm, provider);
            final KeyGenParameterSpec.Builder keyGenParameterSpecBuilder = new KeyGenParameterSpec.Builder(privateKeyIdentifier,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_SIGN).setDigests(digests.intern());

            KeyGenParameterSpec keyGenParameterSpec;
            if (rsaAlgorithmName.intern().equals(algorithm)) {
                keyGenParameterSpec = keyGenParameterSpecBuilder.setSignaturePaddings(signaturePadding.intern()).build();
            } else {
                keyGenParameterSpec = keyGenParameterSpecBuilder.build();
            }
            keyPairGenerator.initialize(keyGenParameterSpec);
            return keyPairGenerator.generateKeyPair();
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException e) {
            AppLog.logInfo(logTag, errorTag.intern(), e.toString());
            ErrorCollector2.getInstance().reportException(e);
        } catch (NoSuchAlgorithmException e) {
            AppLog.NoOpLog.logInfo(logTag, errorTag.intern(), e.toString());
            ErrorCollector2.getInstance().reportException(e);
        } catch (Throwable throwable) {
            AppLog.logError(logTag, exceptionLogTag.intern(), throwable.toString());
            ErrorCollector2.getInstance().reportException(throwable);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static KeyInfo getKeyInfo(final PrivateKey privateKey, final String provider) {
        if (!ReflectionProbe.ConfigStrings.isFallbackEnabled() || ReflectionProbe.BuildInfo.VersionProbe.sdkInt < (AdIdProvider.Constants2.minSdkSeed & 0xff ^ 0xc3)) {
            return null;
        }

        if (privateKey != null) {
            try {
                final KeyFactory keyFactory = KeyFactory.getInstance(privateKey.getAlgorithm(), provider);
                return keyFactory.getKeySpec(privateKey, KeyInfo.class);
            } catch (NoSuchAlgorithmException e) {
                AppLog.NoOpLog.logInfo(logTag, keySpecErrorTag.intern(), e.toString());
                ErrorCollector2.getInstance().reportException(e);
            } catch (NoSuchProviderException | InvalidKeySpecException e) {
                AppLog.logInfo(logTag, errorTag.intern(), e.toString());
                ErrorCollector2.getInstance().reportException(e);
            } catch (Throwable throwable) {
                AppLog.logError(logTag, exceptionLogTag.intern(), throwable.toString());
                ErrorCollector2.getInstance().reportException(throwable);
            }
        }
        return null;
    }

    static String nullInfoMessage;

    static String insideHardwareMessage;

    static String successTag;

    static String errorTag;

    static String exceptionLogTag;

    static String keySpecErrorTag;

    static String unsupportedMessage;

    static String rsaAlgorithmName;

    static String digests;

    static String signaturePadding;

    static {
        initStrings(false);
    }

    static void initStrings(final boolean calledFromInit) {
        successTag = YBvUkc.uwTqVV("", 0);
        nullInfoMessage = YBvUkc.xXYjpf("", 568);
        exceptionLogTag = YBvUkc.TRcVXj("", 0);
        errorTag = YBvUkc.NXZzvb("", 0);
        unsupportedMessage = YBvUkc.uwTqVV("", 68);
        keySpecErrorTag = YBvUkc.xXYjpf("", (AdIdProvider.Constants2.keySpecMessageSeed >>> 16 & 0xffff) ^ 0xd7c4);
        insideHardwareMessage = YBvUkc.TRcVXj("", 48);
        rsaAlgorithmName = YBvUkc.uwTqVV("", 131);
        digests = YBvUkc.xXYjpf("", AdIdProvider.Constants2.digestSeed >>> 16 & 0xffff ^ 0x435c);
        signaturePadding = YBvUkc.NXZzvb("", 24);
    }

    public static int stateA = 2794;
    public static int stateB = 2884;
}
