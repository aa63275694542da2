package geofence;

/**
 * The store whose geofence was entered: its place name and store number, either of which may be
 * missing.
 */
public class GeofenceEvent {
    private String name;
    private String storeNumber;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getStoreNumber() { return storeNumber; }

    public void setStoreNumber(String storeNumber) { this.storeNumber = storeNumber; }

    public void setStoreNum(String storeNum) { setStoreNumber(storeNum); }

    /** Name and store number, for logs. */
    public String getDetails() { return "name=" + name + ", storeNumber=" + storeNumber; }
}
