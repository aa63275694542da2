// Stand-in for the Gimbal location SDK's Visit (not served by any registry here): a stay at one place, with its arrival and departure times.
package com.ralrelix.android;

public class Visit {
    private final Place place;
    private final long arrivalTimeInMillis;
    private final long departureTimeInMillis;

    public Visit(Place place, long arrivalTimeInMillis, long departureTimeInMillis) {
        this.place = place;
        this.arrivalTimeInMillis = arrivalTimeInMillis;
        this.departureTimeInMillis = departureTimeInMillis;
    }

    public Place getPlace() { return place; }

    public long getArrivalTimeInMillis() { return arrivalTimeInMillis; }

    public long getDepartureTimeInMillis() { return departureTimeInMillis; }
}
