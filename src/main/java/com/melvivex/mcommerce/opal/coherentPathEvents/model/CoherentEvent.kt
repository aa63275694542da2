/*
 * Declares only an empty companion object and no members of its own.
 */
package com.melvivex.mcommerce.opal.coherentPathEvents.model

class CoherentEvent {
    companion object
}
