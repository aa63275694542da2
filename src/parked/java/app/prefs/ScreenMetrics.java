/*
 * Reads the default display of the window-manager system service once, at construction, and
 * answers pixel size, density and physical-inch queries from the cached Display, real size and
 * DisplayMetrics. The static block decodes its string constants first, then resolves the
 * window-manager class and a method on it. The constructor only queries the display when that
 * method was found. If the lookup or the service call fails, display stays null and metrics keeps
 * its defaults, so the getters return zeros instead of throwing.
 */
package app.prefs;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.lang.reflect.Method;

class ScreenMetrics extends ReflectKt {
    public static int seedB = 7257, seedA = 3720;
    private static final Class<?> windowManagerClass;
    static String logTag, methodNameStr, serviceName;
    private static String classTag;
    private static final Method defaultDisplayMethod;
    private Point realSize;
    private Display display;
    private DisplayMetrics metrics = new DisplayMetrics();

    static {
        // Must run before the method lookup below, which uses methodNameStr.
        initConstants(false);
        classTag = AppLog.tagFor(ScreenMetrics.class);
        windowManagerClass = ReflectKt.findClass(LookupTarget.WINDOW_MANAGER);
        String intern = methodNameStr.intern();
        defaultDisplayMethod = ReflectKt.findMethod(windowManagerClass, intern);
    }

    ScreenMetrics(AppEnvironment env) {

        // Only the reflective lookup result gates this block; the display itself comes from
        // getDefaultDisplay on the service.
        if (this.defaultDisplayMethod != null) {
            try {
                Object service = env.appContext.getSystemService(serviceName.intern());
                if (service instanceof WindowManager) {
                    this.display = ((WindowManager) service).getDefaultDisplay();
                    // If getMetrics throws after this, display and realSize stay set while metrics
                    // keeps its default values.
                    this.realSize = readRealSize();
                    this.display.getMetrics(this.metrics);
                }
            } catch (SecurityException e) {
                AppLog.Formatter.log(classTag, logTag.intern(), e.toString());

                ErrorCollector.reportException(e);
                ErrorReporter.getInstance().reportError(e);
            } catch (Exception e2) {

                AppLog.logInfo(classTag, e2.toString());
                ErrorReporter.getInstance().reportError(e2);
            }
        }
    }

    // Returns null when the display reports an empty real size.
    private Point readRealSize() {
        Point point = new Point();
        this.display.getRealSize(point);
        if (point.x == 0 || point.y == 0) {
            return null;
        }
        return point;
    }

    // Decodes the string constants used by this class.
    static void initConstants(boolean isRelease) {
        logTag = YBvUkc.TRcVXj("", 503);
        methodNameStr = YBvUkc.NXZzvb("", ((AdIdProvider.Values.packedValue >>> 16) & 0xFFFF) ^ 0x3cb8);
        serviceName = YBvUkc.uwTqVV("", (AdIdProvider.Values.maskValue & 0xFFFF) ^ 0x752);
    }

    float getShortSideInches() {
        if (this.display != null && this.realSize != null) {
            // Short side in pixels divided by horizontal dpi; for example, 1080 px at 420 xdpi
            // gives about 2.57 inches.
            float min = Math.min(this.realSize.y, this.realSize.x);
            return min / this.metrics.xdpi;
        }
        return 0.0f;
    }

    int getHeightPixels() {
        return this.metrics.heightPixels;
    }

    int getWidthPixels() {
        return this.metrics.widthPixels;
    }

    int getRealWidth() {
        if (this.display == null) {
            return 0;
        }
        if (this.realSize != null) {
            return this.realSize.x;
        }
        // Without a usable real size, this falls back to getSize, which can exclude system
        // decoration areas.
        Point size = new Point();
        this.display.getSize(size);
        return size.x;
    }

    float getYDpi() {
        return this.metrics.ydpi;
    }

    float getLongSideInches() {
        if (this.realSize != null && this.display != null) {
            // Long side divided by vertical dpi; for example, 2400 px at 420 ydpi gives about 5.71
            // inches.
            float max = Math.max(this.realSize.y, this.realSize.x);
            return max / this.metrics.ydpi;
        }
        return 0.0f;
    }


    int getRealHeight() {
        if (this.display == null) {
            return 0;
        }
        if (this.realSize != null) {
            return this.realSize.y;
        }
        Point size = new Point();
        this.display.getSize(size);
        return size.y;
    }

    float getXDpi() {
        return this.metrics.xdpi;
    }
}
