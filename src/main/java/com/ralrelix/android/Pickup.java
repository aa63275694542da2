package com.ralrelix.android;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ralrelix.proguard.Keep;
import com.ralrelix.sdk.text.StringBuilderFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A Pickup with its identifier, place identifier, state and user defined attributes.
 *
 * Use {@link PickupBuilder} to manually create an instance, for example during testing:
 * <pre>
 * Pickup pickup = new Pickup.PickupBuilder()
 *              .withIdentifier("test-pickup")
 *              .withPlaceIdentifier("test-place")
 *              .withState(State.OPEN)
 *              .build();
 * </pre>
 */
public class Pickup implements Keep, Parcelable {
    public enum State {
        OPEN,
        ON_THE_WAY,
        ARRIVED,
        AWAITING,
        ARRIVAL_CONFIRMED,
        CANCELLED,
        COMPLETED
    }

    /**
     * Read order must mirror writeToParcel: identifier, place identifier, state, time, entry
     * count, then key/value pairs.
     */
    public Pickup(Parcel in) {
        identifier = in.readString();
        placeIdentifier = in.readString();
        state = (State) in.readValue(State.class.getClassLoader());
        timeOfLastServerRequest = in.readLong();

        final int readSize = in.readInt();
        // Unlike build(), this yields a mutable map.
        this.attributes = new HashMap<>(readSize);
        for (int i = 0; i < readSize; i++) {
            attributes.put(in.readString(), in.readString());
        }
    }

    public static final Creator<Pickup> CREATOR = new Creator<Pickup>() {
        public Pickup createFromParcel(android.os.Parcel in) {
            return new Pickup(in);
        }

        public Pickup[] newArray(int size) {
            return new Pickup[size];
        }
    };

    public static class PickupBuilder {
        /**
         * Defaults to an empty map so build() works without attributes. Passing null to
         * withAttributes makes build() throw.
         */
        private Map attributes = Collections.EMPTY_MAP;
        private String identifier;
        private String placeIdentifier;
        private State state = State.OPEN;
        /**
         * 0 marks that no server request was made.
         */
        private long timeOfLastServerRequest = 0L;

        /**
         * Sets a mapping of String keys to String values that represent user defined information to
         * be specified when a Pickup or a Pickup Confirmation is initiated
         *
         * @param attributes attributes to be set on a Pickup or a Pickup Confirmation
         * @return Pickup builder
         */
        public PickupBuilder withAttributes(Map attributes) {
            this.attributes = attributes;
            return this;
        }

        /**
         * This method builds and finalizes the Pickup object
         *
         * @return Pickup
         */
        public Pickup build() {
            // Throws NullPointerException if the identifier or place identifier was never set, or
            // if the state was set to null.
            Objects.requireNonNull(identifier);
            Objects.requireNonNull(placeIdentifier);
            Objects.requireNonNull(state);
            // unmodifiableMap wraps the caller's map without copying it, so later changes to that
            // map still show through.
            return new Pickup(Collections.unmodifiableMap(attributes), identifier, placeIdentifier, state, timeOfLastServerRequest);
        }

        /**
         * Sets the identifier for Pickup
         *
         * @param identifier identifier for pickup
         * @return Pickup builder
         */
        public PickupBuilder withIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        /**
         * Sets the place identifier for Pickup
         *
         * @param placeIdentifier placeIdentifier for pickup
         * @return Pickup builder
         */
        public PickupBuilder withPlaceIdentifier(String placeIdentifier) {
            this.placeIdentifier = placeIdentifier;
            return this;
        }

        /**
         * Sets the pickup state for Pickup
         *
         * @param state pickup state to be set to Pickup
         * @return Pickup builder
         */
        public Pickup.PickupBuilder withState(Pickup.State state) {
            this.state = state;
            return this;
        }

        /**
         * Sets the time of the last server request for Pickup
         *
         * @param timeOfLastServerRequest time of the last server request in milliseconds
         * @return Pickup builder
         */
        public PickupBuilder withTimeOfLastServerRequest(Long timeOfLastServerRequest) {
            // Unboxed here, so a null argument throws NullPointerException.
            this.timeOfLastServerRequest = timeOfLastServerRequest;
            return this;
        }
    }

    private final Map<String, String> attributes;
    private final String identifier;
    private final String placeIdentifier;
    private final State state;
    private final long timeOfLastServerRequest;

    /**
     * Stores the map as given, without a copy or null checks.
     */
    public Pickup(Map<String, String> attributes, String identifier, String placeIdentifier, State state, long timeOfLastServerRequest) {
        this.attributes = attributes;
        this.identifier = identifier;
        this.placeIdentifier = placeIdentifier;
        this.state = state;
        this.timeOfLastServerRequest = timeOfLastServerRequest;
    }

    /**
     * Compares the stored timestamp, not the elapsed time that toString shows.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pickup pickup = (Pickup) o;
        if (timeOfLastServerRequest != pickup.timeOfLastServerRequest) return false;
        if (attributes != null ? !attributes.equals(pickup.attributes) : pickup.attributes != null)
            return false;
        if (identifier != null ? !identifier.equals(pickup.identifier) : pickup.identifier != null)
            return false;
        if (placeIdentifier != null ? !placeIdentifier.equals(pickup.placeIdentifier) : pickup.placeIdentifier != null)
            return false;
        return state == pickup.state;
    }

    /**
     * Get the user defined custom attributes of Pickup
     *
     * @return Map containing the attributes of the Pickup
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Get the pickup identifier for Pickup
     *
     * @return Identifier of the Pickup
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Get the place identifier for Pickup
     *
     * @return PlaceIdentifier of the Pickup
     */
    public String getPlaceIdentifier() {
        return placeIdentifier;
    }

    /**
     * Get the state of Pickup
     *
     * @return State of the Pickup
     */
    public State getState() {
        return state;
    }

    /**
     * Get the time since last pickup server request
     *
     * @return Time since last server request in milliseconds, or 0 if no server request was ever made
     */
    public long getTimeSinceLastDesync() {
        // Example: timeOfLastServerRequest 1000 and a current time of 6000 give 5000. The result
        // grows with each call.
        if (timeOfLastServerRequest == 0)
            return 0;
        return System.currentTimeMillis() - timeOfLastServerRequest;
    }

    @Override
    public int hashCode() {
        int result = attributes != null ? attributes.hashCode() : 0;
        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (placeIdentifier != null ? placeIdentifier.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (timeOfLastServerRequest ^ (timeOfLastServerRequest >>> 32));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return StringBuilderFactory.create("Pickup [identifier=")
                .append(identifier)
                .append(", placeIdentifier=")
                .append(placeIdentifier)
                .append(", state=")
                .append(state)
                .append(", timeSinceLastDesync=")
                .append(getTimeSinceLastDesync())
                .append(", attributes=")
                .append(attributes)
                .append("]")
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        dest.writeString(identifier);
        dest.writeString(placeIdentifier);
        dest.writeValue(state);
        dest.writeLong(timeOfLastServerRequest);

        // attributes must be non-null here. The count lets the reader know how many pairs follow.
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> entry: attributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
