/*
 * Pairs search parameters with the search manager that runs them, and treats requests with the
 * same offset, ignoring case, as equal for RequestQueue lookups.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import com.melvivex.mcommerce.opal.search.SearchManager;
import com.melvivex.mcommerce.opal.search.SearchParameters;

public class SearchPageRequest{

	public SearchParameters params;
	public SearchManager searchClient;
	public boolean selected;

	public void execute(){
		searchClient.search(params);
	}

	@Override public boolean equals(Object obj){
		if(obj instanceof SearchPageRequest)
			return ((SearchPageRequest) obj).params.offset.equalsIgnoreCase(this.params.offset);
		return false;
	}
}
