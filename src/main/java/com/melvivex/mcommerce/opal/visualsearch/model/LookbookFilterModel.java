/*
 * Immutable, parcelable set of four filter strings: gender, size and their catalog variants, each
 * defaulting to "auto". Bound reads gender and size from it to build offers queries.
 */
package com.melvivex.mcommerce.opal.visualsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LookbookFilterModel implements Parcelable {

    public static final String DEFAULT_FILTER = "auto";
    /**
     * Fields are public and final, so an instance never changes after construction; values may be
     * null, and readers compare them with "auto".
     */
    public final String gender, size, sizeCatalog, genderCatalog;

    /**
     * Parameters come as gender, size, genderCatalog, sizeCatalog, although the fields are
     * declared with sizeCatalog before genderCatalog; callers must follow the parameter order.
     */
    public LookbookFilterModel(String gender, String size, String genderCatalog, String sizeCatalog) {
        this.gender = gender;
        this.size = size;
        this.genderCatalog = genderCatalog;
        this.sizeCatalog = sizeCatalog;
    }

    public LookbookFilterModel() {
        this(DEFAULT_FILTER, DEFAULT_FILTER, DEFAULT_FILTER, DEFAULT_FILTER);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order as the constructor parameters, which the Parcel constructor
        // reads back one by one.
        dest.writeString(this.gender);
        dest.writeString(this.size);
        dest.writeString(this.genderCatalog);
        dest.writeString(this.sizeCatalog);
    }

    public LookbookFilterModel(Parcel in) {
        this.gender = in.readString();
        this.size = in.readString();
        this.genderCatalog = in.readString();
        this.sizeCatalog = in.readString();
    }

    public static final Creator<LookbookFilterModel> CREATOR = new Creator<LookbookFilterModel>() {
        @Override
        public LookbookFilterModel createFromParcel(Parcel source) {
            return new LookbookFilterModel(source);
        }

        @Override
        public LookbookFilterModel[] newArray(int size) {
            return new LookbookFilterModel[size];
        }
    };
}
