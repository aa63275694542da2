/*
 * Extends the base sponsored-products request with the text state of a product matrix page, all
 * held as plain strings with getters and setters.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Sponsored products request of a product matrix page: the base page, placement and category plus
 * the search keyword and the matrix's active sort and filters.
 */
public class CriteoMatrixPagePO extends CriteoBasePO {

    private String keyword;
    /**
     * Sort, brand, rating and both price bounds are strings, so they are passed on as given.
     * Nothing here parses a number or checks that minPrice is below maxPrice.
     */
    private String sort;
    private String brand;
    private String rating;
    private String minPrice;
    private String maxPrice;
    /**
     * One string carries all remaining filters, and any joining or encoding is left to the caller.
     */
    private String filters;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }
}
