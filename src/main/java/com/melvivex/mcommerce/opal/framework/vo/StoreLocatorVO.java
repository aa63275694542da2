/*
 * Models the store lookup answer as errors plus a payload whose stores each carry an address with
 * coordinates, opening hours, contact entries, distance and stock values. The nested classes are
 * inner classes, so each instance is tied to an enclosing one, and all are mutable beans whose
 * getters hand back the fields as they are. Two methods derive data: Payload.getSephoraStores()
 * filters the store list by flag into a new list, and StoreHour.setHoursofOperation() turns the
 * days list into a day-to-hours map. That map is not refreshed by setDays, so it must be rebuilt
 * after the days change.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Store lookup response (GET /api/lookup/v1/lookup/stores), read by Gson. Nested classes are
 * inner classes, so callers build them as storeLocatorVO.new Payload() and so on; Gson fills them
 * without an outer instance.
 */
public class StoreLocatorVO implements IValueObject, Serializable {
    /**
     * Fixed only for the outer class; the nested classes declare none, so Java derives their
     * serial version from their members.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each is null when its key is missing; nothing here ties one to the other.
     */
    @SerializedName("errors")
    private List<ErrorVO> errors;
    @SerializedName("payload")
    private Payload payload;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * An instance made with outer.new Payload() keeps a reference to its StoreLocatorVO, so Java
     * serialization of a Payload writes the enclosing object too and would fail if that class were
     * not Serializable.
     */
    public class Payload implements Serializable {
        @SerializedName("stores")
        private List<Store> stores;

        public List<Store> getStores() {
            return stores;
        }

        public void setStores(List<Store> stores) {
            this.stores = stores;
        }

        /**
         * The stores whose Sephora flag is "1" (a store with a Sephora shop), in response order. Never
         * null; empty when there are none or no stores at all.
         */
        public List<Store> getSephoraStores() {
            // A fresh list on every call, so callers may change it without touching stores; the
            // Store objects inside are shared, not copied.
            List<Store> sephoraStores = new ArrayList<>();
            if (stores != null) {
                for (Store store : stores) {
                    // Calling equals on the "1" literal keeps a null flag from throwing; null
                    // entries and any flag other than exactly "1" (such as "Y", " 1" or "01") are
                    // skipped.
                    if (store != null && "1".equals(store.getSephoraFlag())) {
                        sephoraStores.add(store);
                    }
                }
            }
            return sephoraStores;
        }

        public class Store implements Serializable {
            @SerializedName("storeNum")
            private String storeNum;
            @SerializedName("storeName")
            private String storeName;
            @SerializedName("address")
            private Address address;
            @SerializedName("storeHours")
            private StoreHour storeHours;
            /**
             * An array rather than a list; it is null when the key is absent, and the getter
             * returns the array itself, so writes to it change the store.
             */
            @SerializedName("contactInfo")
            private ContactInfo[] contactInfo;
            /**
             * Distance in miles as the server writes it, e.g. "3.4"; callers parse it.
             */
            @SerializedName("distanceFromOrigin")
            private String distanceFromOrigin;
            /**
             * Availability and stock come as text and errorMess as a per-store message; these
             * three have getters but no setters, so only deserialization fills them.
             */
            @SerializedName("availability")
            private String availability;
            @SerializedName("availableStock")
            private String availableStock;
            @SerializedName("errorMess")
            private String errorMess;
            @SerializedName("sephoraFlag")
            private String sephoraFlag;
            /**
             * These counts and the flag below are primitive, so a store without these keys reads 0
             * or false, and an absent quantity looks the same as zero stock.
             */
            @SerializedName("bopusQty")
            private int bopusQty;
            @SerializedName("bossQty")
            private int bossQty;
            @SerializedName("bopusEligibleStore")
            private boolean bopusEligibleStore;
            /**
             * Set by the UI when the user picks this store; not part of the response.
             */
            private boolean selected;

            public String getStoreNum() {
                return storeNum;
            }

