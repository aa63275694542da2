/*
 * Gson wrapper around a nullable list of Badge entries.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class ValueAddedBadges(
    @SerializedName("badges")
    val badges: List<Badge>? = null
) {
    override fun toString(): String = "NewValueAddedBadges(badges=$badges)"
}
