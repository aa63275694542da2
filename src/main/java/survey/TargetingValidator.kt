/*
 * Takes a lottery generator and a language provider, each defaulting to a new instance, plus a
 * tagged logger.
 */
package survey

import com.solraren.android.core.features.logging.Logger

internal class TargetingValidator(
    private val lotteryGenerator: LotteryGenerator = LotteryGenerator(),
    private val languageProvider: LanguageProvider = LanguageProvider()
) {
    private val logger = Logger("TargetingValidator")

}
