/*
 * Holds one event request and overrides data-class equality: session, type, parent, page instance,
 * object data and token must match exactly, attributes match loosely, and instanceGuid and
 * metadata never affect equality or hash.
 */
package com.raltetia.core.model.event

public data class EventRequestModel(
    val sessionId: String,
    val eventType: EventTypeModel,
    val token: String,
    val parentGuid: String,
    val pageInstanceGuid: String,
    val instanceGuid: String,
    val objectDataModel: ObjectDataModel? = null,
    val attributes: List<EventNameValueModel> = listOf(),
    val metadata: List<EventNameValueModel> = listOf(),
) {
    public override fun equals(other: Any?): Boolean {
        if (other is EventRequestModel) {
            // Attributes match when the other list holds every attribute of this one, in any
            // order; e.g. [a] against [b, a] matches, while [a, b] against [a] does not.
            return sessionId == other.sessionId &&
                    eventType == other.eventType &&
                    pageInstanceGuid == other.pageInstanceGuid &&
                    parentGuid == other.parentGuid &&
                    objectDataModel == other.objectDataModel &&
                    token == other.token &&
                    other.attributes.containsAll(attributes)
        }
        return false
    }

    /**
     * Hashes the fields equals compares, except attributes: equal events may hold them in another
     * order or with extras, so they must not change the hash.
     */
    public override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + parentGuid.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + pageInstanceGuid.hashCode()
        // A null objectDataModel adds 0.
        result = 31 * result + (objectDataModel?.hashCode() ?: 0)
        return result
    }
}
