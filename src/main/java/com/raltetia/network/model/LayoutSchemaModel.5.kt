package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx serialization chooses the subclass from a type discriminator field in the
 * data.
 */
@Serializable
sealed class LayoutSchemaModel {

    @Serializable
    data class DataImage(
        val node: DataImageModel<WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    data class DataImageCarousel(
        val node: DataImageCarouselModel<WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    data class GroupedDistribution(
        val node: GroupedDistributionModel<WhenPredicate>
    ) : LayoutSchemaModel()

}
