/*
 * Log levels carrying numeric codes; Gson uses the annotated names.
 */
package com.melvivex.mcommerce.opal.common.util

import com.google.gson.annotations.SerializedName

enum class ServerLogLevel(val serverLogLevel: Int){
    @SerializedName("INFO")
    INFO(3),
    @SerializedName("ERROR")
    ERROR(5),
    /**
     * Gson writes FATAL as "OFF".
     */
    @SerializedName("OFF")
    FATAL(8)
}
