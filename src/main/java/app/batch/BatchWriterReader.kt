/*
 * Holds batch storage settings: a size cap, a file storage helper, a logger, a write counter and a
 * directory under the given app files location.
 */
package app.batch

import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.FileStorageUtil
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

internal class BatchWriterReader(
    appFilesLocation: String,
) {
    private val storageUtil: FileStorageUtil = FileStorageUtil()
    private val maxBatchBytes: Long = 20 * 1024 * 1024 // 20MB
    private val logger = Logger("BatchWriterReader")

    /**
     * The directory is appFilesLocation, then cs, then replay, joined with the platform file
     * separator.
     */
    private val batchLocation: String =
        appFilesLocation + File.separator + "cs" + File.separator + "replay"
    private val writeCounter = AtomicInteger(0)
}
