/*
 * Draws the agentic loading bar: a half-width linear progress indicator in two fixed colours,
 * wrapped in a Compose restart group so the runtime can recompose it on its own.
 * restartAgenticLoadingBar is the re-entry point that the registered scope calls.
 */
package com.google.cloud.ai.chat.messenger.internal;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.Unit;

public abstract class ProgressBarKt {

    public static final Unit restartAgenticLoadingBar(int $changed, Composer $composer, int $force) {
        AgenticLoadingBar($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    public static final void AgenticLoadingBar(Composer composer, int $changed) {
        Composer $composer = composer.startRestartGroup(-412169126);
        // With no changed flags and a skipping composer, the whole group is skipped and the
        // previous output is kept.
        if ($changed == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-412169126, $changed, -1, "com.google.cloud.ai.chat.messenger.ui.components.AgenticLoadingBar (ProgressBar.kt:9)");
            }
            ProgressIndicatorKt.LinearProgressIndicator_2cYBFYY(SizeKt.fillMaxWidth(Modifier.Companion, 0.5F),
                    ColorKt.Color(4285887861L), ColorKt.Color(4293125091L), 0, $composer, 438, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The restart group is ended on both paths, pairing the start above.
        ScopeUpdateScope scopeUpdateScope = $composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            // On restart the changed flags get bit 1 set through updateChangedFlags, and the force
            // argument is ignored.
            scopeUpdateScope.updateScope((nextComposer, force) -> restartAgenticLoadingBar($changed, nextComposer, force));
        }
    }
}
