/*
 * Gson model for an API error body that carries a nullable message and code.
 */
package app.network.error

import com.google.gson.annotations.SerializedName

class ApiError(
	@SerializedName("message")
	val message: String? = null,
	
	@SerializedName("code")
	val code: String? = null
)
