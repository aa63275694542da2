/*
 * One similar product: id, title and highlights are required; image, URL, rating and price range
 * may be null.
 */
package app.similar.model

data class SimilarProduct(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val seoUrl: String?,
    val avgRating: Float?,
    val ratingCount: Int?,
    val priceMin: Double?,
    val priceMax: Double?,
    val ingredientHighlights: List<String>
)
