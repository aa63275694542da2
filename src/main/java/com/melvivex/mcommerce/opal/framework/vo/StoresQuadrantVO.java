/*
 * Holds errors and a list of quadrants, each a box given by two latitudes and two longitudes
 * together with its stores, all as mutable beans with plain getters and setters. No method here
 * tests whether a point falls inside a quadrant or orders the corners, so callers work out
 * containment from the four bounds.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import java.util.List;

/**
 * Store quadrants for the geofence check: each quadrant is a lat/lon box with its stores.
 */
public class StoresQuadrantVO implements IValueObject {

    private List<ErrorVO> errors;
    private List<Quadrant> quadrants;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public List<Quadrant> getQuadrants() {
        return quadrants;
    }

    public void setQuadrants(List<Quadrant> quadrants) {
        this.quadrants = quadrants;
    }

    public static class Quadrant {

        /**
         * Bounds default to 0.0 and are stored as set; nothing checks that leftLat is below
         * rightLat or that leftLon is below rightLon.
         */
        private double leftLat;
        private double rightLat;
        private double leftLon;
        private double rightLon;
        private List<Store> stores;

        public double getLeftLat() {
            return leftLat;
        }

        public void setLeftLat(double leftLat) {
            this.leftLat = leftLat;
        }

        public double getRightLat() {
            return rightLat;
        }

        public void setRightLat(double rightLat) {
            this.rightLat = rightLat;
        }

        public double getLeftLon() {
            return leftLon;
        }

        public void setLeftLon(double leftLon) {
            this.leftLon = leftLon;
        }

        public double getRightLon() {
            return rightLon;
        }

        public void setRightLon(double rightLon) {
            this.rightLon = rightLon;
        }

        public List<Store> getStores() {
            return stores;
        }

        public void setStores(List<Store> stores) {
            this.stores = stores;
        }

        /**
         * A separate, lighter store type than StoreLocatorVO's: only an id and a position, with no
         * address or hours.
         */
        public static class Store {

            private String id;
            /**
             * Coordinates are primitive, so an unset store sits at 0.0, 0.0.
             */
            private double latitude;
            private double longitude;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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
