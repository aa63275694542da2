package com.melvivex.mcommerce.opal.common.po;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of the category menu (the shop tab and the side menu). Built by the category
 * controller from the catalog response, or read with its children from the bundled "category"
 * asset. The catCode says what the entry opens (999 a catalog category, 1000 the root, 10xx the
 * app's own entries); type and the view-type fields only steer how the adapters draw it.
 */
public class MenuCategory implements Serializable {

    private String name;
    private boolean hasChild;
    private boolean hasParent;
    private String resourcePath;
    private MenuCategory parentCat;
    private int catCode;
    private boolean beta;

    private int type;
    private int viewType;
    private int itemViewType;
    private int itemCategory;
    private boolean boldText;
    private int betaViewVisibility;
    private String image;
    private String melvivexReward;
    private ImageUrl imageUrl;
    private ArrayList<MenuCategory> categories;

    /** Light and dark artwork of an entry, when the menu data carries one. */
    public static class ImageUrl implements Serializable {
        private String darkURL;
        private String whiteURL;

        public String getDarkURL() {
            return darkURL;
        }

        public String getWhiteURL() {
            return whiteURL;
        }
    }

    public MenuCategory(String name, boolean hasChild, boolean hasParent, String resourcePath,
                        MenuCategory parentCat, int catCode) {
        this(name, hasChild, hasParent, resourcePath, parentCat, catCode, false);
    }

    public MenuCategory(String name, boolean hasChild, boolean hasParent, String resourcePath,
                        MenuCategory parentCat, int catCode, boolean beta) {
        this.name = name;
        this.hasChild = hasChild;
        this.hasParent = hasParent;
        this.resourcePath = resourcePath;
        this.parentCat = parentCat;
        this.catCode = catCode;
        this.beta = beta;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public boolean isHasParent() {
        return hasParent;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public MenuCategory getParentCat() {
        return parentCat;
    }

    public void setParentCat(MenuCategory parentCat) {
        this.parentCat = parentCat;
        this.hasParent = parentCat != null;
    }

    public int getCatCode() {
        return catCode;
    }

    public boolean isBeta() {
        return beta;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public boolean isBoldText() {
        return boldText;
    }

    public void setBoldText(boolean boldText) {
        this.boldText = boldText;
    }

    public int getBetaViewVisibility() {
        return betaViewVisibility;
    }

    public void setBetaViewVisibility(int betaViewVisibility) {
        this.betaViewVisibility = betaViewVisibility;
    }

    public String getImage() {
        return image;
    }

    public String getMelvivexReward() {
        return melvivexReward;
    }

    public ImageUrl getImageUrl() {
        return imageUrl;
    }

    public ArrayList<MenuCategory> getCategories() {
        return categories != null ? categories : new ArrayList<MenuCategory>();
    }
}
