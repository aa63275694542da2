package com.solraren.android.core.utils

/**
 * File storage helper of the replay batch writer. BatchWriterReader keeps one but reads and
 * writes its batch files itself, so no member is needed yet.
 */
class FileStorageUtil
