/*
 * Turns each lifecycle broadcast into a LifecycleEvent and logs its type at INFO level. The
 * constructor registers the receiver with the application, after which onReceive builds the event
 * from the intent's EVENT_TYPE extra and hands it to onEventReceived.
 */
package com.mitetia.sdk.events;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mitetia.sdk.Logging;
import com.mitetia.sdk.common.events.LifecycleEvent;
import com.mitetia.sdk.constants.LogTags;

/**
 * Registers itself in the constructor, so every instance receives each
 * "com.mitetia.sdk.lifecycleEvent" broadcast; two instances would log each event twice.
 */
public class EventSubscriberImpl extends BroadcastReceiver implements EventSubscriber
{
    public EventSubscriberImpl(Application application)
    {
        // Registration happens on construction, and nothing in this class unregisters the
        // receiver.
        application.registerReceiver(this, new IntentFilter("com.mitetia.sdk.lifecycleEvent"));
    }

    @Override
    public void onEventReceived(LifecycleEvent event)
    {
        Logging.log(Logging.LogLevel.INFO, LogTags.SDK_COMMON,
                String.format("Event received: %s", event.getEventType()));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A missing extra gives null here, which goes straight into EventType.fromValue.
        String eventType = intent.getStringExtra("EVENT_TYPE");
        LifecycleEvent event = new LifecycleEvent(LifecycleEvent.EventType.fromValue(eventType));
        onEventReceived(event);
    }
}
