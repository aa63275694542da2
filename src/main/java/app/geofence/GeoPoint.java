package app.geofence;

/**
 * GeoPoint class to encapsulate geographic coordinates with latitude and longitude values.
 */
public class GeoPoint {
    /**
     * Plain mutable holder with no range check; any double is stored as given.
     */
    private double latitude;
    private double longitude;

    /**
     * Default constructor for GeoPoint
     */
    public GeoPoint() {
        // The no-argument form gives (0.0, 0.0), which cannot be told apart from a real point at
        // those coordinates.
        this.latitude = 0.0;
        this.longitude = 0.0;
    }

    /**
     * Returns the latitude value
     * @return double representing latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Returns the longitude value
     * @return double representing longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Sets the latitude value
     * @param latitude double value for latitude
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Sets the longitude value
     * @param longitude double value for longitude
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Parameterized constructor to create a GeoPoint with specific coordinates
     * @param latitude double value for latitude
     * @param longitude double value for longitude
     */
    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
