/*
 * Models a saved search as a type plus a list of subtypes, each with a name, a type and a Params
 * holder for the search text, which Gson maps to keys matching the field names, as in
 * {"type":"x","subtypes":[{"name":"n","params":{"searchText":"s"},"type":"t"}]}.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SaveSearchTextVO implements IValueObject {

	@Expose
	private List<SubType> subtypes;
	@Expose
	private String type;

	public List<SubType> getSubtypes() {
		return subtypes;
	}

	public String getType() {
		return type;
	}

	public void setSubtypes(List<SubType> subtypes) {
		this.subtypes = subtypes;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * A non-static inner class, so Java code creating one needs an enclosing instance, as in
	 * outer.new SubType(); Params likewise needs a SubType.
	 */
	public class SubType implements IValueObject {

		@Expose
		private String name;
		@Expose
		private Params params;
		@Expose
		private String type;

		public String getName() {
			return name;
		}

		public Params getParams() {
			return params;
		}

		public String getType() {
			return type;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setParams(Params params) {
			this.params = params;
		}

		public void setType(String type) {
			this.type = type;
		}

		public class Params  implements IValueObject{

			@Expose
			private String searchText;

			public String getSearchText() {
				return searchText;
			}

			public void setSearchText(String searchText) {
				this.searchText = searchText;
			}
		}
	}
}
