/*
 * Compose wrapper that forwards a modifier and an int str to
 * PaymentLabelViewContentKt.PaymentLabelViewContent inside a restart group. Bits in i record
 * whether each argument changed, bit 0 of i2 marks the modifier as defaulted, and when nothing
 * changed the body is skipped. A lambda registered at the group's end re-runs this function with
 * the same arguments on recomposition.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import app.ui.dimens.Dimens;

import colors.AppColors;

import kotlin.Unit;

import theme2.InterFonts;

public abstract class PaymentLabelKt {
    public static final void PaymentLabelViewContent(Modifier modifier, int str, Composer composer, int i, int i2) {
        int i3;
        Modifier modifier2;
        int i4;
        Composer startRestartGroup = composer.startRestartGroup(1485957882);
        // Bit 0 of i2 set means no modifier was passed; it is marked with i | 6 so changed() is
        // not consulted, and Modifier.Companion replaces it below.
        int i5 = i2 & 1;
        if (i5 != 0) {
            i3 = i | 6;
            modifier2 = modifier;
        } else if ((i & 6) == 0) {
            if (startRestartGroup.changed(modifier)) {
                i4 = 4;
            } else {
                i4 = 2;
            }
            i3 = i4 | i;
            modifier2 = modifier;
        } else {
            modifier2 = modifier;
            i3 = i;
        }
        // Bits 4 and 5 carry the same state for str: 32 when changed, 16 when the same.
        if ((i & 48) == 0) {
            i3 |= startRestartGroup.changed(str) ? 32 : 16;
        }
        // Mask 19 keeps bit 0 and the 'same' bits 2 and 16; example: both arguments unchanged
        // gives i3 = 18, so the body may be skipped.
        if (!startRestartGroup.shouldExecute((i3 & 19) != 18, i3 & 1)) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (i5 != 0) {
                modifier2 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1485957882, i3, -1, "com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view.PaymentLabelViewContent (PaymentLabelViewContent.kt:24)");
            }
            // i3 & 126 keeps both arguments' state bits 1 to 6 and drops bit 0.
            PaymentLabelViewContentKt.PaymentLabelViewContent(modifier2, str, startRestartGroup, i3 & 126, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier finalModifier = modifier2;
            // modifier2 is copied to a final local because the lambda can only capture effectively
            // final variables.
            endRestartGroup.updateScope((composer2, changedFlags) -> recomposePaymentLabelViewContent(finalModifier, str, i, i2, composer2, (int) changedFlags));
        }
    }

    private static final Unit recomposePaymentLabelViewContent(Modifier modifier, int str, int i, int i2, Composer composer, int i3) {
        // i | 1 sets bit 0, so i3 & 19 can no longer equal 18 and the re-run always executes.
        PaymentLabelViewContent(modifier, str, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
