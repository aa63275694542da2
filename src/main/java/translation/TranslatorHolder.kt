/*
 * Wraps a list of translators whose element type is left unchecked.
 */
package translation

class TranslatorHolder(val translators: List<*>)
