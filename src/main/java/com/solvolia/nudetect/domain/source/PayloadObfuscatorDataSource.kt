package com.solvolia.nudetect.domain.source

/** Turns the init payload into the string the init request sends, with one of two encodings. */
interface PayloadObfuscatorDataSource {
    fun performRot13(data: Map<String, Any>): String

    fun performNdxCipher(data: Map<String, Any>): String
}
