/*
 * Holds one composable lambda, created once in a static field and returned by getComposableLambda
 * on INSTANCE; its body draws the save-for-later caption.
 */
package app.cart.pickup_perk;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.melvivex.mcommerce.opal.R;

import colors.AppColors;

import theme2.InterFonts;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PickupPerkComposables {
    public static final PickupPerkComposables INSTANCE = new PickupPerkComposables();

    /**
     * The key -1672988651 is also passed to traceEventStart, so trace events line up with this
     * lambda's group.
     */
    private static Function2 composableLambda = ComposableLambdaKt.composableLambdaInstance(-1672988651, false,
            (Function2<Composer, Integer, Unit>) (composer, i) -> saveForLaterLabel(composer, i));

    // Shows the "save for later" caption text.
    private static Unit saveForLaterLabel(Composer composer, int i) {
        // shouldExecute receives whether the low two bits of i differ from 2; for example, i = 2
        // lets the composer skip, while i = 3 runs the body.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1672988651, i, -1, "com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.pickup_perk.ComposableSingletons$PickupPerkListKt.lambda$-1672988651.<anonymous> (PickupPerkList.kt:571)");
            }
            SaveForLaterCaptionKt.SaveForLaterCaption(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, skipToGroupEnd keeps the composer's group position
            // consistent.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getComposableLambda() {
        return composableLambda;
    }
}
