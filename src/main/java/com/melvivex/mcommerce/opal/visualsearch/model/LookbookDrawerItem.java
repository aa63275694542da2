/*
 * Models one item built either from a catalog ProductMatrixVO or from an EDE response plus its
 * Bound, and can be parceled. The two factories fix the type and a starting position, and the
 * constructor takes the image URL from the first product, throwing if the list is empty. Position
 * and highlight can change later. Label is set only on catalog items, and bound only on EDE items.
 */
package com.melvivex.mcommerce.opal.visualsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

public class LookbookDrawerItem implements Parcelable {

    private Bound bound;
    private String ImageUrl;
    private int position;
    private boolean isHighlighted = false;
    private Type type;
    private String label;

    public static LookbookDrawerItem catalog(ProductMatrixVO response, String label) {
        // Catalog items start at Integer.MAX_VALUE and EDE items at Integer.MIN_VALUE, the two
        // ends of int, until setPosition assigns a real value; bound stays null here.
        LookbookDrawerItem item = new LookbookDrawerItem(Type.CATALOG, response, null, Integer.MAX_VALUE);
        item.setLabel(label);
        return item;
    }

    public static LookbookDrawerItem ede(EDEResponseVO response, Bound bound) {
        // EDE items get no label; the Bound is attached after the constructor returns, so it is
        // whatever the caller passed, null included.
        LookbookDrawerItem lookbookDrawerItem = new LookbookDrawerItem(Type.EDE, null, response, Integer.MIN_VALUE);
        lookbookDrawerItem.setBound(bound);
        return lookbookDrawerItem;
    }

    /**
     * Chooses the source by type, which must already be set, and ignores the other argument. It
     * throws IllegalArgumentException when that source's product list is null or empty, and needs
     * the first product's image to be non-null.
     */
    private void createImageUrl(ProductMatrixVO catalogResponse, EDEResponseVO edeResponseVO) {
        if (this.type == Type.EDE) {
            if (edeResponseVO == null || edeResponseVO.getProducts() == null || edeResponseVO.getProducts().size() == 0) {
                throw new IllegalArgumentException(LookbookDrawerItem.class.getName() + " cannot have an empty or null list of Products in EDEResponse");
            }
            this.ImageUrl = edeResponseVO.getProducts().get(0).getImage().getUrl();

        } else {
            if (catalogResponse == null || catalogResponse.getPayload() == null || catalogResponse.getPayload().getProducts() == null || catalogResponse.getPayload().getProducts().size() == 0) {
                throw new IllegalArgumentException(LookbookDrawerItem.class.getName() + " cannot have an empty or null list of Products in CatalogResponse");
            }
            this.ImageUrl = catalogResponse.getPayload().getProducts().get(0).getImage().getUrl();
        }
    }

    private LookbookDrawerItem(Type type, ProductMatrixVO response, EDEResponseVO edeResponseVO, int position) {
        // type is assigned before createImageUrl because that method branches on it.
        this.type = type;
        this.position = position;
        createImageUrl(response, edeResponseVO);

    }

    public Bound getBound() {
        return bound;
    }

    private void setBound(Bound bound) {
        this.bound = bound;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getLabel() {
        return label;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public Type getType() {
        return type;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; type is written as its
        // enum name so valueOf can restore it.
        dest.writeInt(this.position);
        dest.writeParcelable(this.bound, flags);
        dest.writeString(this.ImageUrl);
        dest.writeByte(this.isHighlighted ? (byte) 1 : (byte) 0);
        dest.writeString(this.label);
        dest.writeString(this.type.toString());

    }

    /**
     * The {@link Type} determines the origin of the LookbookDrawerItem.
     */
    public enum Type {
        EDE, CATALOG
    }

    private LookbookDrawerItem(Parcel in) {
        this.position = in.readInt();
        this.bound = in.readParcelable(Bound.class.getClassLoader());
        this.ImageUrl = in.readString();
        this.isHighlighted = in.readByte() != 0;
        this.label = in.readString();
        // valueOf throws IllegalArgumentException unless the string is exactly EDE or CATALOG.
        this.type = Type.valueOf(in.readString());
    }

    public static final Creator<LookbookDrawerItem> CREATOR = new Creator<LookbookDrawerItem>() {
        @Override
        public LookbookDrawerItem createFromParcel(Parcel source) {
            return new LookbookDrawerItem(source);
        }

        @Override
        public LookbookDrawerItem[] newArray(int size) {
            return new LookbookDrawerItem[size];
        }
    };
}
