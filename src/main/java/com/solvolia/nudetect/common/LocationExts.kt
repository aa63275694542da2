/*
 * A location counts as valid only with nonzero coordinates and an accuracy.
 */
package com.solvolia.nudetect.common

import android.location.Location

internal fun Location.isValid() = longitude != 0.0 && latitude != 0.0 && hasAccuracy()
