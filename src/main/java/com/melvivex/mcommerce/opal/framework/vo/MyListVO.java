/*
 * Holds a response about a user's lists: a response code and message, a logged-in user string, a
 * wish-list user, and a list of MyList entries, each with an id, a name, a type, counts, flags and
 * times. When Gson is built to honour @Expose, only annotated fields are read and written, so
 * createdTime, lastUpdatedTime and totalPurchaseQty then keep their defaults of 0. Every method is
 * a plain get or set with no checks.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MyListVO implements IValueObject {

	@Expose
	private String loggedInUser;

	@Expose
	private List<MyList> lists;

	@Expose
	private int responseCode;

	@Expose
	private String responseMessage;

	@Expose
	private WishListUser wishListUser;

	public String getLoggedInUser() {
		return loggedInUser;
	}

	public void setLoggedInUser(String loggedInUser) {
		this.loggedInUser = loggedInUser;
	}

	public List<MyList> getLists() {
		return lists;
	}

	public void setLists(List<MyList> lists) {
		this.lists = lists;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public WishListUser getWishListUser() {
		return wishListUser;
	}

	public void setWishListUser(WishListUser wishListUser) {
		this.wishListUser = wishListUser;
	}

	public class WishListUser implements Serializable{

		/**
		 * Fixed serialVersionUID checked by Java serialization on read; changing 3L makes bytes
		 * written under the old value fail to load.
		 */
		private static final long serialVersionUID = 3L;

		@Expose
		private String firstName;

		@Expose
		private int userId;

		public String getFirstName() {
			return firstName;
		}

		public int getUserId() {
			return userId;
		}

		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

	}
	public class MyList implements Serializable{

		/**
		 * Same rule as WishListUser: bytes written under 2L load only while this value is kept.
		 */
		private static final long serialVersionUID = 2L;

		@Expose
		private String budget;

		private long createdTime;

		@Expose
		private boolean emailOptIn;

		/**
		 * Its accessors are isDeleted() and setDeleted(); under default Gson naming the JSON key
		 * is the field name "isDeleted".
		 */
		@Expose
		private boolean isDeleted;

		private long lastUpdatedTime;

		@Expose
		private String listEventDate;

		@Expose
		private long listId;

		@Expose
		private String listName;

		/**
		 * Boxed Long, unlike the primitive times, so an absent value stays null instead of 0, and
		 * auto-unboxing a null result throws NullPointerException.
		 */
		@Expose
		private Long listViewedTime;

		@Expose
		private int numberOfItems;

		private int totalPurchaseQty;


		@Expose
		private String type;

		public String getBudget() {
			return budget;
		}

		public long getCreatedTime() {
			return createdTime;
		}

		public long getLastUpdatedTime() {
			return lastUpdatedTime;
		}

		public String getListEventDate() {
			return listEventDate;
		}

		public long getListId() {
			return listId;
		}

		public String getListName() {
			return listName;
		}

		public Long getListViewedTime() {
			return listViewedTime;
		}

		public int getNumberOfItems() {
			return numberOfItems;
		}

		public int getTotalPurchaseQty() {
			return totalPurchaseQty;
		}

		public String getType() {
			return type;
		}

		public boolean isDeleted() {
			return isDeleted;
		}

		public boolean isEmailOptIn() {
			return emailOptIn;
		}

		public void setBudget(String budget) {
			this.budget = budget;
		}

		public void setCreatedTime(long createdTime) {
			this.createdTime = createdTime;
		}

		public void setDeleted(boolean isDeleted) {
			this.isDeleted = isDeleted;
		}

		public void setEmailOptIn(boolean emailOptIn) {
			this.emailOptIn = emailOptIn;
		}

		public void setLastUpdatedTime(long lastUpdatedTime) {
			this.lastUpdatedTime = lastUpdatedTime;
		}

		public void setListEventDate(String listEventDate) {
			this.listEventDate = listEventDate;
		}

		public void setListId(long listId) {
			this.listId = listId;
		}

		public void setListName(String listName) {
			this.listName = listName;
		}

		public void setListViewedTime(Long listViewedTime) {
			this.listViewedTime = listViewedTime;
		}

		public void setNumberOfItems(int numberOfItems) {
			this.numberOfItems = numberOfItems;
		}

		public void setTotalPurchaseQty(int totalPurchaseQty) {
			this.totalPurchaseQty = totalPurchaseQty;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

}
