/*
 * Injection entry point; ComponentInjectedActivity casts its generated component to this.
 */
package com.melvivex.mcommerce.opal.search;

public interface SearchShadowActivity_GeneratedInjector {
  void injectSearchShadowActivity(SearchShadowActivity searchShadowActivity);
}
