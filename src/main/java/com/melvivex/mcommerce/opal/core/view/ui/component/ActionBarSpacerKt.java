/*
 * Composable with no parameters that delegates to SingleActionBarSpacerKt.SingleActionBarSpacer
 * inside its own restart group, so Compose can skip it or re-run it alone.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;

public abstract class ActionBarSpacerKt {
    public static final void SingleActionBarSpacer(Composer $composer, int $changed) {
        Composer $composer2 = $composer.startRestartGroup(-2138440479);
        // With no parameters, only the $changed flags decide; when shouldExecute returns false,
        // the whole group is skipped in the else branch.
        if ($composer2.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2138440479, $changed, -1, "com.melvivex.mcommerce.opal.core.view.ui.component.SingleActionBarSpacer (ActionBarSpacer.kt:12)");
            }
            SingleActionBarSpacerKt.SingleActionBarSpacer($composer2, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        // endRestartGroup may return null; when it doesn't, the registered lambda lets Compose
        // re-invoke just this function on recomposition.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(($composer3, $force) -> rerenderSpacer$lambda$0($changed, $composer3, (int) $force));
        }
    }

    private static final Unit rerenderSpacer$lambda$0(int $$changed, Composer $composer, int $force) {
        // OR-ing 1 sets the force bit so the re-invoked call executes rather than skips;
        // updateChangedFlags adapts the other bits for the fresh call.
        SingleActionBarSpacer($composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
