/*
 * Wraps one rating-review result so it can travel in an Android Parcel. writeToParcel stores the
 * result with writeValue, and CREATOR rebuilds an instance through the Parcel constructor, which
 * reads the result back.
 */
package com.melvivex.mcommerce.opal.framework.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;

public class RatingReviewDetailsData implements Parcelable
{
	private RatingReviewVO.Payload.Result result;

	public RatingReviewVO.Payload.Result getResult() {
		return result;
	}

	public void setResult(RatingReviewVO.Payload.Result result) {
		this.result = result;
	}

	public RatingReviewDetailsData()
	{
		
	}
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel objParcel, int flags)
	{		
		objParcel.writeValue(result);		
	}

	

	private void readFromParcel(Parcel in) {	
		// The read has to mirror writeToParcel: one value, in the same position. The result
		// class's loader lets readValue resolve the stored type.
		result = (RatingReviewVO.Payload.Result) in.readValue(RatingReviewVO.Payload.Result.class.getClassLoader());
	}


	public static final Parcelable.Creator<RatingReviewDetailsData> CREATOR
	= new Parcelable.Creator<RatingReviewDetailsData>() {
		
		public RatingReviewDetailsData createFromParcel(Parcel in) {
			return new RatingReviewDetailsData(in);
		}
		
		public RatingReviewDetailsData[] newArray(int size) {
			return new RatingReviewDetailsData[size];
		}
	};
	
	//constructor used for parcel
	public RatingReviewDetailsData(Parcel in) {		
		readFromParcel(in);
	}
	
}