            public void setStoreNum(String storeNum) {
                this.storeNum = storeNum;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public Address getAddress() {
                return address;
            }

            public void setAddress(Address address) {
                this.address = address;
            }

            public StoreHour getStoreHours() {
                return storeHours;
            }

            public void setStoreHours(StoreHour storeHours) {
                this.storeHours = storeHours;
            }

            public ContactInfo[] getContactInfo() {
                return contactInfo;
            }

            public void setContactInfo(ContactInfo[] contactInfo) {
                this.contactInfo = contactInfo;
            }

            /**
             * Returns the text as parsed or as written by the double setter; there is no String
             * setter.
             */
            public String getDistanceFromOrigin() {
                return distanceFromOrigin;
            }

            public String getAvailability() {
                return availability;
            }

            public String getAvailableStock() {
                return availableStock;
            }

            public String getErrorMess() {
                return errorMess;
            }

            public String getSephoraFlag() {
                return sephoraFlag;
            }

            public void setSephoraFlag(String sephoraFlag) {
                this.sephoraFlag = sephoraFlag;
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

            public boolean isBopusEligibleStore() {
                return bopusEligibleStore;
            }

            public void setBopusEligibleStore(boolean bopusEligibleStore) {
                this.bopusEligibleStore = bopusEligibleStore;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Takes the distance as a number (e.g. from an availability entry) and keeps it as text.
             */
            public void setDistanceFromOrigin(double distanceFromOrigin) {
                // String.valueOf keeps Java's double text form: 3.4 becomes "3.4", 5 becomes "5.0"
                // and 0.0001 becomes "1.0E-4", and that text is what getDistanceFromOrigin then
                // returns.
                this.distanceFromOrigin = String.valueOf(distanceFromOrigin);
            }
            /**
             * Returns the same field as isSelected(); either one reads the choice set through
             * setSelected.
             */
            public boolean getSelected() {
                return selected;
            }

            /**
             * Both fields are plain references: setDays replaces the list without touching
             * hoursOfOperation, so the map can describe an older list until it is rebuilt.
             */
            public class StoreHour implements Serializable {
                @SerializedName("days")
                private List<Day> days;
                /**
                 * Opening hours per day, keyed by the lower-case day name ("monday" ...), e.g.
                 * "8:00 AM - 10:00 PM". Built from days by setHoursofOperation(); null until
                 * then.
                 */
                private HashMap<String,String> hoursOfOperation;

                public List<Day> getDays() {
                    return days;
                }

                public void setDays(List<Day> days) {
                    this.days = days;
                }

                /**
                 * Returns the live map, so changes a caller makes to it show in later reads until
                 * setHoursofOperation() replaces it.
                 */
                public HashMap<String,String> getHoursOfOperation() {
                    return hoursOfOperation;
                }

                /**
                 * Builds the hours-of-operation map from days: "open - close" under the lower-case day name.
                 * A day without a name or hours is left out.
                 */
                public void setHoursofOperation() {
                    // Building into a local map and assigning it at the end means a rebuild drops
                    // entries for days removed since the last call, while readers holding the old
                    // map keep it unchanged.
                    HashMap<String, String> hours = new HashMap<>();
                    if (days != null) {
                        for (Day day : days) {
                            // Each entry needs a day, its name and its hours object; the open or
                            // close times may still be null.
                            if (day != null && day.getDayName() != null && day.getHoursofOperation() != null) {
                                // Locale.US keeps the key fixed whatever the device locale, since
                                // under a Turkish locale "FRIDAY" would lower-case with a dotless
                                // i. For example, dayName "Monday" with open "9:00 AM" and close
                                // "9:00 PM" gives key "monday" and value "9:00 AM - 9:00 PM". A
                                // null close gives "9:00 AM - null", and a later "MONDAY" entry
                                // overwrites the first.
                                hours.put(day.getDayName().toLowerCase(Locale.US), day.getHoursofOperation().getOpenTimes()
                                        + " - " + day.getHoursofOperation().getCloseTimes());
                            }
                        }
                    }
                    hoursOfOperation = hours;
                }

                /**
                 * One entry of the days list; Gson reads its hours under the JSON key
                 * hoursofOperation, with a lower-case o.
                 */
                public class Day implements Serializable {
                    @SerializedName("dayName")
                    private String dayName;
                    @SerializedName("hoursofOperation")
                    private Hour hoursofOperation;

                    public String getDayName() {
                        return dayName;
                    }

                    public void setDayName(String dayName) {
                        this.dayName = dayName;
                    }

                    public Hour getHoursofOperation() {
                        return hoursofOperation;
                    }

                    public void setHoursofOperation(Hour hoursofOperation) {
                        this.hoursofOperation = hoursofOperation;
                    }

                    /**
                     * Times are kept as the text sent and are joined, not parsed, when the map is
                     * built.
                     */
                    public class Hour implements Serializable {
                        @SerializedName("openTimes")
                        private String openTimes;
                        @SerializedName("closeTimes")
                        private String closeTimes;

                        public String getOpenTimes() {
                            return openTimes;
                        }

                        public void setOpenTimes(String openTimes) {
                            this.openTimes = openTimes;
                        }

                        public String getCloseTimes() {
                            return closeTimes;
                        }

                        public void setCloseTimes(String closeTimes) {
                            this.closeTimes = closeTimes;
                        }

                    }
                }
            }

            /**
             * One contact entry holding only a value; nothing marks what kind of contact it is.
             */
            public class ContactInfo implements Serializable {
                @SerializedName("value")
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

            }

            /**
             * Address fields are kept as the text received; phoneNumber here is separate from the
             * contactInfo array on Store.
             */
            public class Address implements Serializable {
                @SerializedName("addr1")
                private String addr1;
                @SerializedName("addr2")
                private String addr2;
                @SerializedName("city")
                private String city;
                @SerializedName("state")
                private String state;
                @SerializedName("postalCode")
                private String postalCode;
                @SerializedName("phoneNumber")
                private String phoneNumber;
                @SerializedName("location")
                private Location location;

                public String getAddr1() {
                    return addr1;
                }

                public void setAddr1(String addr1) {
                    this.addr1 = addr1;
                }

                public String getAddr2() {
                    return addr2;
                }

                public void setAddr2(String addr2) {
                    this.addr2 = addr2;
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

                public String getPostalCode() {
                    return postalCode;
                }

                public void setPostalCode(String postalCode) {
                    this.postalCode = postalCode;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }

                public Location getLocation() {
                    return location;
                }

                public void setLocation(Location location) {
                    this.location = location;
                }

                /**
                 * Primitive coordinates: a store without a location key has no Location object,
                 * but one with an empty location reads as 0.0, 0.0.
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
            }
        }
    }
}
