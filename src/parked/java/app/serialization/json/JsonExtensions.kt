/*
 * Exposes a Json instance's internalState, the same object on every call.
 */
package app.serialization.json

public fun Json.toInternal(): kotlinx.serialization.json.internal.n = internalState
