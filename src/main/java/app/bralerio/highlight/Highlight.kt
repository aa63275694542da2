/*
 * Immutable value holding an integer img with header and desc character sequences.
 */
package app.bralerio.highlight

data class Highlight(val img: Int, val header: CharSequence, val desc: CharSequence)
