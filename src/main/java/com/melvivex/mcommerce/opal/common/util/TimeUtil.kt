package com.melvivex.mcommerce.opal.common.util

import java.util.TimeZone
import kotlin.math.abs

abstract class TimeUtil {

    companion object {

        private val UTC = TimeZone.getTimeZone("UTC")

        /**
         * Every branch reduces to toOffset - fromOffset. Both offsets are taken at the same
         * instant, so daylight saving is applied at that moment. For example, from UTC (0) to
         * +02:00 (7,200,000 ms) gives +7,200,000.
         */
        private fun getTimeZoneOffset(time: Long, from: TimeZone, to: TimeZone): Long {
            val fromOffset = from.getOffset(time)
            val toOffset = to.getOffset(time)
            /**
             * If the original dated (with from timezone) is positive then inversing the value of the
             * offet by checking weather is local or UTC is 0 makes the condition not to fail in the
             * UTC = 0. Otherwise the value of the second part is always the positive.
             */
            return (if (fromOffset >= 0) (fromOffset + (if (toOffset > 0) -1 * toOffset else abs(
                toOffset))) * -1 else ((if (toOffset <= 0) -1 * abs(toOffset) else toOffset) + abs(
                fromOffset))).toLong()
        }


        /**
         * Times and offsets are in milliseconds. No range check is done.
         */
        fun convertTime(time: Long, from: TimeZone, to: TimeZone): Long =
            time + getTimeZoneOffset(time, from, to)

        fun toLocalTime(time: Long, to: TimeZone) = convertTime(
            time, UTC,
            to
        )

        @JvmStatic
        fun toUTC(time: Long, from: TimeZone) = convertTime(
            time, from,
            UTC
        )
    }
}
