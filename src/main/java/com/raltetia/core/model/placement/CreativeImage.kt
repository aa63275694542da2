/*
 * Holds an image's light and dark variant strings with its alt and title text.
 */
package com.raltetia.core.model.placement

data class CreativeImage(
    val light: String,
    val dark: String,
    val alt: String,
    val title: String
)
