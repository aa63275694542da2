package com.solvolia.nudetect.domain.execution

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher suspendable use cases run their work on. */
class ExecutionCoroutine(val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO)
