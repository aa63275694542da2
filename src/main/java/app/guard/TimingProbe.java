/*
 * Measures how much work the device gets done in a few milliseconds. Five loops run one after
 * another, each timed with SystemClock.uptimeMillis against the same budget. The counts are turned
 * into decimal text and joined with empty separators, so the digits run together in one string.
 * Any exception makes runBenchmark log it and return the fallback string.
 */
package app.guard;

import android.os.SystemClock;

import app.analytics.ErrorLogger;

/**
 * Runs several short arithmetic loops, each stopped once more than 2 ms
 * have elapsed, and reports their hit counts and iteration counts.
 */
public abstract class TimingProbe {

    static String fallback;
    static {
        decodeStrings(false);
    }

    public static void decodeStrings(boolean flag) {
        if (flag) {
            decodeStrings(false);
        }
        fallback = ResultStore.decodeString("");
    }

    /**
     * The only public entry; it never throws, and on any exception it returns fallback.
     */
    public static String runBenchmark() {
        try {
            return buildResultStructure();
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return fallback;
        }
    }

    private static String buildResultStructure() {
        String result = "";
        long timer = SystemClock.uptimeMillis();
        int a = 1;
        int b;
        float c;
        double d;
        int e;

        // Integer modulo loop
        int tIdx = 0;
        int perSecA = 0;
        while (a < 1000000) {
            // Parsed as ((4508713 % a) * 11) % a. For a = 1 the result is 0 and is counted; for a
            // = 2 it is (1 * 11) % 2 = 1 and is not.
            if ((4508713 % a * 11) % a == 0) {
                tIdx += 1;
            }
            // The clock is read only every 100 iterations, so a loop can run up to 99 iterations
            // past the budget. uptimeMillis has millisecond steps, so "> 2" means a difference of
            // at least 3.
            if (a % 100 == 0) {
                if (SystemClock.uptimeMillis() - timer > 2) {
                    break;
                }
            }
            perSecA += 1;
            a += 1;
        }
        // Integer division; for example 4,350 iterations give 43.
        perSecA /= 100;

        // Float arithmetic loop
        timer = SystemClock.uptimeMillis();
        c = 33.34f;
        b = 1;
        int perSecB = 0;
        int changeCountB = 0;
        while (b < 1000000) {
            c += b;
            // c grows by b each pass, to 33.34 + b(b+1)/2, and 19.239c/3.56 < 10000 holds only
            // while c is below about 1850. So changeCountB stops growing at 59 once b passes 59.
            if (19.239f * c / 3.56f < 10000) {
                changeCountB += 1;
            }
            if (b % 100 == 0) {
                if (SystemClock.uptimeMillis() - timer > 2) {
                    break;
                }
            }
            perSecB += 1;
            b += 1;
        }
        perSecB /= 100;

        // Square root loop
        timer = SystemClock.uptimeMillis();
        int perSecC = 0;
        int changeCountC = 0;
        for (d = 1; d < 1000000; d = d + 1) {
            // True only for d above 900, so once more than 900 iterations run, changeCountC is the
            // iteration count minus 900, before the division by 100.
            if (java.lang.Math.sqrt(d) > 30) {
                changeCountC += 1;
            }
            // The cast binds before %, so the modulo works on the truncated int.
            if ((int) d % 100 == 0) {
                if (SystemClock.uptimeMillis() - timer > 2) {
                    break;
                }
            }
            perSecC += 1;
        }
        perSecC /= 100;

        // Trigonometric loop
        timer = SystemClock.uptimeMillis();
        int perSecD = 0;
        int changeCountD = 0;
        e = 1;
        while (e < 1000000) {
            // e / 1000000 is integer division and yields 0 for every e below a million. The sum is
            // then acos(0) + asin(0) + atan(0), about 1.5708, so every iteration is counted.
            if ((java.lang.Math.acos(e / 1000000) + java.lang.Math.asin(e / 1000000) + java.lang.Math.atan(e / 1000000)) > 1.5) {
                changeCountD += 1;
            }
            if (e % 100 == 0) {
                if (SystemClock.uptimeMillis() - timer > 2) {
                    break;
                }
            }
            // The change counters are bumped before the break check, so on the breaking iteration
            // each one is one ahead of its iteration count.
            perSecD += 1;
            e += 1;
        }
        perSecD /= 100;

        // Plain counting loop with the same time budget, checked every iteration
        timer = SystemClock.uptimeMillis();
        int iteration = 1;
        int perSecE = 0;
        // The clock is read on every iteration and the count is not divided, so perSecE mostly
        // reflects how fast uptimeMillis itself is.
        while (iteration < 1000000) {
            if (SystemClock.uptimeMillis() - timer > 2) {
                break;
            }
            perSecE += 1;
            iteration += 1;
        }

        String tIdxText = String.valueOf(tIdx);
        String perSecAText = String.valueOf(perSecA);
        String changeCountBText = String.valueOf(changeCountB);
        String perSecBText = String.valueOf(perSecB);
        String changeCountCText = String.valueOf(changeCountC);
        String perSecCText = String.valueOf(perSecC);
        String changeCountDText = String.valueOf(changeCountD);
        String perSecDText = String.valueOf(perSecD);
        String perSecEText = String.valueOf(perSecE);

        // The separators are empty, so the nine numbers are joined with nothing between them.
        result = tIdxText + "" + perSecAText + "" + changeCountBText + "" + perSecBText + "" + changeCountCText + "" + perSecCText + "" + changeCountDText + "" + perSecDText + "" + perSecEText;

        return result;
    }
}
