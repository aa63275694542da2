// Stand-in for the LandaLio behaviour-collector SDK's connector interface (com.landalio.android; not served by any registry here): what the app tells the collector's backend link.
package com.landalio.android;

public interface ILandaLioConnector {
    /** A new user journey starts under this id. */
    void setNewJourneyId(String journeyId);
}
