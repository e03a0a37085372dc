/*
 * Wraps the AndroidX runtime-permission calls in static helpers: one check and one or two request
 * methods per permission group, plus two generic varargs request methods. Check methods ask
 * ContextCompat whether the app currently holds the permission. Request methods start the system
 * request and return at once; the outcome arrives later in the caller's onRequestPermissionsResult
 * under the integer passed as callback. Activity overloads go through ActivityCompat, while
 * Fragment overloads call the fragment's own requestPermissions so the fragment receives the
 * result.
 */
package com.torsalix.bbinstant;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionHandler {

    //check permission for contacts
    public static boolean hasContactsPermission(Activity activity) {
        // True only for PERMISSION_GRANTED; any other result, including denied, gives false, which
        // is the cue to call the matching request method below.
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
    }

    //request permission for contacts
    public static void requestContactsPermission(Activity activity, int callback) {
        // The callback value is a request code, not a listener: the result handler must compare
        // against it to tell this request apart from others.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, callback);
    }

    //check permission for camera
    public static boolean hasCameraPermission(Activity activity) {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    //request permission for camera
    public static void requestCameraPermission(Activity activity, int callback) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, callback);
    }

    //check permission for internet
    public static boolean hasInternetPermission(Activity activity) {
        // INTERNET is a normal install-time permission, so this reports granted whenever the app
        // declares it, without any prompt.
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED);
    }

    //request permission for internet
    public static void requestInternetPermission(Activity activity, int callback) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.INTERNET}, callback);
    }

    public static void requestInternetPermission(Fragment activity, int callback) {
        // Requesting from the fragment routes the result to that fragment's
        // onRequestPermissionsResult rather than to the host activity's.
        activity.requestPermissions(new String[]{Manifest.permission.INTERNET}, callback);
    }

    //check permission for file write
    public static boolean hasFileWritePermission(Activity activity) {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    //request permission for file write
    public static void requestFileWritePermission(Activity activity, int callback) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
    }

    public static void requestFileWritePermission(Fragment activity, int callback) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
    }


    //check permission for file read
    public static boolean hasFileReadPermission(Activity activity) {
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    //request permission for file read
    public static void requestFileReadPermission(Activity activity, int callback) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, callback);
    }

    public static void requestFileReadPermission(Fragment activity, int callback) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, callback);
    }

    //check permission for location
    public static boolean hasLocationPermission(Activity activity) {
        // Only fine location is checked, while the location request asks for both coarse and fine,
        // so a user who grants only coarse access still gets false here.
        return (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }


    //request permission for location
    public static void requestLocationPermission(Activity activity, int callback) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, callback);
    }

    /**
     * Sends every given permission in one request, so the single result callback carries one grant
     * entry per name, in the same order as passed.
     */
    public static void requestPermissionsFor(Activity activity, int callback, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, callback);
    }

    public static void requestPermissionsFor(Fragment activity, int callback, String... permissions) {
        activity.requestPermissions(permissions, callback);
    }

    public static void requestLocationPermission(Fragment activity, int callback) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, callback);
    }

}
