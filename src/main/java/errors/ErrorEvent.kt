package errors

/**
 * One error report that an [com.solraren.android.core.communication.error.ErrorSink] delivers,
 * alone or in a batch.
 */
class ErrorEvent
