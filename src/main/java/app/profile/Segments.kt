/*
 * Gson model of boolean flags on a profile's segments; each flag is nullable, so null means the
 * key was absent or null rather than false.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class Segments(
    @SerializedName("rewardsPilot")
    var rewardsPilot: Boolean? = null,
    @SerializedName("associate")
    var associate: Boolean? = null,
    @SerializedName("hasKcc")
    var hasKcc: Boolean? = null,
    @SerializedName("mvc")
    var mvc: Boolean? = null,
    @SerializedName("kccCardOnProfile")
    var kccCardOnProfile: Boolean? = null,
    @SerializedName("cbccCardOnProfile")
    var cbccCardOnProfile: Boolean? = null
)
