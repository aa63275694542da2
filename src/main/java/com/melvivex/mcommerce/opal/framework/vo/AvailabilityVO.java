/*
 * Mirrors a store-availability JSON reply for Gson. The payload holds a list of stores, each with
 * pickup and ship-to-store eligibility and quantities, a stock level, text flags, ship-to-store
 * pickup dates and store details; the details in turn nest a map location and weekly opening
 * hours. Data comes in only through Gson or the setters and goes out through getters, and nothing
 * here computes or validates. Every nested type is a non-static inner class that implements
 * Serializable, so the whole tree can be written with Java serialization from the outer object
 * down.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Store availability of one SKU (pickup and ship-to-store), read by Gson.
 */
public class AvailabilityVO implements IValueObject, Serializable {
    /**
     * Fixed serialization id for the outer object only. The nested classes declare none, so Java
     * computes their ids from each class's declaration, and editing a nested class changes its id.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Null when the reply has no "payload" key; readers go through getPayload().getStores() and
     * check each step.
     */
    @SerializedName("payload")
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public static class Payload implements Serializable {
        /**
         * Null when absent and possibly empty; Gson fills the list element by element, so stores
         * keep the order of the reply.
         */
        @SerializedName("stores")
        private List<Store> stores;

        public List<Store> getStores() {
            return stores;
        }

        public void setStores(List<Store> stores) {
            this.stores = stores;
        }

        /**
         * Non-static inner class: each Store keeps a hidden reference to the Payload that encloses
         * it. A hand-made instance therefore needs payload.new Store(), and Java-serializing a
         * single Store also writes that Payload along with its whole stores list.
         */
        public class Store implements Serializable {
            @SerializedName("storeID")
            private String storeID;
            @SerializedName("storeName")
            private String storeName;
            /**
             * The two eligibility flags and clearance have getters but no setters, so only parsing
             * sets them; a JSON null leaves them false just as an absent key does.
             */
            @SerializedName("storeBopusEligible")
            private boolean storeBopusEligible;
            @SerializedName("storeBossEligible")
            private boolean storeBossEligible;
            /**
             * Quantities are primitive ints, so a missing quantity and a real zero look the same
             * to readers.
             */
            @SerializedName("bopusQty")
            private int bopusQty;
            @SerializedName("bossQty")
            private int bossQty;
            /**
             * The stock level arrives as text, not a number, and is null when absent.
             */
            @SerializedName("bopusStockLevel")
            private String bopusStockLevel;
            @SerializedName("clearance")
            private boolean clearance;
            /**
             * This and sephoraFlag are strings rather than booleans, so readers compare the raw
             * text themselves and must allow for null.
             */
            @SerializedName("partnerShip")
            private String partnerShip;
            @SerializedName("sephoraFlag")
            private String sephoraFlag;
            /**
             * Null when the reply carries no pickup dates for the store. Both dates stay strings,
             * so parsing them and knowing their format is left to readers.
             */
            @SerializedName("bossPickupDates")
            private BossPickupDates bossPickupDates;
            @SerializedName("storeDetails")
            private StoreDetails storeDetails;

            public String getStoreID() {
                return storeID;
            }

            public void setStoreID(String storeID) {
                this.storeID = storeID;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public boolean getStoreBopusEligible() {
                return storeBopusEligible;
            }

            public boolean getStoreBossEligible() {
                return storeBossEligible;
            }

            public int getBopusQty() {
                return bopusQty;
            }

            public void setBopusQty(int bopusQty) {
                this.bopusQty = bopusQty;
            }

            public int getBossQty() {
                return bossQty;
            }

            public void setBossQty(int bossQty) {
                this.bossQty = bossQty;
            }

            public String getBopusStockLevel() {
                return bopusStockLevel;
            }

            public boolean getClearance() {
                return clearance;
            }

            public String getPartnerShip() {
                return partnerShip;
            }

            public String getSephoraFlag() {
                return sephoraFlag;
            }

            public void setSephoraFlag(String sephoraFlag) {
                this.sephoraFlag = sephoraFlag;
            }

            public BossPickupDates getBossPickupDates() {
                return bossPickupDates;
            }

            public StoreDetails getStoreDetails() {
                return storeDetails;
            }

            public void setStoreDetails(StoreDetails storeDetails) {
                this.storeDetails = storeDetails;
            }

            /**
             * Inner class of Store, so each instance holds a reference to its Store; either date
             * may be null.
             */
            public class BossPickupDates implements Serializable {
                @SerializedName("startDate")
                private String startDate;
                @SerializedName("endDate")
                private String endDate;

                public String getStartDate() {
                    return startDate;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

            }

            /**
             * Like the other nested types, it is bound to its enclosing Store instance and carries
             * the store's address, phone, distance, location and hours.
             */
            public class StoreDetails implements Serializable {
                @SerializedName("addressLine1")
                private String addressLine1;
                @SerializedName("addressLine2")
                private String addressLine2;
                @SerializedName("city")
                private String city;
                @SerializedName("state")
                private String state;
                @SerializedName("zipCode")
                private String zipCode;
                @SerializedName("dayPhone")
                private String dayPhone;
                /**
                 * A primitive double, so a missing distance reads as 0.0, the same as a store at
                 * zero distance.
                 */
                @SerializedName("distanceMiles")
                private double distanceMiles;
                @SerializedName("location")
                private Location location;
                @SerializedName("storeHours")
                private StoreHours storeHours;

                /**
                 * The two address lines, the day phone and the distance have getters only, so
                 * parsing is the only way they get values.
                 */
                public String getAddressLine1() {
                    return addressLine1;
                }

                public String getAddressLine2() {
                    return addressLine2;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getZipCode() {
                    return zipCode;
                }

                public void setZipCode(String zipCode) {
                    this.zipCode = zipCode;
                }

                public String getDayPhone() {
                    return dayPhone;
                }

                public double getDistanceMiles() {
                    return distanceMiles;
                }

                public Location getLocation() {
                    return location;
                }

                public void setLocation(Location location) {
                    this.location = location;
                }

                public StoreHours getStoreHours() {
                    return storeHours;
                }

                public void setStoreHours(StoreHours storeHours) {
                    this.storeHours = storeHours;
                }

                /**
                 * An absent location object makes getLocation() return null. An object that lacks
                 * one key, though, leaves that coordinate at 0.0, which is still a valid point on
                 * the map.
                 */
                public class Location implements Serializable {
                    @SerializedName("latitude")
                    private double latitude;
                    @SerializedName("longitude")
                    private double longitude;

                    public double getLatitude() {
                        return latitude;
                    }

                    public void setLatitude(double latitude) {
                        this.latitude = latitude;
                    }

                    public double getLongitude() {
                        return longitude;
                    }

                    public void setLongitude(double longitude) {
                        this.longitude = longitude;
                    }

                }

                /**
                 * Opening hours as a list of days in reply order. Each day has a name and an open
                 * and close time, all kept as text.
                 */
                public class StoreHours implements Serializable {
                    @SerializedName("days")
                    private List<Days> days;

                    public List<Days> getDays() {
                        return days;
                    }

                    public void setDays(List<Days> days) {
                        this.days = days;
                    }

                    /**
                     * Each Days entry is bound to its StoreHours instance, and each Hours to its
                     * Days, continuing the inner-class chain down from Store.
                     */
                    public class Days implements Serializable {
                        @SerializedName("name")
                        private String name;
                        @SerializedName("hours")
                        private Hours hours;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public Hours getHours() {
                            return hours;
                        }

                        public void setHours(Hours hours) {
                            this.hours = hours;
                        }

                        /**
                         * Open and close times are raw strings. Close has no setter, so only
                         * parsing fills it, and either time can be null when the reply leaves it
                         * out.
                         */
                        public class Hours implements Serializable {
                            @SerializedName("open")
                            private String open;
                            @SerializedName("close")
                            private String close;

                            public String getOpen() {
                                return open;
                            }

                            public void setOpen(String open) {
                                this.open = open;
                            }

                            public String getClose() {
                                return close;
                            }

                        }
                    }
                }
            }
        }
    }
}
