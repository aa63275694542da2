package com.melvivex.mcommerce.opal.visualsearch.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Bounding box from the visual search response; equality and hash use only the center values.
 */
public class Bound implements Parcelable {

    @SerializedName("label")
	private String label;

    @SerializedName("center")
    private double[] center;

    @SerializedName("catalog")
    private String catalog;

    @SerializedName("gender")
    private String gender;

    @SerializedName("offers")
    private String offers;

    private String offers_uri;

    private int sequenceNo;

    /**
     * Reads in the exact order writeToParcel writes; catalog and sequenceNo are not parceled, so
     * they come back null and 0, and the offers feed falls back to "melvivex".
     */
    Bound(Parcel in) {
        gender = in.readString();
        offers = in.readString();
        label = in.readString();
        offers_uri = in.readString();
        center = in.createDoubleArray();
    }

    public static final Creator<Bound> CREATOR = new Creator<Bound>() {
        @Override
        public Bound createFromParcel(Parcel in) {
            return new Bound(in);
        }

        @Override
        public Bound[] newArray(int size) {
            return new Bound[size];
        }
    };

    /**
     * Starts from the offers URI map. A gender other than "auto" adds force_gender; a size other
     * than "auto" replaces feed, except when catalog is "home", which keeps melvivex_hd.
     */
    public Map<String, String> getQueryMapForOffersPayload(@Nullable LookbookFilterModel filterModel){
        Map<String, String>  queryMap = getQueryMapForOffersPayload();
        if(filterModel != null){
            if(filterModel.gender!=null && !("auto".equals(filterModel.gender))){
                queryMap.put("force_gender",filterModel.gender);
            }
            if(filterModel.size!=null && !("auto".equals(filterModel.size))){
                if (!TextUtils.isEmpty(catalog) && catalog.equals("home")) {
                    queryMap.put("feed", "melvivex_hd");
                } else
                queryMap.put("feed",filterModel.size);
            }
        }
        return queryMap;
    }
    /**
     * Copies every query parameter of the offers URI and adds its authority as hostName. Feed is
     * set last, overriding any feed in the URI: query feed=a&q=1 gives feed=melvivex, q=1.
     */
    @NonNull
    private Map<String, String> getQueryMapForOffersPayload(){
        Uri uri = Uri.parse(getOffers_uri());
        Map<String, String> queryMap = new HashMap<>();
        uri.getQueryParameterNames();
        for(String key: uri.getQueryParameterNames()){
            uri.getQueryParameter(key);
            queryMap.put(key,uri.getQueryParameter(key));
        }
        if(uri.getAuthority()!=null) {
            queryMap.put("hostName", uri.getAuthority());
        }
        if (!TextUtils.isEmpty(catalog) && catalog.equals("home")) {
            queryMap.put("feed", "melvivex_hd");
        }else{
            queryMap.put("feed", "melvivex");
        }
        return  queryMap;
    }

    /**
     * Derived from offers on first use and cached; a parceled value is reused as is.
     */
    private String getOffers_uri() {
        if(offers_uri==null){
            offers_uri = Uri.parse(offers).toString();
        }
        return offers_uri;
    }


    /**
     * Bounds with equal center arrays are equal whatever their label or offers, matching hashCode.
     */
    @Override
       public boolean equals(Object obj) {
           if(!(obj instanceof Bound)){
               return false;
           }
        return Arrays.equals(((Bound) obj).getCenter(),this.getCenter());
       }


    /**
     * center returns the center of the given bounding box.
     * @return double[]
     */
    public double[] getCenter() { return center; }

    /**
     * Returns the label that identifies the item in the bounding box.
     * @return
     */
    public String getLabel() { return label;}

    public int getSequenceNo() {
        return sequenceNo;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.getCenter());
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String toString(){

        StringBuilder sb = new StringBuilder();
        if(gender!=null) {
            sb.append(" gender = " + gender);
        }
        if(label!=null){
            sb.append(" label = "+ label);
        }

        // Reads indexes 0 and 1, so a non-null center needs at least two values.
        if(center !=null) {
            sb.append(" center = " + center[0] + " , " + center[1]);
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gender);
        dest.writeString(offers);
        dest.writeString(label);
        dest.writeString(offers_uri);
        dest.writeDoubleArray(center);
    }
}
