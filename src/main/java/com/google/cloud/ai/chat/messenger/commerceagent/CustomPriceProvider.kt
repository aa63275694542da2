package com.google.cloud.ai.chat.messenger.commerceagent

/** Provider interface that responds with custom prices for the given product requests. */
public interface CustomPriceProvider {
  /**
   * Suspends, so it must be called from a coroutine or another suspend function.
   */
  public suspend fun getCustomPrices(
    requests: List<YourPriceProductRequest>,
  ): List<YourPriceConfig>
}
