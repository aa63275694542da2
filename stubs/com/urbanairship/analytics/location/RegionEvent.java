// Stand-in for the Urban Airship SDK's RegionEvent (not served by any registry here): a plain value built by its builder.
package com.urbanairship.analytics.location;

public class RegionEvent {
    public static final int BOUNDARY_EVENT_ENTER = 1;
    public static final int BOUNDARY_EVENT_EXIT = 2;

    private final String regionId;
    private final int boundaryEvent;
    private final String source;

    private RegionEvent(Builder b) {
        regionId = b.regionId;
        boundaryEvent = b.boundaryEvent;
        source = b.source;
    }

    public String getRegionId() { return regionId; }

    public int getBoundaryEvent() { return boundaryEvent; }

    public String getSource() { return source; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        String regionId;
        int boundaryEvent;
        String source;

        public Builder setRegionId(String regionId) { this.regionId = regionId; return this; }
        public Builder setBoundaryEvent(int boundaryEvent) { this.boundaryEvent = boundaryEvent; return this; }
        public Builder setSource(String source) { this.source = source; return this; }

        public RegionEvent build() {
            return new RegionEvent(this);
        }
    }
}
