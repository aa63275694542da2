/*
 * Holds optional attribute values for one item, each read from and written to a JSON key such as
 * brand, gender, fit or adUnit, and each typed as NewMonetizationValue.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewMonetization (
	@SerializedName("personaGroupCode") val personaGroupCode : NewMonetizationValue? = null,
	@SerializedName("trend") val trend : NewMonetizationValue? = null,
	@SerializedName("silhouette") val silhouette : NewMonetizationValue? = null,
	@SerializedName("occasion") val occasion : NewMonetizationValue? = null,
		@SerializedName("roastsFlavors") val roastsFlavors: NewMonetizationValue? = null,
	@SerializedName("bodyType") val bodyType : NewMonetizationValue? = null,
	@SerializedName("legOpening") val legOpening : NewMonetizationValue? = null,
	@SerializedName("ageAppropriate") val ageAppropriate : NewMonetizationValue? = null,
	@SerializedName("sportsTeam") val sportsTeam : NewMonetizationValue? = null,
	@SerializedName("personaSubject") val personaSubject : NewMonetizationValue? = null,
	@SerializedName("fit") val fit : NewMonetizationValue? = null,
	@SerializedName("personaCategory") val personaCategory : NewMonetizationValue? = null,
	@SerializedName("childAgeRange") val childAgeRange : NewMonetizationValue? = null,
	@SerializedName("ageAppropriateRange") val ageAppropriateRange : NewMonetizationValue? = null,
	@SerializedName("sizeRange") val sizeRange : NewMonetizationValue? = null,
	@SerializedName("personaTheme") val personaTheme : NewMonetizationValue? = null,
	@SerializedName("brand") val brand : NewMonetizationValue? = null,
	@SerializedName("gender") val gender : NewMonetizationValue? = null,
		@SerializedName("feature") val feature: NewMonetizationValue? = null,
	@SerializedName("sportsLeague") val sportsLeague : NewMonetizationValue? = null,
	@SerializedName("adUnit") val adUnit : NewMonetizationValue? = null,
	@SerializedName("activity") val activity : NewMonetizationValue? = null
)
