package com.solvolia.nudetect

/**
 * How sampled sensor values are written into a recorded event.
 */
object ValueFormat {

    fun interface Formatter {
        fun format(value: Long): String
    }

    /** Writes the value as its decimal digits. */
    class DefaultFormatter : Formatter {
        override fun format(value: Long): String = value.toString()
    }
}
