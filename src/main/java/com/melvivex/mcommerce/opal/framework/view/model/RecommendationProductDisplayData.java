package com.melvivex.mcommerce.opal.framework.view.model;

/**
 * Adds rating fields to the common tile data; the rating and user count default to 0 and the
 * layout flag to false until set.
 */
public class RecommendationProductDisplayData extends ProductDisplayData{

	private boolean mIsRatingLayoutVisible;
	
	private float mProductRating;

	private int mRatingUsersCount;

	/**
	 * @return the mIsRatingLayoutVisible
	 */
	public boolean ismIsRatingLayoutVisible() {
		return this.mIsRatingLayoutVisible;
	}

	/**
	 * @param isRatingLayoutVisible the mIsRatingLayoutVisible to set
	 */
	public void setIsRatingLayoutVisible(boolean isRatingLayoutVisible) {
		this.mIsRatingLayoutVisible = isRatingLayoutVisible;
	}

	/**
	 * @return the mProductRating
	 */
	public float getProductRating() {
		return this.mProductRating;
	}

	/**
	 * @param productRating the mProductRating to set
	 */
	public void setProductRating(float productRating) {
		this.mProductRating = productRating;
	}

	/**
	 * @return the mRatingUsersCount
	 */
	public int getRatingUsersCount() {
		return this.mRatingUsersCount;
	}

	/**
	 * @param ratingUsersCount the mRatingUsersCount to set
	 */
	public void setRatingUsersCount(int ratingUsersCount) {
		this.mRatingUsersCount = ratingUsersCount;
	}

}
