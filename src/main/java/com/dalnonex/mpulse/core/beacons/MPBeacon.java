package com.dalnonex.mpulse.core.beacons;

import com.dalnonex.mpulse.core.MPulseBase;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Base of the beacons that mPulse collects and sends; filters match against it. A beacon is
 * stamped when created and takes the view group, A/B test and custom dimensions that the mPulse
 * instance has at that moment (updatePageDimensions takes them again).
 */
public abstract class MPBeacon {

    private Date _timestamp;
    private String _viewGroup = "";
    private String _abTest = "";
    protected String[] _customDimensions = new String[10];
    private volatile boolean _addedToCollector = false;
    private volatile boolean _deferable = true;

    protected MPBeacon() {
        _timestamp = new Date();
        copyPageDimensions();
    }

    private void copyPageDimensions() {
        MPulseBase api = MPulseBase.sharedInstance();
        if (api == null) {
            return;
        }
        if (api.getViewGroup() != null) {
            _viewGroup = api.getViewGroup();
        }
        if (api.getABTest() != null) {
            _abTest = api.getABTest();
        }
        String[] dimensions = api.getDimensions();
        if (dimensions != null) {
            _customDimensions = dimensions;
        }
    }

    public abstract BeaconType getBeaconType();

    /** Takes the mPulse instance's current view group, A/B test and dimensions again. */
    public void updatePageDimensions() {
        copyPageDimensions();
    }

    public Date getTimestamp() {
        return _timestamp;
    }

    /** Restamps the beacon with the current time. */
    public void resetTimestamp() {
        _timestamp = new Date();
    }

    /** Duration in ms, or -1 when the beacon has none (yet). */
    public double getDuration() {
        return -1.0;
    }

    public String getViewGroup() {
        return _viewGroup;
    }

    public void setViewGroup(String viewGroup) {
        _viewGroup = viewGroup;
    }

    public String getAbTest() {
        return _abTest;
    }

    public void setAbTest(String abTest) {
        _abTest = abTest;
    }

    public boolean addedToCollector() {
        return _addedToCollector;
    }

    public void setAddedToCollector(boolean added) {
        _addedToCollector = added;
    }

    /** Whether the collector may keep the beacon until the config arrives (true by default). */
    public boolean isDeferable() {
        return _deferable;
    }

    public void setDeferable(boolean deferable) {
        _deferable = deferable;
    }

    /** A beacon can be sent once it is stamped; subclasses add their own conditions. */
    public boolean validate() {
        return _timestamp != null;
    }

    /**
     * Writes the fields every beacon has. Dimensions are written by position up to the last one
     * set, unset ones as "".
     */
    public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        if (builder == null) {
            return;
        }
        builder.beacon_type = getBeaconType().getValue();
        if (_timestamp != null) {
            builder.timestamp = _timestamp.getTime();
        }
        if (_viewGroup != null && _viewGroup.length() > 0) {
            builder.page_group = _viewGroup;
        }
        if (_abTest != null && _abTest.length() > 0) {
            builder.ab_test = _abTest;
        }
        int last = -1;
        for (int i = 0; _customDimensions != null && i < _customDimensions.length; i++) {
            if (_customDimensions[i] != null) {
                last = i;
            }
        }
        if (last >= 0) {
            List<String> dimensions = new ArrayList<String>();
            for (int i = 0; i <= last; i++) {
                dimensions.add(_customDimensions[i] != null ? _customDimensions[i] : "");
            }
            builder.custom_dimensions = dimensions;
        }
    }
}
