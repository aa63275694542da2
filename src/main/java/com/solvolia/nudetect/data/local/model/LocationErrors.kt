package com.solvolia.nudetect.data.local.model

/** The failures the location cache kept, and the exception of the latest one, if any. */
data class LocationErrors(val statuses: List<ErrorStatus>, val cachedException: Exception?)
