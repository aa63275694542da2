/*
 * Bundles three things: a TargetingValidator, built with its no-argument constructor unless one is
 * passed; a required PersistConditionChecker; and a logger tagged CSQSurveyEligibilityChecker.
 */
package com.solraren.android.survey.targeting

import com.solraren.android.core.features.logging.Logger

import survey.PersistConditionChecker
import survey.TargetingValidator

internal class SurveyEligibilityChecker(
    private val targetingValidator: TargetingValidator = TargetingValidator(),
    private val persistConditionChecker: PersistConditionChecker,
) {

    private val logger = Logger("CSQSurveyEligibilityChecker")
}
