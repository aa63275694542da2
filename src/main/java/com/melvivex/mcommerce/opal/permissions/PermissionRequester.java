/*
 * Requests Android runtime permissions through RxPermissions, and falls back to a dialog that can
 * open the app's system settings page. requestFineLocation sets the application's
 * permission-dialog flag, then subscribeToPermission makes the request and clears the flag
 * whenever it reports a result, error or completion. A denial that comes with a non-empty message
 * goes through requestPermission to the settings dialog. requestPhotoUploadPermissions asks for a
 * storage or media-images permission together with camera, keeps both results, and picks one
 * follow-up when the stream completes. The permission paths take the given context if it is a
 * FragmentActivity, else the application's current activity; isPermissionGranted checks the
 * current state without prompting.
 */
package com.melvivex.mcommerce.opal.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

import io.reactivex.disposables.Disposable;

import java.util.List;

import rxpermissions.PermissionResult;
import rxpermissions.RxPermissions;

import io.reactivex.Observer;

/**
 * Has only static members, and being abstract it can't be instantiated directly.
 */
public abstract class PermissionRequester {

    private static final String logTag = "a";

    static String getLogTag() {
        return logTag;
    }

    /**
     * Handles a single permission that was just denied: it goes straight to the settings dialog,
     * which reports false unless the user chooses to open settings.
     */
    static void requestPermission(Context context,
                                  PermissionDescriptor permissionDescriptor,
                                  String permissionDeniedMessage,
                                  PermissionListener permissionListener) {
        showPermissionDeniedDialog(context, permissionDescriptor, permissionDeniedMessage, permissionListener);
    }

    /**
     * Photo-upload counterpart of requestPermission, which reports through
     * PhotoUploadPermissionListener instead of a boolean callback.
     */
    static void requestPhotoPermission(Context context,
                                       PermissionDescriptor permissionDescriptor,
                                       String permissionDeniedMessage,
                                       PhotoUploadPermissionListener photoUploadPermissionListener) {
        showPhotoPermissionDeniedDialog(context, permissionDescriptor, permissionDeniedMessage, photoUploadPermissionListener);
    }

