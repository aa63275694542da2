package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentType {

	@SerializedName("id")
	@Expose
	private String id;


	@SerializedName("type")
	@Expose
	private String type;


	private String kccType;

	public String getKccType() {
		return kccType;
	}

	public void setKccType(String kccType) {
		this.kccType = kccType;
	}

	/**
	 * Primitive flag: a missing key leaves false, which looks the same as an explicit false.
	 */
	@SerializedName("elite")
	@Expose
	private boolean elite;

	@SerializedName("eliteExpirationDate")
	@Expose
	private String eliteExpirationDate;

	/**
	 * Primitive int: a missing key leaves 0, so 0 cannot be told apart from an absent value.
	 */
	@SerializedName("eliteSpendAway")
	@Expose
	private int eliteSpendAway;

	@SerializedName("preferredPaymentType")
	@Expose
	private boolean preferredPaymentType;

	@SerializedName("linkedLoyaltyId")
	@Expose
	private String linkedLoyaltyId;


	private String rewardsPilot;

	@SerializedName("cardNum")
	@Expose
	private String cardNum;

	/**
	 * @return The cardNum
	 */
	public String getCardNum() {
		return cardNum;
	}

	/**
	 * @param cardNum
	 *            The cardNum
	 */
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	/**
	 * @return The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return The type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            The type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return The elite
	 */
	public boolean getElite() {
		return elite;
	}

	/**
	 * @param elite
	 *            The elite
	 */
	public void setElite(boolean elite) {
		this.elite = elite;
	}

	/**
	 * @return The eliteExpirationDate
	 */
	public String getEliteExpirationDate() {
		return eliteExpirationDate;
	}

	/**
	 * @param eliteExpirationDate
	 *            The eliteExpirationDate
	 */
	public void setEliteExpirationDate(String eliteExpirationDate) {
		this.eliteExpirationDate = eliteExpirationDate;
	}

	/**
	 * @return The eliteSpendAway
	 */
	public int getEliteSpendAway() {
		return eliteSpendAway;
	}

	/**
	 * @param eliteSpendAway
	 *            The eliteSpendAway
	 */
	public void setEliteSpendAway(int eliteSpendAway) {
		this.eliteSpendAway = eliteSpendAway;
	}

	/**
	 * @return The preferredPaymentType
	 */
	public boolean getPreferredPaymentType() {
		return preferredPaymentType;
	}

	/**
	 * @param preferredPaymentType
	 *            The preferredPaymentType
	 */
	public void setPreferredPaymentType(boolean preferredPaymentType) {
		this.preferredPaymentType = preferredPaymentType;
	}

	/**
	 * @return The linkedLoyaltyId
	 */
	public String getLinkedLoyaltyId() {
		return linkedLoyaltyId;
	}

	/**
	 * @param linkedLoyaltyId
	 *            The linkedLoyaltyId
	 */
	public void setLinkedLoyaltyId(String linkedLoyaltyId) {
		this.linkedLoyaltyId = linkedLoyaltyId;
	}

	public String getRewardsPilot() {
		return rewardsPilot;
	}

	public void setRewardsPilot(String rewardsPilot) {
		this.rewardsPilot = rewardsPilot;
	}

}
