/*
 * Composable body, kept as one stateless shared instance, that draws the agentic loading bar when
 * it must recompose and otherwise skips its group.
 */
package com.google.cloud.ai.chat.messenger.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatFragmentLambda implements Function2 {

    public static final ChatFragmentLambda INSTANCE = new ChatFragmentLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // The body runs unless the low two bits of the changed flags equal 2 and the composer
        // reports that it may skip.
        if (($changed & 0b0011) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1143991768, $changed, -1, "com.google.cloud.ai.chat.messenger.fragments.ComposableSingletons$ChatFragmentKt.lambda-1.<anonymous> (ChatFragment.kt:461)");
            }
            // Passing 0 as changed flags lets AgenticLoadingBar skip itself whenever the composer
            // is skipping.
            AgenticLoadingBarKt.AgenticLoadingBar($composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
