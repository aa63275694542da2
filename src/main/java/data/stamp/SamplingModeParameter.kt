package data.stamp

import com.solraren.android.internal.features.norlavo.preferences.samplingmode.a_2
import kotlin.NoWhenBranchMatchedException

/**
 * Stamp parameter `rt`: `5` for the first sampling mode, `7` for the second.
 */
internal class SamplingModeParameter(
    private val samplingMode: a_2,
) : PairSource {
    override fun toPair(): Pair<String, String> =
        "rt" to when (samplingMode.ordinal) {
            0 -> "5"
            1 -> "7"
            else -> throw NoWhenBranchMatchedException()
        }
}
