package com.melvivex.mcommerce.opal.framework.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A geocoding answer: the places found for an address or a "lat,lng" position, best first. Each
 * place has its formatted address, its position and its address components, each with a long and
 * a short name and its types ("street_number", "route", "locality",
 * "administrative_area_level_1" (short name: the state code), "postal_code", "country").
 */
public class GeoCoderVO implements IValueObject {

    private List<GeoCodeResult> results = new ArrayList<>();

    public List<GeoCodeResult> getResults() {
        return results;
    }

    public static class GeoCodeResult {
        private List<AddressComponent> address_components = new ArrayList<>();
        private String formatted_address;
        private double latitude;
        private double longitude;

        public List<AddressComponent> getAddress_components() {
            return address_components;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** The short name of the first component of that type, or null. */
        public String getShortName(String type) {
            for (AddressComponent component : address_components) {
                if (component.getTypes().contains(type)) {
                    return component.getShort_name();
                }
            }
            return null;
        }

        public static class AddressComponent {
            private String long_name;
            private String short_name;
            private List<String> types = new ArrayList<>();

            public AddressComponent(String longName, String shortName, String type) {
                this.long_name = longName;
                this.short_name = shortName;
                this.types.add(type);
            }

            public String getLong_name() {
                return long_name;
            }

            public String getShort_name() {
                return short_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
