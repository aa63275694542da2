/*
 * Ties a layout variant ID and module name to an optional schema.
 */
package com.raltetia.modelmapper.uimodel

data class LayoutVariantModel(
    val layoutVariantId: String,
    val moduleName: String,
    val layoutVariantSchema: LayoutSchemaUiModel?,
)
