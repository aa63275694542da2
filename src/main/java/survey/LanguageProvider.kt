package survey

/**
 * Source of the device language that survey targeting is matched against. The targeting
 * validator holds one; no language is read yet.
 */
internal class LanguageProvider
