package com.raltetia.network.model

import kotlinx.serialization.Serializable

// Nested serializable subclasses BottomSheet, CarouselDistribution and
// CatalogResponseButton, each wrapping a node model.
@Serializable
public sealed class LayoutSchemaModel {
    @Serializable
    public data class BottomSheet(
        val node: BottomSheetModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    public data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    public data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : LayoutSchemaModel()
}
