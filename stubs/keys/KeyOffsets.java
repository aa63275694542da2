// Stand-in for the LandaLio behaviour-collector SDK's key offsets (not served by any registry here; the name is the one the app imports): the obfuscator's seed, zero here, so nothing it keys decodes.
package keys;

public final class KeyOffsets {
    private KeyOffsets() {}

    public static int stringOffset;
}
