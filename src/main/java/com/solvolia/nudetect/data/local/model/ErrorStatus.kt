package com.solvolia.nudetect.data.local.model

/** One failure the location updates reported, kept by the location cache. */
data class ErrorStatus(val exception: Exception?)
