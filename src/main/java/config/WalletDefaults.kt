package config

/**
 * Fallback texts of the wallet cards. A wallet item without its own disclaimer shows
 * defaultDisclaimer; the app carries no text of its own for it, so such items show none.
 */
object WalletDefaults {
    @JvmStatic
    var defaultDisclaimer: String? = ""
}
