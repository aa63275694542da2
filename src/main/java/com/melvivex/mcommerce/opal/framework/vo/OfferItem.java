/*
 * OfferItem holds one offer's fields as plain strings, flags, lists of single-value wrapper
 * objects and two effective-date ranges. Items sort by the end date of their offer effective date,
 * and items with no end date go last. The nested date class keeps begin and end dates as raw
 * strings and parses them into Date objects only when asked. A separate filter status starts as
 * new, and isOfferItemAdded reports whether a caller has set it to added.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OfferItem implements Comparable<OfferItem> {
	private String barCode;
	private String channel;
	private List<channel> channels;
	private String code;
	private List<corpOfferId> corpOfferIDs;
	private String description;
	private String discountAmount;
	private String discountType;
	private String groupType;
	private String id;
	private String itemType;
	private offerEffectiveDate offerEffectiveDate;
	private String offerType;
	private boolean restricted;
	private boolean shareable;
	private offerEffectiveDate storeOfferEffectiveDate;
	private String supcUsed;
	private List<tenderType> tenderTypes;
	private String termsConditions;
	/**
	 * Only setFilterStatus changes this; every other value, including null, makes isOfferItemAdded
	 * false.
	 */
	private OfferItemFilterStatus filterStatus = OfferItemFilterStatus.OFFER_ITEM_NEW;

	public String getBarCode() {
		return barCode;
	}

	public String getChannel() {
		return channel;
	}

	public List<channel> getChannels() {
		return channels;
	}

	public String getCode() {
		return code;
	}

	public List<corpOfferId> getCorpOfferIDs() {
		return corpOfferIDs;
	}

	public String getDescription() {
		return description;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public String getDiscountType() {
		return discountType;
	}

	public String getGroupType() {
		return groupType;
	}
	public String getId() {
		return id;
	}

	public String getItemType() {
		return itemType;
	}

	public offerEffectiveDate getOfferEffectiveDate() {
		return offerEffectiveDate;
	}

	public String getOfferType() {
		return offerType;
	}

	public offerEffectiveDate getStoreOfferEffectiveDate() {
		return storeOfferEffectiveDate;
	}

	public String getSupcUsed() {
		return supcUsed;
	}

	public List<tenderType> getTenderTypes() {
		return tenderTypes;
	}

	public String getTermsConditions() {
		return termsConditions;
	}

	public boolean isOfferItemAdded() {
		if (filterStatus == OfferItemFilterStatus.OFFER_ITEM_ADDED) return true;
		return false;
	}

	public boolean isRestricted() {
		return restricted;
	}

	public boolean isShareable() {
		return shareable;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChannels(List<channel> channels) {
		this.channels = channels;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCorpOfferIDs(List<corpOfferId> corpOfferIDs) {
		this.corpOfferIDs = corpOfferIDs;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public void setFilterStatus(OfferItemFilterStatus filterStatus) {
		this.filterStatus = filterStatus;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setOfferEffectiveDate(offerEffectiveDate offerEffectiveDate) {
		this.offerEffectiveDate = offerEffectiveDate;
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public void setRestricted(boolean restricted) {
		this.restricted = restricted;
	}

	public void setShareable(boolean shareable) {
		this.shareable = shareable;
	}

	public void setStoreOfferEffectiveDate(offerEffectiveDate storeOfferEffectiveDate) {
		this.storeOfferEffectiveDate = storeOfferEffectiveDate;
	}

	public void setSupcUsed(String supcUsed) {
		this.supcUsed = supcUsed;
	}

	public void setTenderTypes(List<tenderType> tenderTypes) {
		this.tenderTypes = tenderTypes;
	}

	public void setTermsConditions(String termsConditions) {
		this.termsConditions = termsConditions;
	}

	@Override
	public int compareTo(OfferItem other) {
		// An item with no end date sorts after every item that has one, and equal to other
		// items without one.
		if (getOfferEffectiveDate() == null || getOfferEffectiveDate().getEndDate() == null) {
			// When other is null this returns 0, so a null argument counts as equal to an undated
			// item.
			return (other == null || other.getOfferEffectiveDate() == null || other.getOfferEffectiveDate().getEndDate() == null) ? 0 : 1;
		}
		if (other == null || other.getOfferEffectiveDate() == null || other.getOfferEffectiveDate().getEndDate() == null) {
			// This item has an end date: a null other still gives 0, while an undated other gives
			// -1 so this one sorts before it.
			return other == null ? 0 : -1;
		}
		// This compares the raw end-date strings character by character, not parsed dates. The
		// order matches time order only when both strings share the same zero-padded layout; a
		// plain yyyy-MM-dd string sorts before a timestamp for the same day because it is a prefix
		// of it.
		return getOfferEffectiveDate().getEndDate().compareTo(other.getOfferEffectiveDate().getEndDate());
	}

	public static class offerEffectiveDate {
		private String begDate;
		private Date beginDate;

		private Date enDate;

		private String endDate;
		// Parses a full timestamp, falling back to a plain date; returns null if neither matches.
		private Date toDate(String strDate) {
			// A new formatter is built on every call because SimpleDateFormat keeps mutable parse
			// state and is not thread-safe. The pattern needs milliseconds and a numeric offset
			// such as -0500, and that offset sets the instant.
			java.text.DateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
			java.text.DateFormat plainDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
			format.setTimeZone(TimeZone.getTimeZone("US/Central"));
			Date dt;
			try {
				// Any failure, including a NullPointerException on a null string, falls through to
				// the plain-date parse.
				dt = format.parse(strDate);
			} catch (Exception e1) {
				Date plainDate = null;
				// The fallback reads only the leading yyyy-MM-dd and ignores the rest of the text.
				// For example, a timestamp with no milliseconds or offset becomes midnight of that
				// day in US Central time.
				plainDateFormat.setTimeZone(TimeZone.getTimeZone("US/Central"));
				try {
					plainDate = plainDateFormat.parse(strDate);
				} catch (Exception e) {
					// A string that matches neither pattern, or a null one, ends here and makes
					// the method return null.
					;
				}
				return plainDate;
			}
			return dt;
		}
		public String getBegDate() {
			return begDate;
		}
		public Date getBeginDateObj() {
			// The string is parsed again on each call, so later edits to begDate show up at once.
			return toDate(begDate);
		}

		public String getEndDate() {
			return endDate;
		}
		public Date getEndDateObj() {
			// Each call parses endDate again, stores the result in enDate and returns it, so
			// callers may get null.
			return enDate = toDate(endDate);
		}

		public void setBegDate(String begDate) {
			this.begDate = begDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
	}

	/**
	 * Wraps one string so that the corpOfferIDs list holds objects with a single value property.
	 */
	public static class corpOfferId {
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * A single-value wrapper used as the element type of the tenderTypes list.
	 */
	public static class tenderType {
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * A single-value wrapper used as the element type of the channels list, separate from the
	 * plain channel string.
	 */
	public static class channel {
		private String value;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
