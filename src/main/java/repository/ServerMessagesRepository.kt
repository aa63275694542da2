package repository

import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesWCSMapper
import com.melvivex.network.error.ErrorEntity

/**
 * Source of the server messages (the app's remote texts). One fetch reports whether the messages
 * are now loaded, then either the fetched messages or the error.
 */
interface ServerMessagesRepository {
    fun fetchServerMessages(
        onLoadedStateChanged: (Boolean) -> Unit,
        onSuccess: (ServerMessagesWCSMapper) -> Unit,
        onError: (ErrorEntity) -> Unit
    )
}