    /**
     * A request is made only when an RxPermissions instance could be built and the context is
     * non-null; otherwise the method returns without calling the listener.
     */
    private static void subscribeToPermission(
            PermissionDescriptor permissionDescriptor,
            Context context,
            String permissionDeniedMessage,
            PermissionListener permissionListener) {

        RxPermissions rxPermissions = createRxPermissions(context);
        if (rxPermissions != null && context != null) {
            rxPermissions
                    .request(permissionDescriptor.getPermission())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Boolean isGranted) {
                            AppLogger.logDebug(getLogTag(), "onNext");
                            // The flag is cleared here, in onError and in onComplete, so any way
                            // the request ends leaves it false.
                            MelvivexPhoneApplication.getInstance().setShouldShowPermissionDialog(false);

                            // Three outcomes: granted reports true; denied with a message opens
                            // the settings dialog; denied with a null or empty message reports
                            // false at once, because TextUtils.isEmpty treats null as empty.
                            if(isGranted) {
                                permissionListener.onPermissionStateChange(true);
                            } else if(!TextUtils.isEmpty(permissionDeniedMessage)) {
                                requestPermission(context, permissionDescriptor, permissionDeniedMessage, permissionListener);
                            } else {
                                permissionListener.onPermissionStateChange(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged and clear the flag; the listener is not told.
                            AppLogger.logThrowable(getLogTag(), "onError", e);
                            MelvivexPhoneApplication.getInstance().setShouldShowPermissionDialog(false);

                        }

                        @Override
                        public void onComplete() {
                            MelvivexPhoneApplication.getInstance().setShouldShowPermissionDialog(false);

                        }
                    });
        }
    }


    public static void requestPhotoUploadPermissions(Context context, PhotoUploadPermissionListener photoUploadPermissionListener) {
        // Slot 0 holds the storage result and slot 1 the camera result. Both start false, so a
        // permission that never reports counts as denied. An array is used because the anonymous
        // observer can only capture effectively final locals, and the contents of an array can
        // still change.
        final boolean[] permissionResults = {false,false};
        PermissionDescriptor descriptor = PermissionDescriptor.READ_EXTERNAL_STORAGE;
        int messageId = R.string.STORAGE_MESSAGE;
        // On API 33 (TIRAMISU) and later the request uses READ_MEDIA_IMAGES and its own message in
        // place of READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            descriptor = PermissionDescriptor.READ_MEDIA_IMAGES;
            messageId = R.string.READ_MEDIA_MESSAGE;
        }
        // Final copies so the observer below can capture the chosen descriptor and message.
        final PermissionDescriptor storageDescriptor = descriptor;
        final int storageMessageId = messageId;

        RxPermissions rxPermissions = createRxPermissions(context);
        if (rxPermissions != null) {
            rxPermissions.requestEach(
                            storageDescriptor.getPermission(),
                            PermissionDescriptor.CAMERA.getPermission()
                    )
                    .subscribe(new Observer<PermissionResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            AppLogger.logDebug(getLogTag(), "onComplete");
                            // Storage is checked first. If storage is denied, only the storage
                            // dialog shows, whatever the camera result. The camera dialog shows
                            // only when storage was granted and camera denied.
                            // onAllPermissionsGranted runs only when both were granted. Example:
                            // storage true and camera false lead to the camera dialog with
                            // CAMERA_UPLOAD_MESSAGE.
                            if(!permissionResults[0]) {
                                requestPhotoPermission(context, storageDescriptor, context.getString(storageMessageId), photoUploadPermissionListener);
                            } else if(permissionResults[0] && !permissionResults[1]) {
                                requestPhotoPermission(context, PermissionDescriptor.CAMERA, context.getString(R.string.CAMERA_UPLOAD_MESSAGE), photoUploadPermissionListener);
                            } else if(permissionResults[0] && permissionResults[1]){
                                photoUploadPermissionListener.onAllPermissionsGranted();
                            }
                        }

                        @Override
                        public void onNext(PermissionResult permissionResult) {
                            AppLogger.logDebug(getLogTag(), String.format("onNext Permission: %s", permissionResult));
                            // A result is matched case-insensitively against the storage
                            // permission name; any other result, here the camera one, fills slot
                            // 1.
                            if(permissionResult.name.equalsIgnoreCase(storageDescriptor.permission)) {
                                permissionResults[0] = permissionResult.granted;
                            } else {
                                permissionResults[1] = permissionResult.granted;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // In RxJava, onError ends the stream in place of onComplete, so after
                            // an error no follow-up dialog or listener call happens.
                            AppLogger.logThrowable(getLogTag(), "onError", e);
                        }
                    });
        }
    }

    public static void requestFineLocation(Context context, String permissionDeniedMessage, PermissionListener permissionListener) {
        // The flag is raised before subscribing and cleared by the subscription's callbacks.
        MelvivexPhoneApplication.getInstance().setShouldShowPermissionDialog(true);
        subscribeToPermission(PermissionDescriptor.ACCESS_FINE_LOCATION, context, permissionDeniedMessage, permissionListener);
    }

    /**
     * Returns null when no activity resolves or the activity is finishing; callers then skip the
     * request.
     */
    private static RxPermissions createRxPermissions(Context context) {
        FragmentActivity core = resolveActivity(context);
        if (core != null && !core.isFinishing()) {
            List<Fragment> fragmentList = core.getSupportFragmentManager().getFragments();
            // When the activity has fragments, RxPermissions is bound to the first one in the
            // fragment manager's list; otherwise it is bound to the activity itself.
            return !fragmentList.isEmpty() ? new RxPermissions(fragmentList.get(0)) : new RxPermissions(core);
        }

        return null;
    }

    /**
     * Checks against the current activity when there is one, else against the application context.
     * Returns false when the application instance is null.
     */
    public static boolean isPermissionGranted(PermissionDescriptor permissionDescriptor) {
        boolean permitted = false;
        MelvivexPhoneApplication application = MelvivexPhoneApplication.getInstance();
        if(application != null) {
            FragmentActivity activity = application.getCurrentActivity();

            if (activity != null) {
                permitted = (ContextCompat.checkSelfPermission(activity,
                        permissionDescriptor.getPermission()) == PackageManager.PERMISSION_GRANTED);
            } else if (ContextCompat.checkSelfPermission(application,
                    permissionDescriptor.getPermission()) == PackageManager.PERMISSION_GRANTED) {
                permitted = true;
            }
        }

        return permitted;
    }

    public static boolean isLocationPermissionGranted() {
        return isPermissionGranted(PermissionDescriptor.ACCESS_FINE_LOCATION);
    }

    /**
     * Can return null when the context is not a FragmentActivity and the application has no
     * current activity.
     */
    private static FragmentActivity resolveActivity(Context context) {
        return context instanceof FragmentActivity ? (FragmentActivity) context : MelvivexPhoneApplication.getInstance().getCurrentActivity();
    }

    private static void showPermissionDeniedDialog(Context context, final PermissionDescriptor permissionDescriptor, String permissionDeniedMessage, final PermissionListener permissionListener) {
        // When the context is not a FragmentActivity, the application's current activity is used.
        // The settings dialog shows only when no rationale is expected, for example after the
        // user chose not to be asked again. Otherwise the denial is reported right away.
        final FragmentActivity activity = resolveActivity(context);
        if(activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionDescriptor.getPermission())) {
            new DestructiveDialog(activity, permissionDescriptor.getTitle(), permissionDeniedMessage, "App settings", "Enter Manually", new DestructiveDialog.DialogListener() {
                @Override
                public void onDialogEvent(boolean positiveAction) {
                    // The positive button opens the app-details settings screen and returns
                    // without calling the listener; any other choice reports false.
                    if(positiveAction) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", "com.melvivex.mcommerce.opal", null));
                        activity.startActivity(intent);
                        return;
                    }

                    permissionListener.onPermissionStateChange(false);
                }
            });
        } else {
            permissionListener.onPermissionStateChange(false);
        }
    }

    /**
     * Works like showPermissionDeniedDialog, but with button labels taken from string resources
     * and a listener that takes no boolean result.
     */
    private static void showPhotoPermissionDeniedDialog(Context context, final PermissionDescriptor permissionDescriptor, String permissionDeniedMessage, final PhotoUploadPermissionListener permissionListener) {
        final FragmentActivity activity = resolveActivity(context);
        // As in the single-permission dialog, it appears only when
        // shouldShowRequestPermissionRationale is false for this permission.
        if(activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionDescriptor.getPermission())) {
            new DestructiveDialog(activity, permissionDescriptor.getTitle(), permissionDeniedMessage, context.getString(R.string.scan_permission_positive_text), context.getString(R.string.scan_permission_negative_text), new DestructiveDialog.DialogListener() {
                @Override
                public void onDialogEvent(boolean positiveAction) {
                    if(positiveAction) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", "com.melvivex.mcommerce.opal", null));
                        activity.startActivity(intent);
                        return;
                    }
                    // The camera dialog is reached only after storage was granted (see onComplete
                    // above), so declining it still reports onStoragePermissionGranted. Declining
                    // the storage dialog calls no listener method.
                    if (permissionDescriptor.getPermission().equals(PermissionDescriptor.CAMERA.getPermission())) {
                        permissionListener.onStoragePermissionGranted();
                    }
                }
            });
        } else {
            // Same rule when no dialog is shown: only a camera denial reports
            // onStoragePermissionGranted, and a storage denial ends with no callback.
            if (permissionDescriptor.getPermission().equals(PermissionDescriptor.CAMERA.getPermission())) {
                permissionListener.onStoragePermissionGranted();
            }
        }
    }

}
