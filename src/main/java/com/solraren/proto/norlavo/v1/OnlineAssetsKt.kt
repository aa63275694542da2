package com.solraren.proto.norlavo.v1

/**
 * DSL wrapper for an OnlineAssets builder, with the obfuscated member names its callers use.
 */
object OnlineAssetsKt {
    class Dsl private constructor(
        private val _builder: OnlineAssets.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: OnlineAssets.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): OnlineAssets = _builder.build()

        /** The URLs added so far. */
        fun c(): List<String> = _builder.getUrlsList()

        /**
         * Adds [value] after the URLs already added; [current] is the view [c] returned, taken for
         * the caller's form only.
         */
        @Suppress("UNUSED_PARAMETER")
        fun b(current: List<String>, value: String) {
            _builder.addUrls(value)
        }
    }
}

/** Builds an OnlineAssets message: [block] adds its URLs. */
@kotlin.jvm.JvmName("-initializeonlineAssets")
inline fun onlineAssets(block: OnlineAssetsKt.Dsl.() -> Unit): OnlineAssets =
    OnlineAssetsKt.Dsl._create(OnlineAssets.newBuilder()).apply { block() }._build()
