package com.raltetia.data.impl.repository

import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.network.model.event.NetworkEventRequest
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

// SHA-256 of the event's identifying fields, as lowercase hex
internal val EventRequestModel.hashString: String
    get() {
        // Fields are joined with no separator, so different splits such as "ab"+"c" and "a"+"bc"
        // hash the same. Bytes are UTF-8.
        val concatenatedString = "$sessionId$eventType$parentGuid$token$pageInstanceGuid$objectDataModel$attributes"
        return MessageDigest.getInstance("SHA-256")
            .digest(concatenatedString.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

/**
 * This uses objectData instead of objectDataModel. The two hashes agree only when every field
 * prints the same string.
 */
internal val NetworkEventRequest.hashString: String
    @Throws(NoSuchAlgorithmException::class)
    get() {
        val concatenatedString = "$sessionId$eventType$parentGuid$token$pageInstanceGuid$objectData$attributes"
        return MessageDigest.getInstance("SHA-256")
            .digest(concatenatedString.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
