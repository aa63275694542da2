/*
 * Lets a fragment pick a photo. The constructor asks for photo-upload permissions at once, and the
 * permission listener then launches a chooser listing each gallery app and, when all permissions
 * are granted, each camera app. For the camera, a temporary JPEG is created in the app's external
 * Pictures directory and passed as the capture output through a FileProvider URI. Its path is kept
 * so the caller can read the photo after the result returns with request code 777. With only
 * storage permission, the chooser offers the gallery alone.
 */
package com.melvivex.mcommerce.opal.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.permissions.PermissionRequester;
import com.melvivex.mcommerce.opal.permissions.PhotoUploadPermissionListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImagePickerHelper {

    /**
     * Holds the fragment's activity as a Context; when fragment is null, launchPicker casts it to
     * FragmentActivity.
     */
    private final Context activity;
    private Fragment fragment;
    private String tempPhotoPath;

    public ImagePickerHelper(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        // Creating the helper is what starts the flow, because the permission callbacks launch the
        // picker.
        requestPermissions();
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part to the name, so two photos taken in the same second
        // still get different files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Overwritten each time a camera intent is built, so only the latest file path is kept.
        tempPhotoPath = image.getAbsolutePath();
        return image;
    }

    private static List addPackageIntents(Context context, List intents, Intent baseIntent) {
        Intent copyIntent;
        // One copy per matching activity, each pinned to its package, so each app appears as its
        // own chooser entry.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(baseIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            copyIntent = new Intent(baseIntent);
            copyIntent.setPackage(packageName);
            intents.add(copyIntent);
        }
        return intents;
    }

    private Intent createCameraIntent() {
        Intent tempIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Returns null when no camera app exists or the file cannot be created (the IOException is
        // swallowed). The chooser then offers the gallery only.
        if (tempIntent.resolveActivity(activity.getPackageManager()) != null) {
            File tempImageFile = null;
            try {
                tempImageFile = createImageFile();
            } catch (IOException e) {
            }
            if (tempImageFile != null) {
                Uri tempFileUri = FileProvider.getUriForFile(activity, "com.melvivex.mcommerce.opal.fileprovider", tempImageFile);
                tempIntent.putExtra("return-data", false);
                tempIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUri);
                return tempIntent;
            }
        }
        return null;
    }

    private Intent createPickerIntent(Context context, boolean shouldUseCamera) {
        Intent mainIntent;
        Intent cameraIntent;
        List allIntents = new ArrayList();
        mainIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mainIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        allIntents = addPackageIntents(context, allIntents, mainIntent);
        if (shouldUseCamera) {
            cameraIntent = createCameraIntent();
            if (cameraIntent != null)
                allIntents = addPackageIntents(context, allIntents, cameraIntent);
        }
        // the last intent in the list becomes the chooser's target
        if (allIntents.size() > 0) {
            // The last intent is removed from the list and becomes the chooser's main target, so
            // it is not listed twice; with the camera enabled, it is a camera app. An empty list
            // returns null, and launchPicker then does nothing.
            Intent result = Intent.createChooser((Intent) allIntents.remove(allIntents.size() - 1), context.getString(R.string.review_choose_photo_title));
            // add all the additional intents
            result.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) allIntents.toArray(new Parcelable[]{}));
            return result;
        } else return null;
    }

    private void requestPermissions() {
        PermissionRequester.requestPhotoUploadPermissions(activity, new PhotoUploadPermissionListener() {
            @Override
            public void onStoragePermissionGranted() {
                launchPicker(false);
            }

            @Override
            public void onAllPermissionsGranted() {
                launchPicker(true);
            }
        });
    }

    public void launchPicker(boolean cameraEnabled) {
        final Intent pickerIntent = createPickerIntent(activity, cameraEnabled);
        if (pickerIntent != null) {
            // Starting from the fragment, when there is one, delivers the result to the fragment
            // rather than to its activity.
            if (fragment == null)
                ((FragmentActivity) activity).startActivityForResult(pickerIntent, 777);
            else
                fragment.startActivityForResult(pickerIntent, 777);
        }
    }

    /**
     * Null until a camera intent has been built. It keeps the last file path even if the user then
     * picked from the gallery instead.
     */
    public String getTempPhotoPath() {
        return tempPhotoPath;
    }
}
