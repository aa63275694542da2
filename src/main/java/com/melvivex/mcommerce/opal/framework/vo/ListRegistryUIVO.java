package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A "ui" message of the list and registry web pages: the header the native screen shows, its
 * title and its left/right buttons with the script each runs.
 */
public class ListRegistryUIVO implements IValueObject {

	@Expose
	private Header header;

	public Header getHeader() {
		return header;
	}

	public static class Header implements IValueObject {

		@Expose
		private String title;
		@Expose
		private List<WebButton> buttons;

		public String getTitle() {
			return title;
		}

		public List<WebButton> getButtons() {
			return buttons;
		}

		/** A header button: its position ("left"/"right"), title and the script it runs. */
		public static class WebButton implements IValueObject {

			@Expose
			private String pos;
			@Expose
			private String title;
			@Expose
			private String jscallback;

			public String getPos() {
				return pos;
			}

			public String getTitle() {
				return title;
			}

			public String getJscallback() {
				return jscallback;
			}
		}
	}

	@Override
	public String toString() {
		return "ListRegistryUIVO{title=" + (header != null ? header.getTitle() : null) + "}";
	}
}
