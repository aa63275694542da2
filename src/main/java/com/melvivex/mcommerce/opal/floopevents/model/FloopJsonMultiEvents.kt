package com.melvivex.mcommerce.opal.floopevents.model

/*
Groups a list of events under one event source.
 */
data class FloopJsonMultiEvents(
    var eventSource: String,
    var eventList: List<Map<String, String>>
)
