/*
 * Holds one composable lambda, created when the class loads, that draws the default customer
 * greeting for a Size. The lambda forwards to invokeCustomerGreeting. Its body uses the change
 * flags to decide whether to redraw or let the composer skip, and it wraps the drawing in trace
 * events while tracing is active.
 */
package app.customerinfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.geometry.Size;

import kotlin.Unit;

import function.ThreeArgCallback;

public final class CustomerInfoCardSingletons {
    public static final CustomerInfoCardSingletons INSTANCE = new CustomerInfoCardSingletons();

    private static ThreeArgCallback customerGreetingLambda = ComposableLambdaKt.composableLambdaInstance(-1662481895, false,
            (ThreeArgCallback) (size, composer, changed) -> invokeCustomerGreeting((Size) size, (Composer) composer, (Integer) changed));

    public static Unit invokeCustomerGreeting(Size size, Composer composer, int changed) {
        return customerGreeting(size, composer, changed);
    }

    // Composable body that draws the default customer greeting for the given size.
    private static final Unit customerGreeting(Size size, Composer composer, int changed) {
        // When neither bit of mask 6 is set, the composer is asked whether the unboxed size
        // changed, and the answer is recorded as 4 for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            changed |= composer.changed(size.unbox_impl()) ? 4 : 2;
        }
        // Runs unless the flags masked with 0x13 equal 18. Example: changed 18 already has bit 2
        // set, so no query is made, and 18 & 0x13 = 18 skips; changed 0 with a new size becomes 4,
        // and 4 & 0x13 = 4 runs.
        if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1662481895, changed, -1, "com.melvivex.mcommerce.opal.customerinfo.view.ComposableSingletons$CustomerInfoCardKt.lambda$-1662481895.<anonymous> (CustomerInfoCard.kt:57)");
            }
            // Only the flag bits under 0xe are passed on to the greeting.
            CustomerInfoCardKt.defaultCustomerGreeting(size.unbox_impl(), composer, changed & 0xe);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the same shared lambda on every call.
     */
    public final ThreeArgCallback getCustomerGreetingLambda() {
        return customerGreetingLambda;
    }
}
