/*
 * Declares the one method that inject() reaches by casting generatedComponent() to this type.
 */
package com.melvivex.mcommerce.opal.mylists.views;

public interface MySavedListsPageFragment_GeneratedInjector {
   void injectMySavedListsPageFragment(MySavedListsPageFragment fragment);
}
