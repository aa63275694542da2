/*
 * Holds an author ID, a filter and a limit, all strings, behind getters and setters; the filter is
 * stored in a field named Filter, and the limit is kept as text, not as a number.
 */
package com.melvivex.mcommerce.opal.common.po;

import java.io.Serializable;

public class WriteReviewAuthorByIdPO  implements Serializable{
	private String authorId;
	private String Filter;
	private String limit;

	public String getAuthorId() {
		return authorId;
	}
	public String getFilter() {
		return Filter;
	}
	
	public String getLimit() {
		return limit;
	}
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	public void setFilter(String filter) {
		this.Filter = filter;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
}
