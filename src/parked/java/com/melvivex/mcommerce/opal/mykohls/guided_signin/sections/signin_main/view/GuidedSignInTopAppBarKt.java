/*
 * Draws the guided sign-in top app bar as a Compose composable. Inside a restart group it calls
 * TopAppBar with AppColors' top app bar colour, a Dp of 0 and content from
 * GuidedSignInTopAppBarSingletons. If the composer allows skipping, the body is skipped. In either
 * case the group is closed and a re-run callback is registered.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view;

import androidx.compose.material.AppBarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.unit.Dp;

import colors.AppColors;

import kotlin.Unit;

public abstract class GuidedSignInTopAppBarKt {

public static final void GuidedSignInTopAppBar(Composer $composer, final int $changed) {
$composer = $composer.startRestartGroup(-1427184667);
if ($composer.shouldExecute($changed != 0, $changed & 1)) {
    if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1427184667, $changed, -1, "com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.GuidedSignInTopAppBar (GuidedSignInTopAppBar.kt:17)");
    }
    AppBarKt.TopAppBar_HsRjFd4(null, AppColors.getTopAppBarColor(), 0L, Dp.constructor_impl(0), null, GuidedSignInTopAppBarSingletons.INSTANCE.getAppBarContent(), $composer, 199728, 21);
    if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
    }
} else {
    // Skipping still reaches endRestartGroup below, which keeps start and end balanced.
    $composer.skipToGroupEnd();
}
ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
if (endRestartGroup != null) {
    // Re-runs this composable when its scope is recomposed
    endRestartGroup.updateScope((composer, changedFlags) -> recomposeTopAppBar($changed, composer, (int) changedFlags));
}
}

private static final Unit recomposeTopAppBar(int $$changed, Composer $composer, int $changed) {
// The OR with 1 sets the low bit of the flags passed back in.
GuidedSignInTopAppBar($composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
return Unit.INSTANCE;
}
}
