package com.raltetia.roktsdk

import kotlinx.serialization.json.JsonBuilder as c_2

/**
 * Builder configuration for the Json instance used by RoktViewModel.
 */
internal object RoktViewModelJsonConfig : (c_2) -> Unit {
    override fun invoke(config: c_2) {
        config.ignoreUnknownKeys = true
    }
}
