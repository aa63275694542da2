package scan

/**
 * One scanned or typed code: the code itself, an optional second code (the PIN of a card) and the
 * source it was classified as ("giftcard", "kohlscash", "offer", or null for a product barcode).
 */
data class ScanResult(
    val success: Boolean,
    val code: String,
    val codeTwo: String?,
    val scanSource: String?,
    val pin: String? = codeTwo?.ifEmpty { null }
) {
    /** The wallet item id is the scanned code. */
    val id: String get() = code

    /** The wallet item type code is the scan source. */
    val walletItemType: String? get() = scanSource

    /** The scan as a string map, the form scan results are handed on in. */
    fun toPayload(): HashMap<String, String?> = hashMapOf(
        "success" to success.toString(),
        "code" to code,
        "codeTwo" to codeTwo,
        "scanSource" to scanSource,
        "pin" to pin
    )
}
