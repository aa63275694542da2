/*
 * Composition local holding a Boolean flag, which is false wherever no provider sets it.
 */
package com.solraren.android.compose.analytics.gestures

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

internal val gestureRecognitionLocal: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
