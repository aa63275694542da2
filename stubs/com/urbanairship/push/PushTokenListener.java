// Stand-in for the Urban Airship SDK's push token listener (not served by any registry here).
package com.urbanairship.push;

public interface PushTokenListener {
    void onPushTokenUpdated(String token);
}
