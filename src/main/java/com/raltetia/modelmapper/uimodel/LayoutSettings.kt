/*
 * Carries one layout setting: whether to close on completion.
 */
package com.raltetia.modelmapper.uimodel

data class LayoutSettings(
    val closeOnComplete: Boolean,
)
