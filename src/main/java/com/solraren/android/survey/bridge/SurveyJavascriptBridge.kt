/*
 * Declares a file-private SurveyJavascriptBridge with no members beyond an empty companion object.
 */
package com.solraren.android.survey.bridge

private class SurveyJavascriptBridge {
    companion object
}
