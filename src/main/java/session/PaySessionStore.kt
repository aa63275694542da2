package session

import java.util.Collections

/**
 * The saved payment cards changed (edited, re-added or deleted) during this app session, by payment
 * key. Kept in memory only; a key is dropped again once the change has been taken up.
 */
object PaySessionStore {
    private val changedPayments: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** Records that the payment with this key was changed. A null or empty key is ignored. */
    @JvmStatic
    fun save(paymentKey: String?) {
        if (!paymentKey.isNullOrEmpty()) changedPayments.add(paymentKey)
    }

    /** Forgets the payment with this key. */
    @JvmStatic
    fun invalidate(paymentKey: String?) {
        if (paymentKey != null) changedPayments.remove(paymentKey)
    }
}
