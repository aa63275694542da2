/*
 * Models in-UI transitions; the only kind is a fade-in with an integer duration.
 */
package com.raltetia.modelmapper.uimodel

sealed class InUiTransition {
    data class FadeInTransition(val duration: Int) : InUiTransition()
}
