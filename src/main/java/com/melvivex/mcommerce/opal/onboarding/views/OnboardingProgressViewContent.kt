/*
 * Draws a centered horizontal row of four rounded segments showing progress through onboarding,
 * with currentStep counted from 1. Each segment is colored active, completed or upcoming by
 * comparing its zero-based index with currentStep minus one. The row is exposed to accessibility
 * as one node that announces the formatted step-progress string.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.melvivex.mcommerce.opal.R
import app.ui.dimens.Dimens
import colors.AppColors

/**
 * Progress indicator showing current step in onboarding flow.
 * Displays a row of segments, one per step, highlighting the current step
 * and those already completed.
 */
@Composable
fun OnboardingProgressViewContent(
    currentStep: Int,
    modifier: Modifier = Modifier,
) {
    // The fixed step count drives both the number of segments drawn and the total in the spoken
    // description.
    val totalSteps = 4
    val progressDescription =
        stringResource(R.string.onboarding_step_progress, currentStep, totalSteps)

    Row(
        modifier = modifier.clearAndSetSemantics {
            // clearAndSetSemantics drops the semantics of the child boxes, so the row is read as
            // this single description.
            contentDescription = progressDescription
        },
        horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpacing(), Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Example: currentStep 2 makes index 0 completed, index 1 active, and indices 2 and 3
        // upcoming. A currentStep of 0 or less leaves every segment upcoming, and one above 4
        // marks all of them completed.
        repeat(times = totalSteps) { index ->
            val isCurrentStep = index == (currentStep - 1)
            val isPastStep = index < (currentStep - 1)
            val color =
                if (isCurrentStep) AppColors.activeStepColor()
                else if (isPastStep) AppColors.completedStepColor()
                else AppColors.upcomingStepColor()

            // Clipping comes before the background so the fill is painted inside the rounded
            // shape; each segment is stepSegmentWidth wide and smallSpacing tall.
            Box(
                modifier = Modifier
                    .size(width = Dimens.stepSegmentWidth(), height = Dimens.smallSpacing())
                    .clip(RoundedCornerShape(Dimens.iconSize()))
                    .background(color)
            )
        }
    }
}
