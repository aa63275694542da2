package com.solvolia.nudetect.data.remote.model

/** The "pd" (padding) part of the IPR settings: median and interquartile range, as sent (text). */
class PdKey(val iprPaddingMedianKey: String?, val iprPaddingInterquartileKey: String?)
