/*
 * Holds small onboarding helpers. They read a step's analytics parameters from OnboardingManager's
 * configuration, check location and notification permissions, and read the system animation scale
 * inside Compose. The rest build string maps for AnalyticsHelper events: sendPermissionAnalytics
 * reports the two permission checks as "true"/"false" strings, and the other senders take their
 * flags from the caller.
 */
package onboarding.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.onboarding.OnboardingManager
import com.melvivex.mcommerce.opal.onboarding.nav.OnboardingStep

object OnboardingUtils {

/**
 * Walks config, then steps, then the step whose id matches, then analytic, then parameters, and
 * returns null as soon as any link is missing. Entries with a null key or value are skipped, and a
 * map left empty is also returned as null, so callers never get an empty map; e.g. {a="1",
 * null="2", b=null} yields {a="1"}.
 */
@JvmStatic fun getStepAnalyticsParams(step: OnboardingStep): HashMap<String, String>? {
    val onboardingVO: OnboardingVO = OnboardingManager.getOnboardingVO() ?: return null
    val steps = onboardingVO.steps ?: return null
    val onboardingVOStep = steps.find { it.id == step.stepId } ?: return null
    val analytic = onboardingVOStep.analytic ?: return null
    val parameters = analytic.parameters ?: return null
    val analyticsParams = HashMap<String, String>()
    parameters.forEach {
        val key = it.key
        val value = it.value
        if (key != null && value != null) {
            analyticsParams[key] = value
        }
    }
    return if (analyticsParams.isEmpty()) null else analyticsParams
}

fun hasLocationPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

/**
 * Before Android 13 there is no runtime notification permission to ask for, so the check reports
 * true there.
 */
fun hasNotificationPermission(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    } else {
        true
    }

@Composable
fun isReducedMotionEnabled(): Boolean {
    val context = LocalContext.current
    // remember has no keys, so the setting is read once when this enters composition, and a later
    // change is not seen until it re-enters. A missing setting defaults to 1, which counts as not
    // reduced.
    return remember {
        val scale = Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        )
        scale == 0f
    }
}

fun sendPermissionAnalytics(context: Context) {
    val locationGranted = hasLocationPermission(context)
    val notificationGranted = hasNotificationPermission(context)
    AnalyticsHelper.sendAnalyticsOnAppLaunchPermissions(
        mapOf<String, String>(
            "app.location.enabled" to locationGranted.toString(),
            "app.notifications.enabled" to notificationGranted.toString(),
        )
    )
}

/**
 * Both keys carry the same success flag.
 */
fun sendDefaultStoreAnalytics(success: Boolean) {
    AnalyticsHelper.sendAnalyticsOnDefaultStoreSet(
        mapOf<String, String>(
            "app.location.enabled" to success.toString(),
            "app.tracking.enabled" to success.toString()
        )
    )
}

fun sendLocationPermissionAnalytics(locationEnabled: Boolean, trackingEnabled: Boolean, defaultStoreSet: Boolean) {
    AnalyticsHelper.sendAnalyticsOnLocationPermission(
        mapOf<String, String>(
            "a.action" to "enable location",
            "session.location.enabled" to locationEnabled.toString(),
            "session.app.tracking.enabled" to trackingEnabled.toString(),
            "default.store.set" to defaultStoreSet.toString()
        )
    )
}
}
