/*
 * Immutable value holding a targeting rule's component, pattern and matchOperation strings.
 */
package com.solraren.android.survey.configuration

internal data class SurveyTargetingModel(
    val component: String,
    val pattern: String,
    val matchOperation: String
) {
    companion object
}
