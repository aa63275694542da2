/*
 * Returns the system's clock ticks per second, read through sysconf, each time it is invoked.
 */
package com.solraren.android.internal.core.telemetry.performance

import android.system.Os
import android.system.OsConstants

internal object ClockTicksProvider : () -> Long {
    override fun invoke() = Os.sysconf(OsConstants._SC_CLK_TCK)
}
