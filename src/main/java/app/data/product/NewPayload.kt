package app.data.product

import com.google.gson.annotations.SerializedName

/**
 * Product search payload.
 */
data class NewPayload(
    @SerializedName("searchTerm")
    val searchTerm: String? = null,

    @SerializedName("autoCorrectedTerm")
    val autoCorrectedTerm: String? = null,

    @SerializedName("availableTerms")
    val availableTerms: List<Any>? = null,

    @SerializedName("legalDisclaimer")
    val legalDisclaimer: String? = null,

    @SerializedName("resultsPersonalized")
    val resultsPersonalized: Boolean = false,

    @SerializedName("relevancyAlgorithm")
    val relevancyAlgorithm: String? = null,

    @SerializedName("searchResultMessage")
    val searchResultMessage: String? = null,

    @SerializedName("links")
    val links: List<Any>? = null,

    @SerializedName("activeDimensions")
    val activeDimensions: List<Any>? = null,

    @SerializedName("sorts")
    val sorts: List<NewSort>? = null,

    @SerializedName("dimensions")
    val dimensions: List<Dimension>? = null,

    @SerializedName("monetizationRequest")
    val monetizationRequest: NewMonetizationRequest? = null,

    @SerializedName("monetization")
    val monetization: NewMonetization? = null,

    @SerializedName("products")
    val products: List<NewProduct>? = null,

    @SerializedName("sponsoredProducts")
    val sponsoredProducts: List<NewProduct>? = null,

    @SerializedName("visualNavTiles")
    val visualNavTiles: VisualNavTiles? = null,

    @SerializedName("spotLights")
    val spotLights: NewSpotLight? = null,

    @SerializedName("sephoraProducts")
    val sephoraProducts: Boolean = false,

    @SerializedName("suppressAds")
    val suppressAds: Boolean = false,

    @SerializedName("pageURL")
    val pageURL: String? = null,

    @SerializedName("pageCategories")
    val pageCategories: String? = null,

    @SerializedName("categoryName")
    val categoryName: String? = null,

    @SerializedName("banners")
    val banners: List<NewMonetizationBanner>? = null
)
