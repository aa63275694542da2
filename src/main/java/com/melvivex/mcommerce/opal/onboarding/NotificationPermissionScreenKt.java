/*
 * Shows the onboarding step that asks for notification permission, and wires its two buttons to
 * the system permission prompt and to analytics. The composable remembers a launcher built on the
 * RequestPermission contract, plus three callbacks, in the composer's slot table. It rebuilds each
 * one only when a value it captures changes, then hands the enable and deny callbacks to the view
 * content. Enabling launches the POST_NOTIFICATIONS prompt on API 33 and up, whose result runs
 * onGranted and reports the outcome; below API 33 it reports enabled and calls onGranted directly.
 * Denying runs onDenied and reports disabled.
 */
package com.melvivex.mcommerce.opal.onboarding;

import android.os.Build;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.onboarding.nav.OnboardingStep;
import com.melvivex.mcommerce.opal.onboarding.views.OnboardingNotificationPermissionViewContentKt;

import onboarding.utils.OnboardingUtils;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class NotificationPermissionScreenKt
{
    /**
     * The last two ints are the change flags and the default mask: bit 1 of i2 means function0 was
     * omitted and bit 2 means function02 was omitted, and each omitted argument becomes a
     * remembered no-op lambda.
     */
    public static final void NotificationPermissionScreen( Function0 function0, Function0 function02, Composer composer, int i, int i2 )
    {
        int i3;
        Composer startRestartGroup = composer.startRestartGroup( -683666853 );
        Function0 function03 = function0;
        Function0 function04 = function02;
        if( (i2 & 1) != 0 )
        {
            // An omitted argument marks its slot bits (6) as static, so no instance comparison is
            // made for it.
            i3 = i | 6;
        }
        else if( (i & 6) == 0 )
        {
            // When the caller gave no verdict, the argument is compared with the stored instance:
            // 4 means changed and 2 means the same. The next block does the same for function02
            // with 32 and 16.
            i3 = i | (startRestartGroup.changedInstance( function03 ) ? 4 : 2);
        }
        else
        {
            i3 = i;
        }
        if( (i2 & 2) != 0 )
        {
            i3 |= 48;
        }
        else if( (i & 48) == 0 )
        {
            i3 |= startRestartGroup.changedInstance( function04 ) ? 32 : 16;
        }
        // The mask 19 covers the force bit plus the "same" bits of both slots. With both arguments
        // unchanged and no force, for example i3 = 2|16 = 18, the first argument is false and the
        // composer may skip the body.
        if( !startRestartGroup.shouldExecute( (i3 & 19) != 18, i3 & 1 ) )
        {
            startRestartGroup.skipToGroupEnd();
        }
        else
        {
            if( (i2 & 1) != 0 )
            {
                // Remembering the defaults keeps one lambda instance across recompositions, so the
                // later remembers that capture it are not rebuilt.
                Object rememberedValue = startRestartGroup.rememberedValue();
                if( rememberedValue == Composer.Companion.getEmpty() )
                {
                    rememberedValue = (Function0<Unit>) () -> defaultOnGranted();
                    startRestartGroup.updateRememberedValue( rememberedValue );
                }
                function03 = (Function0) rememberedValue;
            }
            if( (i2 & 2) != 0 )
            {
                Object rememberedValue2 = startRestartGroup.rememberedValue();
                if( rememberedValue2 == Composer.Companion.getEmpty() )
                {
                    rememberedValue2 = (Function0<Unit>) () -> defaultOnDenied();
                    startRestartGroup.updateRememberedValue( rememberedValue2 );
                }
                function04 = (Function0) rememberedValue2;
            }
            if( ComposerKt.isTraceInProgress() )
            {
                ComposerKt.traceEventStart( -683666853, i3, -1, "com.melvivex.mcommerce.opal.onboarding.NotificationPermissionScreen (NotificationPermissionScreen.kt:18)" );
            }
            ActivityResultContracts.RequestPermission requestPermission = new ActivityResultContracts.RequestPermission();
            // Each callback is remembered and only re-created when what it captures has changed
            boolean grantedChanged = (i3 & 14) == 4;
            Object resultCallback = startRestartGroup.rememberedValue();
            if( grantedChanged || resultCallback == Composer.Companion.getEmpty() )
            {
                Function0 onGranted = function03;
                resultCallback = (Function1<Boolean, Unit>) isGranted -> onPermissionGrantedResult( onGranted, isGranted );
                startRestartGroup.updateRememberedValue( resultCallback );
            }
            // The launcher gets the remembered result callback, so on API 33 and up the Boolean
            // result from the prompt arrives through onPermissionGrantedResult.
            ManagedActivityResultLauncher rememberLauncherForActivityResult = ActivityResultRegistryKt.rememberLauncherForActivityResult( requestPermission, (Function1) resultCallback, startRestartGroup, 0 );
            // The enable callback captures the launcher and onGranted, so a new launcher instance
            // or a changed onGranted rebuilds it.
            boolean launcherChanged = startRestartGroup.changedInstance( rememberLauncherForActivityResult );
            Object enableCallback = startRestartGroup.rememberedValue();
            if( launcherChanged || grantedChanged || enableCallback == Composer.Companion.getEmpty() )
            {
                Function0 onGranted = function03;
                enableCallback = (Function0<Unit>) () -> {
                    requestNotificationPermission( rememberLauncherForActivityResult );
                    // On API 33 and up, onGranted is left to the result callback, so it runs when
                    // the prompt returns rather than here.
                    if( Build.VERSION.SDK_INT < 33 )
                    {
                        onGranted.invoke();
                    }
                    return Unit.INSTANCE;
                };
                startRestartGroup.updateRememberedValue( enableCallback );
            }
            // This is the same test for the second slot: 32 means onDenied changed.
            boolean deniedChanged = (i3 & 112) == 32;
            Object denyCallback = startRestartGroup.rememberedValue();
            if( deniedChanged || denyCallback == Composer.Companion.getEmpty() )
            {
                Function0 onDenied = function04;
                denyCallback = (Function0<Unit>) () -> onPermissionDeniedResult( onDenied );
                startRestartGroup.updateRememberedValue( denyCallback );
            }
            // The view content gets only the enable and deny callbacks; the launcher stays owned
            // by this composable.
            OnboardingNotificationPermissionViewContentKt.OnboardingNotificationPermissionViewContent( (Function0) enableCallback, (Function0) denyCallback, startRestartGroup, 0, 0 );
            if( ComposerKt.isTraceInProgress() )
            {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when the body read no observable state. Otherwise the scope
        // gets a lambda that re-enters this function with the original arguments and masks.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if( endRestartGroup != null )
        {
            Function0 onGranted = function03;
            Function0 onDenied = function04;
            endRestartGroup.updateScope( (restartComposer, changed) -> updateNotificationPermissionScreen( onGranted, onDenied, i, i2, restartComposer, changed ) );
        }
    }

    // Default no-op callbacks
    private static final Unit defaultOnGranted()
    {
        return Unit.INSTANCE;
    }

    private static final Unit defaultOnDenied()
    {
        return Unit.INSTANCE;
    }

    /**
     * The Boolean comes from the RequestPermission contract and is true when the user allowed
     * notifications.
     */
    private static final Unit onPermissionGrantedResult( Function0 function0, boolean isGranted )
    {
        // The callback runs before analytics. When the step has its own parameters they are sent
        // as they are, so isGranted reaches analytics only through the fallback map.
        function0.invoke();
        HashMap stepAnalyticsParams = OnboardingUtils.getStepAnalyticsParams( OnboardingStep.NOTIFICATION_PERMISSION_STEP );
        AnalyticsHelper.sendAnalyticsOnGetStartedNotifications( stepAnalyticsParams == null
                ? MapsKt.hashMapOf( TuplesKt.to( "a.action", "enable notifications" ), TuplesKt.to( "session.notifications.enabled", String.valueOf( isGranted ) ) )
                : stepAnalyticsParams );
        return Unit.INSTANCE;
    }

    private static final Unit requestNotificationPermission( ManagedActivityResultLauncher managedActivityResultLauncher )
    {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, nothing is
        // prompted, analytics records enabled as "true", and the caller runs onGranted.
        if( Build.VERSION.SDK_INT >= 33 )
        {
            managedActivityResultLauncher.launch( "android.permission.POST_NOTIFICATIONS" );
        }
        else
        {
            HashMap stepAnalyticsParams = OnboardingUtils.getStepAnalyticsParams( OnboardingStep.NOTIFICATION_PERMISSION_STEP );
            // Below API 33 no prompt result will follow, so the report is sent here, once per tap
            // of the enable button.
            AnalyticsHelper.sendAnalyticsOnGetStartedNotifications( stepAnalyticsParams == null
                    ? MapsKt.hashMapOf( TuplesKt.to( "a.action", "enable notifications" ), TuplesKt.to( "session.notifications.enabled", "true" ) )
                    : stepAnalyticsParams );
        }
        return Unit.INSTANCE;
    }

    private static final Unit onPermissionDeniedResult( Function0 function0 )
    {
        // Mirrors the granted path, with a fixed "false" in the fallback map.
        function0.invoke();
        HashMap stepAnalyticsParams = OnboardingUtils.getStepAnalyticsParams( OnboardingStep.NOTIFICATION_PERMISSION_STEP );
        AnalyticsHelper.sendAnalyticsOnGetStartedNotifications( stepAnalyticsParams == null
                ? MapsKt.hashMapOf( TuplesKt.to( "a.action", "enable notifications" ), TuplesKt.to( "session.notifications.enabled", "false" ) )
                : stepAnalyticsParams );
        return Unit.INSTANCE;
    }

    private static final Unit updateNotificationPermissionScreen( Function0 function0, Function0 function02, int i, int i2, Composer composer, int i3 )
    {
        // OR-ing 1 sets the force bit, so shouldExecute cannot skip the restarted call. i2 is
        // passed through, so omitted arguments keep using the remembered defaults.
        NotificationPermissionScreen( function0, function02, composer, RecomposeScopeImplKt.updateChangedFlags( i | 1 ), i2 );
        return Unit.INSTANCE;
    }
}
