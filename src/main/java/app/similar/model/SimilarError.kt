/*
 * Failure types for similar products; only network errors, with optional message.
 */
package app.similar.model

sealed class SimilarError {
    data class Network(val message: String?): SimilarError()
}
