package prefs

/**
 * Where the survey SDK keeps which surveys were shown or answered, for their persist conditions.
 * The persist-condition checker holds one; nothing is stored yet.
 */
internal class SurveyPreferences
