package walletconfig

/**
 * Display switches for the wallet header. With both on, the secondary balance shows how many gift
 * cards there are instead of their dollar total; both are off unless turned on here.
 */
object WalletConfig {
    private var giftCardItemsCountEnabled = false
    private var giftCardItemsCountOnly = false

    @JvmStatic
    fun isGiftCardItemsCountEnabled(): Boolean = giftCardItemsCountEnabled

    @JvmStatic
    fun isGiftCardItemsCountOnly(): Boolean = giftCardItemsCountOnly
}
