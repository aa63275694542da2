package com.solvolia.nudetect.data.local.model

/**
 * The attributes of a location in the encoded location string; each is written in the key part of
 * the string as its event id, its one-digit position in this list.
 */
enum class LocationAttribute {
    LATITUDE,
    LONGITUDE,
    TIMESTAMP,
    ALTITUDE,
    SPEED,
    BEARING,
    HORIZONTAL_ACCURACY,
    VERTICAL_ACCURACY,
    BEARING_ACCURACY,
    SPEED_ACCURACY;

    val eventId: String
        get() = ordinal.toString()
}
