/*
 * Hands pickups and pickup errors to the app's concrete subclass of this service as queued
 * background work, then keeps the stored pickup in step with the server. The static enqueue
 * methods resolve that subclass, put the pickup and error into an Intent and queue it. Later,
 * onHandleWork reads the extras back, converts the pickup and calls exactly one of the two
 * abstract hooks. After a successful onPickup, the code either schedules a sync or drops a closed
 * pickup from the store.
 */
package com.ralrelix.android;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.work.ExistingWorkPolicy;

import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupSyncWorker;
import com.ralrelix.sdk.components.ComponentResolver;
import com.ralrelix.sdk.logging.ClassLogger;
import com.ralrelix.sdk.logging.ComponentLogger;
import com.ralrelix.sdk.pickups.InternalPickupConverter;
import com.ralrelix.sdk.pickups.PickupSyncCoordinator;
import com.ralrelix.sdk.runtime.SdkRuntime;

import java.io.IOException;

/**
 * Subclasses may extend {@link OnTheWayService} and implement {@link #onPickup(Pickup)} and
 * {@link #onPickupError(String, Pickup)} to handle pickups and pickup errors delivered in the background.
 *
 * After a pickup is handed to {@link #onPickup(Pickup)}, a pickup that is not yet in sync with the
 * server is scheduled for synchronization.
 */
public abstract class OnTheWayService extends JobIntentService {

    private static final ComponentLogger logger = new ComponentLogger(OnTheWayService.class.getName());
    private static final ClassLogger workLogger = new ClassLogger(OnTheWayService.class.getName());

    /**
     * If no implementation class is resolved, the work is dropped after logging. Extras are added
     * only when non-null, so onHandleWork sees null for any value that was left out.
     */
    private static void enqueuePickupIntent(Context context, InternalPickup pickup, String error) {
        Class<?> implClass = ComponentResolver.resolve(context, OnTheWayService.class);
        if (implClass == null) {
            logger.delegate.error("Could not emit pickup error '{}'", new Object[]{error});
            return;
        }
        Intent intent = new Intent(context, implClass);
        if (pickup != null) {
            intent.putExtra("extraPickup", pickup);
        }
        if (error != null) {
            intent.putExtra("extraPickupError", error);
        }
        // Every call uses this one fixed job id, since JobIntentService expects a consistent id
        // for work aimed at the same class.
        int jobId = -487225268;
        OnTheWayService.enqueueWork(context,
                implClass,
                jobId,
                intent
        );
    }

    public static void enqueuePickupError(Context context, InternalPickup pickup, String error) {
        enqueuePickupIntent(context, pickup, error);
    }

    public static void enqueuePickup(Context context, InternalPickup pickup) {
        enqueuePickupIntent(context, pickup, null);
    }

    public OnTheWayService() {
        super();
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        InternalPickup internalPickup = intent.getParcelableExtra("extraPickup");
        String pickupError = intent.getStringExtra("extraPickupError");
        Pickup pickup = null;
        if (internalPickup != null) {
            pickup = InternalPickupConverter.convert(internalPickup);
        }
        // An error takes precedence. When both extras are present, only onPickupError runs, and no
        // sync or removal follows.
        if (pickupError != null) {
            onPickupError(pickupError, pickup);
        } else if (pickup != null) {
            onPickup(pickup);
            PickupSyncCoordinator coordinator = SdkRuntime.getInstance().getServices().getPickupSyncCoordinator();
            // Unsynced pickups get unique work named by the pickup UUID. APPEND_OR_REPLACE chains
            // the new request after pending work of that name, or replaces it if that work failed
            // or was cancelled.
            if (!internalPickup.isServerInSync()) {
                coordinator.workManager.enqueueUniqueWork(internalPickup.getPickupUuid(),
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        PickupSyncWorker.buildRequest(internalPickup.getPickupUuid()));
            } else if (internalPickup.isClosed()) {
                // A pickup that is already in sync and closed is removed from the store. An
                // IOException here is swallowed so that handling still completes.
                try {
                    coordinator.pickupStore.remove(internalPickup.getPickupUuid());
                } catch (IOException e) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Receives the error text, together with the converted pickup when one was sent, otherwise
     * null.
     */
    public abstract void onPickupError(@NonNull String error, @Nullable Pickup pickup);

    /**
     * Called only when a pickup arrived without an error. Sync scheduling runs after this returns.
     */
    public abstract void onPickup(@NonNull Pickup pickup);

}
