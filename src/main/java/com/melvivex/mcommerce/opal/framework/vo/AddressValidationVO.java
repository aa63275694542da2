/*
 * Models an address validation reply whose JSON keys are bound to m-prefixed fields through Gson
 * SerializedName annotations. The top level holds one matches object and one input object. Input
 * holds address fields plus a list of Error entries and a list of candidate geocodes. Matches
 * holds the same address fields and candidate geocodes, but no errors. Both candidate lists use
 * PossibleGeoCodeValue name and geocode pairs. Getters and setters pass references straight
 * through, so a list handed out is the one stored.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddressValidationVO implements IValueObject , Serializable {

	/**
	 * Stays null when the JSON has no matches key, so callers must check getMatches before reading
	 * address fields from it.
	 */
	@SerializedName("matches")
	private Matches mMatches;
	@SerializedName("input")
	private Input mInput;

	public Input getInput ()
	{
		return mInput;
	}

	public Matches getMatches ()
	{
		return mMatches;
	}

	public void setInput (Input input)
	{
		this.mInput = input;
	}

	public void setMatches (Matches matches)
	{
		this.mMatches = matches;
	}


	/**
	 * Non-static inner class: each instance holds a reference to an enclosing AddressValidationVO,
	 * and Java serialization of a Matches writes that enclosing object as well.
	 */
	public class Matches  implements Serializable {

		@SerializedName("addr1")
		private String mAddr1;
		@SerializedName("addr2")
		private String mAddr2;
		@SerializedName("city")
		private String mCity;
		@SerializedName("geoCode")
		private String mGeoCode;
		/**
		 * Shares the PossibleGeoCodeValue type with Input, so code reading candidate geocodes can
		 * treat both lists alike.
		 */
		@SerializedName("possibleGeoCodeValues")
		private List<PossibleGeoCodeValue> mPossibleGeoCodeValues;
		@SerializedName("postalCode")
		private String mPostalCode;
		@SerializedName("postalCodeExt")
		private String mPostalCodeExt;
		@SerializedName("state")
		private String mState;

		public String getAddr1 (){return mAddr1;}
		public String getAddr2 (){return mAddr2;}
		public String getCity (){return mCity;}
		public String getGeoCode (){return mGeoCode;}
		public List<PossibleGeoCodeValue> getPossibleGeoCodeValues (){return mPossibleGeoCodeValues;}
		public String getPostalCode (){return mPostalCode;}
		public String getPostalCodeExt (){return mPostalCodeExt;}
		public String getState (){return mState;}

		public void setAddr1 (String string){mAddr1 = string;}
		public void setAddr2 (String string){mAddr2 = string;}
		public void setCity (String string){mCity = string;}
		public void setGeoCode (String string){mGeoCode = string;}
		public void setPossibleGeoCodeValues (List<PossibleGeoCodeValue> string){mPossibleGeoCodeValues = string;}
		public void setPostalCode (String string){mPostalCode = string;}
		public void setPostalCodeExt (String string){mPostalCodeExt = string;}
		public void setState (String string){mState = string;}

	}
	/**
	 * Declared static, unlike the other nested classes, so it can be created without an enclosing
	 * AddressValidationVO and serialized without carrying one along.
	 */
	public static class PossibleGeoCodeValue implements Serializable
	{
		@SerializedName("name")
		private String mName;
		@SerializedName("geoCode")
		private String mGeoCode;

		public String getName ()
		{
			return mName;
		}

		public String getGeoCode ()
		{
			return mGeoCode;
		}

		public void setName (String value)
		{
			this.mName = value;
		}

		public void setGeoCode (String value)
		{
			this.mGeoCode = value;
		}

	}

	/**
	 * Inside AddressValidationVO the simple name Error means this class, shadowing
	 * java.lang.Error. Code and message stay plain strings, and no lookup of the code happens
	 * here.
	 */
	public class Error implements Serializable {
		@SerializedName("code")
		private String mCode;
		@SerializedName("message")
		private String mMessage;

		public String getCode ()
		{
			return mCode;
		}

		public String getMessage ()
		{
			return mMessage;
		}

		public void setCode (String value)
		{
			this.mCode = value;
		}

		public void setMessage (String value)
		{
			this.mMessage = value;
		}

	}


	/**
	 * Carries the same address fields as Matches plus an errors list. Like Matches, it is an inner
	 * class tied to an enclosing instance.
	 */
	public class Input  implements Serializable {
		@SerializedName("addr1")
		private String mAddr1;
		@SerializedName("addr2")
		private String mAddr2;
		@SerializedName("city")
		private String mCity;
		@SerializedName("geoCode")
		private String mGeoCode;
		@SerializedName("postalCode")
		private String mPostalCode;
		@SerializedName("postalCodeExt")
		private String mPostalCodeExt;
		@SerializedName("state")
		private String mState;
		/**
		 * A missing errors key leaves this null rather than an empty list, while an empty JSON
		 * array gives an empty list.
		 */
		@SerializedName("errors")
		private List<Error> mErrors;
		@SerializedName("possibleGeoCodeValues")
		private List<PossibleGeoCodeValue> mPossibleGeoCodeValues;

		public String getAddr1 (){return mAddr1;}
		public String getAddr2 (){return mAddr2;}
		public String getCity (){return mCity;}
		public String getGeoCode (){return mGeoCode;}
		public List<Error> getErrors (){return mErrors;}
		public List<PossibleGeoCodeValue> getPossibleGeoCodeValues (){return mPossibleGeoCodeValues;}
		public String getPostalCode (){return mPostalCode;}
		public String getPostalCodeExt (){return mPostalCodeExt;}
		public String getState (){return mState;}

		public void setAddr1 (String string){mAddr1 = string;}
		public void setAddr2 (String string){mAddr2 = string;}
		public void setCity (String string){mCity = string;}
		public void setGeoCode (String string){mGeoCode = string;}
		public void setErrors (List<Error> string){mErrors = string;}
		public void setPossibleGeoCodeValues (List<PossibleGeoCodeValue> string){mPossibleGeoCodeValues = string;}
		public void setPostalCode (String string){mPostalCode = string;}
		public void setPostalCodeExt (String string){mPostalCodeExt = string;}
		public void setState (String string){mState = string;}

	}

}
