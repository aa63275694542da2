package com.melvivex.mcommerce.opal.visualsearch.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

import java.util.List;

/**
 * Gson-mapped bounding-box response; JSON "text" fills labels and "bounds" fills bounds.
 */
public class LookbookBBResponseVO implements IValueObject {

    @SerializedName("text")
    private List<String> labels;

    @SerializedName("bounds")
    private List<Bound> bounds;


    /**
     * Transient, so Gson neither reads nor writes it; it is set separately after parsing.
     */
    private transient LookbookFilterModel filterModel;

    /**
     * Method keeps only the part after the last ":"
     * "accessory:bead" becomes "bead"
     *
     * @return String
     */
    public static String getLabelForString(@NonNull String label) {
        // Null or empty input is returned unchanged despite @NonNull.
        if (label == null || label.length() == 0) {
            return label;
        }

        // Split drops trailing empty parts, so "top:" yields "top".
        if (label.contains(":")) {
            String labelValue = label;
            String[] splitString = labelValue.split(":");
            label = splitString[splitString.length - 1];
        }
        return label;

    }

    /**
     * @return {@link List} of {@link Bound}
     */
    public List<Bound> getBounds() {
        return bounds;
    }

    public LookbookFilterModel getFilterModel() {
        return filterModel;
    }

    /**
     * @return list of strings. These strings represent tags which are identified.
     */
    public List<String> getLabels() {
        return labels;
    }

    public void setFilterModel(LookbookFilterModel filterModel) {
        this.filterModel = filterModel;
    }
}
