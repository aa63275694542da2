package com.mitetia.sdk.common.events;

import android.app.Application;
import android.content.Intent;

/**
 * Publishes lifecycle events as app-wide broadcasts, the form EventSubscriberImpl registers for
 * (action com.mitetia.sdk.lifecycleEvent, the type's value in the EVENT_TYPE extra). The broadcast
 * stays inside the app.
 */
public class ApplicationEventPublisher implements EventPublisher {

    private final Application application;

    public ApplicationEventPublisher(Application application) {
        this.application = application;
    }

    @Override
    public void publish(LifecycleEvent event) {
        Intent intent = new Intent("com.mitetia.sdk.lifecycleEvent");
        intent.setPackage(application.getPackageName());
        intent.putExtra("EVENT_TYPE", event.getEventType().getValue());
        application.sendBroadcast(intent);
    }
}
