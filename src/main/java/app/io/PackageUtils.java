/*
 * Answers package-manager queries: whether any listed package is installed, and whether any
 * activity can handle an intent.
 */
package app.io;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public abstract class PackageUtils {
    /**
     * False for a null context, null list or empty list; otherwise probes every name without
     * stopping early, true if any getPackageInfo succeeds; non-String elements make the cast
     * throw.
     */
    public static boolean hasAnyInstalledPackage(Context context, List list) {
        if (context == null || list == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean found = false;
        for (Object packageName : list) {
            try {
                packageManager.getPackageInfo((String) packageName, 0);
                found = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return found;
    }

    public static boolean hasActivityForIntent(PackageManager packageManager, Intent intent) {
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A null or empty query result both mean no handler.
        return activities != null && activities.size() > 0;
    }

}
