package com.melvivex.mcommerce.opal.helper.db.persistencedb.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A place the user searched stores around: city, coordinates (as text), feature name, postal code.
 */
@Entity(tableName = "SearchPlaces")
public class SearchPlaces {

    /**
     * Stays 0 until the row is stored; SQLite assigns it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "city_name")
    private String cityName;

    /**
     * Latitude and longitude are stored as text, so callers must parse them before any numeric
     * use.
     */
    @ColumnInfo(name = "city_latitude")
    private String cityLatitude;

    @ColumnInfo(name = "city_longitude")
    private String cityLongitude;

    @ColumnInfo(name = "city_featured_name")
    private String cityFeaturedName;

    private String postalCode;

    public SearchPlaces(String cityName, String cityLatitude, String cityLongitude, String cityFeaturedName, String postalCode) {
        this.cityName = cityName;
        this.cityLatitude = cityLatitude;
        this.cityLongitude = cityLongitude;
        this.cityFeaturedName = cityFeaturedName;
        this.postalCode = postalCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityLatitude() {
        return cityLatitude;
    }

    public String getCityLongitude() {
        return cityLongitude;
    }

    public String getCityFeaturedName() {
        return cityFeaturedName;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
