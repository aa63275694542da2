// Stand-in for the Gimbal location SDK's BeaconSighting (not served by any registry here): an opaque sighting value.
package com.ralrelix.android;

public class BeaconSighting {
}
