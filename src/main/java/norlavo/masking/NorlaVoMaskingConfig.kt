/*
 * Resolves the remote text and image masking rules for this app's package from the project
 * configuration. Each getter returns null when its rule list is missing or empty, then picks one
 * rule through findMatchingRule. It stores the result with the list's hashCode and reuses it until
 * the hash changes. The instance keeps this cache state between calls.
 */
package norlavo.masking

import com.solraren.android.core.communication.error.ErrorLogger
import com.solraren.android.core.features.config.Configuration
import com.solraren.android.core.features.config.model.JsonConfig
import com.solraren.android.core.features.preferences.PreferencesStore
import com.solraren.android.core.utils.BuildInformation
import com.solraren.android.core.utils.StringDecoder
import com.solraren.android.internal.features.norlavo.config.RemoteTextMaskingCache

internal class NorlaVoMaskingConfig(
  private val preferenceStore: PreferencesStore,
  private val configuration: Configuration,
  private val buildInformation: BuildInformation,
  private val logMonitor: ErrorLogger
) {
  /**
   * Stores the chosen text rule together with the hash of the list it was picked from.
   */
  private var textMaskingCache: RemoteTextMaskingCache? = null
  private var remoteImageMaskingCache: RemoteImageMaskingCache? = null
  private var remoteForceMaskingCache: RemoteForceMaskingCache? = null

  fun getTextMaskingConfig(): RemoteTextMaskingCache? {
    val textMaskingConfigurations =
      configuration.getProjectConfiguration()?.norlaVo
        ?.maskingRules
        ?.textMasking
        ?.takeIf { it.isNotEmpty() }
        ?: return null
    // A different hash means the rule list changed, so the search runs again.
    val hash = textMaskingConfigurations.hashCode()
    val packageName = buildInformation.packageName
    // If no rule matches, a cache holding a null rule is still stored, so the search is skipped on
    // later calls with the same list.
    textMaskingCache =
      textMaskingCache?.takeIf { it.hash == hash }
        ?: RemoteTextMaskingCache(
          findMatchingRule(
            rules = textMaskingConfigurations,
            packageName = packageName,
            isRuleTypeMatching = { it is JsonConfig.MaskingRulesTextMasking },
            getPatterns = { it.packageNames ?: emptyList() }
          ) as JsonConfig.MaskingRulesTextMasking?,
          hash
        )
    return textMaskingCache
  }

  fun isReplayEnabled(): Boolean {
    // A missing configuration or a null flag both count as disabled.
    return configuration.getProjectConfiguration()?.norlaVo?.enabled ?: false
  }

  fun getRemoteImageMasking(): Boolean? {
    val imageMaskingRules =
      configuration.getProjectConfiguration()?.norlaVo?.maskingRules?.imageMasking
        ?.takeIf { it.isNotEmpty() } ?: return null
    val hash = imageMaskingRules.hashCode()
    val packageName = buildInformation.packageName

    // Unlike the text path, a list with no matching rule returns null before anything is cached,
    // so the search repeats on every call.
    val cache =
      remoteImageMaskingCache?.takeIf { it.hash == hash } ?: run {
        val value =
          findMatchingRule(
              rules = imageMaskingRules,
              packageName = packageName,
              isRuleTypeMatching = { it is JsonConfig.MaskingRulesImageMasking },
              getPatterns = { it.packageNames ?: emptyList() }
            ) as?
            JsonConfig.MaskingRulesImageMasking ?: return null

        RemoteImageMaskingCache(
          isRemoteAllImagesMasked = value.maskAllImages == true,
          hash = hash
        ).also { remoteImageMaskingCache = it }
      }

    return cache.isRemoteAllImagesMasked
  }

  private data class RemoteImageMaskingCache(val isRemoteAllImagesMasked: Boolean, val hash: Int)

  private data class RemoteForceMaskingCache(val isRemoteForceMaskEnabled: Boolean, val hash: Int)

  companion object {
    // A rule matching the package name wins; a rule containing "**" is the fallback
    private fun <T> findMatchingRule(
      rules: List<T>,
      packageName: String?,
      isRuleTypeMatching: (T) -> Boolean,
      getPatterns: (T) -> List<String>
    ): T? {
      var preferredRule: T? = null
      // Example: rules [A with "**", B with "com.x"]: package com.x returns B, package com.y falls
      // back to A. When several rules carry "**", the last one is kept.
      for (rule in rules) {
        if (!isRuleTypeMatching(rule)) continue
        val patterns = getPatterns(rule)
        // The other patterns of a wildcard rule are never tested against the package name.
        if (patterns.contains("**")) {
          preferredRule = rule
          continue
        }
        if (patterns.isEmpty()) {
          continue
        }
        // The first matching pattern returns its rule at once; packageName may be null and is
        // passed through unchanged.
        patterns.forEach { pattern ->
          if (StringDecoder.matches(pattern, packageName)) {
            return rule
          }
        }
      }
      return preferredRule
    }
  }
}
