/*
 * Holds the survey preferences together with a logger tagged with the class name.
 */
package survey

import com.solraren.android.core.features.logging.Logger
import prefs.SurveyPreferences

internal class PersistConditionChecker(
    private val surveyPrefs: SurveyPreferences,
) {
    private val logger = Logger("PersistConditionChecker")

}
