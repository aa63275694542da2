/*
 * Shows a modal Compose dialog whose body comes from ProgressDialogSingletons, with dismissal by
 * back press, outside tap and the dismiss callback all turned off. It runs in its own restart
 * group, so the composer can skip it when nothing changed and re-invoke it alone later.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ProgressDialogKt {
    /**
     * Does nothing, so dismiss requests are ignored; the dialog stays as long as
     * ShowProgressDialog remains in the composition.
     */
    private static final Unit onDismiss$lambda$0() {
        return Unit.INSTANCE;
    }

    public static final void ShowProgressDialog(Composer $composer, int $changed) {
        Composer $composer2 = $composer.startRestartGroup(2108420418);
        if ($composer2.shouldExecute($changed != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2108420418, $changed, -1, "com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog (ProgressDialog.kt:58)");
            }
            // The slot is Empty only on first composition; caching the no-op callback there hands
            // Dialog the same instance on every recomposition instead of a fresh lambda.
            Object value = $composer2.rememberedValue();
            if (value == Composer.Companion.getEmpty()) {
                value = (Function0) () -> onDismiss$lambda$0();
                $composer2.updateRememberedValue(value);
            }
            // The first two flags, both false, stop back press and outside taps from dismissing,
            // matching the empty dismiss callback.
            DialogProperties dialogProperties = new DialogProperties(false, false, true);
            AndroidDialog_androidKt.Dialog((Function0) value, dialogProperties, ProgressDialogSingletons.INSTANCE.getLambda(), $composer2, 438, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        // endRestartGroup may return null; otherwise the lambda lets Compose re-run this dialog
        // alone.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(($composer3, $force) -> rerenderProgressDialog$lambda$2($changed, $composer3, (int) $force));
        }
    }

    private static final Unit rerenderProgressDialog$lambda$2(int $$changed, Composer $composer, int $force) {
        // The force bit (| 1) makes the re-invoked call execute instead of skipping.
        ShowProgressDialog($composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }
}
