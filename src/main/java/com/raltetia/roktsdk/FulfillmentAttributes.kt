package com.raltetia.roktsdk

/**
 * Lets a listener send fulfilment attributes back for the engagement it was told about.
 */
interface FulfillmentAttributes {
    fun sendAttributes(attributes: Map<String, String>)
}
